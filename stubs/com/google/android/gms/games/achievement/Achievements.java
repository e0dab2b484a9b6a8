// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which the registry
// does not serve: only the members the app calls.
// Each player's achievement steps; unlocking is kept as the steps' marker -1.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

public class Achievements {
    public static final int UNLOCKED = -1;

    private final Map<String, Integer> steps = new HashMap<>();

    public synchronized void unlock(GoogleApiClient client, String id) {
        steps.put(Games.requirePlayer(client) + "/" + id, UNLOCKED);
    }

    /**
     * No step total exists here, so steps grow past it and never unlock, unlike the SDK.
     */
    public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
        String key = Games.requirePlayer(client) + "/" + id;
        Integer current = steps.get(key);
        if (current == null || current != UNLOCKED) {
            steps.put(key, (current == null ? 0 : current) + numSteps);
        }
    }

    public synchronized void setSteps(GoogleApiClient client, String id, int numSteps) {
        String key = Games.requirePlayer(client) + "/" + id;
        Integer current = steps.get(key);
        if (current == null || (current != UNLOCKED && current < numSteps)) {
            steps.put(key, numSteps);
        }
    }

    /** The player's steps of an achievement, UNLOCKED, or null when never touched. */
    public synchronized Integer getSteps(GoogleApiClient client, String id) {
        return steps.get(Games.requirePlayer(client) + "/" + id);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        Games.requirePlayer(client);
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
