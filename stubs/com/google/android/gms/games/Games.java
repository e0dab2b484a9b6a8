// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which the registry
// does not serve: only the members the app calls.
// The player's sign-in state lives here: nobody is signed in until a test's own call to
// setSignedInPlayer signs someone in. Achievements and scores are kept in memory per player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.stats.Stats;

public final class Games {

    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final Players Players = new Players();
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Stats Stats = new Stats();

    private static String signedInPlayerId;
    private static String signedInPlayerName;

    private Games() {
    }

    /** Signs a player in to the stand-in (null signs out); for tests only. */
    public static synchronized void setSignedInPlayer(String playerId, String displayName) {
        signedInPlayerId = playerId;
        signedInPlayerName = displayName;
    }

    public static synchronized String getSignedInPlayerId() {
        return signedInPlayerId;
    }

    static synchronized String getSignedInPlayerName() {
        return signedInPlayerName;
    }

    public static void signOut(GoogleApiClient client) {
        // Keeps the signed-in player, so a later connect succeeds again, unlike the SDK's
        // sign-out.
        client.disconnect();
    }

    /** The signed-in player of a connected client. */
    public static String requirePlayer(GoogleApiClient client) {
        String id = getSignedInPlayerId();
        if (!client.isConnected() || id == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return id;
    }
}
