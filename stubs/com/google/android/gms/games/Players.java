// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which the registry
// does not serve: only the members the app calls.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
    public String getCurrentPlayerId(GoogleApiClient client) {
        return Games.requirePlayer(client);
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        return new Player(Games.requirePlayer(client), Games.getSignedInPlayerName());
    }
}
