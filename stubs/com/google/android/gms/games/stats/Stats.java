// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which the registry
// does not serve: only the members the app calls.
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

/**
 * Answers with a PlayerStats whose values are all unset and ignores forceReload, unlike Play
 * Games, which loads the player's stats from its service.
 */
public class Stats {

    public interface LoadPlayerStatsResult extends Result {
        PlayerStats getPlayerStats();
    }

    public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client, boolean forceReload) {
        Games.requirePlayer(client);
        final PlayerStats stats = new PlayerStats();
        final Status status = new Status(GamesStatusCodes.STATUS_OK);
        return new PendingResult<LoadPlayerStatsResult>(new LoadPlayerStatsResult() {
            @Override
            public PlayerStats getPlayerStats() {
                return stats;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }
}
