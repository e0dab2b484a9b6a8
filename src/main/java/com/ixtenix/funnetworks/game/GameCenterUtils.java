/*
 * Stores the game-services player id and a signed-in flag in a private SharedPreferences file,
 * with one static setter and one getter for each value. Setters write with apply, which updates
 * the in-memory values at once and persists them to disk in the background.
 */
package com.ixtenix.funnetworks.game;

import android.app.Activity;
import android.content.Context;

public class GameCenterUtils {
    private static final String GAME_CENTER_SHARED_PREFS = "GAME_CENTER_SHARED_PREFS";
    private static final String GAME_CENTER_PLAYER_ID = "GAME_CENTER_PLAYER_ID";
    private static final String GAME_CENTER_SIGNED_IN = "GAME_CENTER_SIGNED_IN";

    /**
     * Passing null stores nothing and removes the key instead, as SharedPreferences treats a null
     * string.
     */
    public static void setPlayerId(Activity activity, String playerId) {
        activity
                .getSharedPreferences(GAME_CENTER_SHARED_PREFS,
                        Context.MODE_PRIVATE)
                .edit().putString(GAME_CENTER_PLAYER_ID, playerId).apply();
    }

    /**
     * Returns null until a player id has been saved.
     */
    public static String getSavedPlayerId(Activity activity) {
        return activity
                .getSharedPreferences(GAME_CENTER_SHARED_PREFS,
                        Context.MODE_PRIVATE)
                .getString(GAME_CENTER_PLAYER_ID, null);
    }

    public static void setSignedIn(Activity activity, boolean isSignedIn) {
        activity
                .getSharedPreferences(GAME_CENTER_SHARED_PREFS,
                        Context.MODE_PRIVATE)
                .edit().putBoolean(GAME_CENTER_SIGNED_IN, isSignedIn).apply();
    }

    /**
     * Defaults to false when nothing has been saved.
     */
    public static boolean getSignedIn(Activity activity) {
        return activity
                .getSharedPreferences(GAME_CENTER_SHARED_PREFS,
                        Context.MODE_PRIVATE)
                .getBoolean(GAME_CENTER_SIGNED_IN, false);
    }
}
