// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which the registry
// does not serve: only the members the app calls.
// Each player's best (highest) score per leaderboard, all time.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each player's highest score per leaderboard in memory.
 */
public class Leaderboards {

    public interface LoadPlayerScoreResult extends Result {
        LeaderboardScore getScore();
    }

    private final Map<String, Long> bestScores = new HashMap<>();

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        String key = Games.requirePlayer(client) + "/" + leaderboardId;
        Long best = bestScores.get(key);
        if (best == null || score > best) {
            bestScores.put(key, score);
        }
    }

    /**
     * Ignores timeSpan and collection, unlike Play Games, which loads the score for that span;
     * this always gives the all-time best, or null.
     */
    public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        Long best = bestScores.get(Games.requirePlayer(client) + "/" + leaderboardId);
        final LeaderboardScore score = best != null ? new LeaderboardScore(best) : null;
        final Status status = new Status(GamesStatusCodes.STATUS_OK);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return score;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        Games.requirePlayer(client);
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        Games.requirePlayer(client);
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }
}
