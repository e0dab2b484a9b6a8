// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which the registry
// does not serve: only the members the app calls.
package com.google.android.gms.games;

public class Player {
    private final String playerId;
    private final String displayName;

    Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
