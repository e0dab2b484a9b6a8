/*
 * Declares the game-services contract the app calls: init with an activity and an event bus, then
 * player queries, sign-in and sign-out, achievement and leaderboard screens, score and achievement
 * updates, and player-stats logging, all on top of Loadable.
 */
package com.ixtenix.funnetworks.game;

import android.app.Activity;

import com.ixtenix.felis.base.loader.Loadable;
import com.ixtenix.talkingfriends.event.EventBus;

public interface GameCenter extends Loadable {

    void init(Activity activity, EventBus eventBus);

    String getPlayerId();

    String getPlayerDisplayName();

    boolean isConnected();

    boolean isGameCenterAppInstalled();

    boolean signIn();

    void signOut(boolean clear);

    boolean openAchievements();

    boolean openLeaderboards(String leaderboardId);

    void submitScore(String leaderboardId, long score, long speed);

    void getScore(String leaderboardId, GameCenterCallback callback);

    void unlockAchievement(String achievementId);

    void incrementAchievement(String achievementId, int steps, float defaultFloat);

    void setAchievementSteps(String achievementId, int steps, float defaultFloat);

    void logPlayerStats();

    /**
     * Delivers an asynchronous result as a plain Object, so the receiver must cast it to the type
     * the producing call sends.
     */
    interface GameCenterCallback {
        void callback(Object result);
    }
}
