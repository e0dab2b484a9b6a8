/*
 * Connects the game engine to a platform game center for sign-in, leaderboards and achievements.
 * Engine calls run on the UI thread, and each first calls lateInit, which fetches the GameCenter
 * from the store settings on first use. Engine integer ids are turned into network ids through two
 * maps loaded from string-array resources. Results go back to the engine as named messages through
 * EngineMessenger. EventBus events -501 and -500 report sign-in success and failure: the handlers
 * store the signed-in flag and player id, and replay any screen the user asked for before signing
 * in.
 */
package com.ixtenix.engine;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.engine.store.settings.BaseStoreSettings;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.funnetworks.AppConfig;
import com.ixtenix.funnetworks.game.GameCenter;
import com.ixtenix.funnetworks.game.GameCenterUtils;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;

public class EngineGameCenter implements EventListener {

    private static final String TAG = "EngineGameCenter";

    private GameCenter gameCenter;
    private BaseStoreSettings settings;
    /**
     * Held weakly so this listener does not keep the activity alive. get() can return null once
     * the activity is gone, and that null is passed on to GameCenterUtils unchanged.
     */
    private WeakReference<Activity> activityWeakReference;
    private Context context;
    private EngineMessenger engineMessenger;

    /**
     * Maps engine ids to network ids and is filled by readIds. A missing key makes get return
     * null, which each caller handles with a Toast instead of a network call.
     */
    private SparseArray<String> achievementsMap;
    private SparseArray<String> leaderboardMap;

    /**
     * Pending screen requests, set when an open call reports that sign-in must happen first. The
     * -501 handler consumes them and the -500 handler clears them; -1 means no leaderboard is
     * pending.
     */
    private boolean openAchievementsAfterSignIn = false;
    private int openLeaderboardsAfterSignInId = -1;

    /**
     * Events -5, -3 and -1 that arrive while gameCenter is null, kept in arrival order. lateInit
     * replays them once and then empties the set.
     */
    private LinkedHashSet<EventPair> preInitEvents = new LinkedHashSet<>();
    /**
     * Mark an open attempt in progress so that a later sign-in failure can tell the engine the
     * native dialog was cancelled. Both sign-in events reset these flags.
     */
    private boolean openingLeaderboard;
    private boolean openingAchievements;

    public EngineGameCenter(Activity activity, BaseStoreSettings settings, EngineMessenger engineMessenger) {
        activityWeakReference = new WeakReference<>(activity);
        context = activity.getApplicationContext();
        this.settings = settings;
        this.engineMessenger = engineMessenger;

        achievementsMap = readIds(activity.getApplicationContext(), R.array.achievements);
        leaderboardMap = readIds(activity.getApplicationContext(), R.array.leaderboard);

        // Subscribes to sign-in failure and success and to three lifecycle events. onEvent throws
        // for any other id, so a new subscription needs a matching case there.
        EventBus.getInstance().addListener(-500, this);
        EventBus.getInstance().addListener(-501, this);
        EventBus.getInstance().addListener(-5, this);
        EventBus.getInstance().addListener(-3, this);
        EventBus.getInstance().addListener(-1, this);
    }

    /**
     * Each array entry must be an engine id and a network id separated by a single space, so "4
     * board_x" maps key 4 to "board_x". Only the first two tokens are used. An entry with no space
     * throws ArrayIndexOutOfBoundsException, and a non-numeric first token throws
     * NumberFormatException, which fails the constructor. A repeated key keeps the later entry.
     */
    private SparseArray<String> readIds(Context context, int resId) {
        SparseArray<String> map = new SparseArray<>();
        String[] ids = context.getResources().getStringArray(resId);
        for (String id : ids) {
            String[] ida = id.split(" ");
            map.put(Integer.parseInt(ida[0]), ida[1]);
        }
        return map;
    }

    /**
     * Initialise and configure game network when first needed.
     */
    public void lateInit() {
        // Must run on the UI thread. The early return makes repeat calls cheap, which is why every
        // action can call this first.
        Util.ensureUiThread();
        if (gameCenter != null) return;

        gameCenter = settings.getGameCenter();

        // Forward queued events to the game center
        for (EventPair pair : preInitEvents) {
            try {
                // Assumes the game center also implements EventListener. A ClassCastException or
                // any error from a replayed event is swallowed for that event, and the queue is
                // cleared either way.
                EventListener listener = (EventListener) gameCenter;
                listener.onEvent(pair.eventId, pair.data);
            } catch (Exception e) {
                //ignore invalid events
            }
        }
        preInitEvents.clear();
    }

    public boolean isAvailable() {
        return AppConfig.USES_GAMECENTER;
    }

    /**
     * Reads the flag stored by onEvent, not the live connection state.
     */
    public boolean isSignedIn() {
        boolean signedIn = GameCenterUtils.getSignedIn(activityWeakReference.get());
        Logger.info(TAG, "Signed in: %s", signedIn);
        return signedIn;
    }

    public String getPlayerId() {
        // Returns the id stored on sign-in success, which is reset to null on failure.
        String id = GameCenterUtils.getSavedPlayerId(activityWeakReference.get());
        Logger.info(TAG, "getPlayerId: %s", id);
        return id;
    }

    public String getPlayerDisplayName() {
        // Null until lateInit has created the game center.
        String name = gameCenter != null ? gameCenter.getPlayerDisplayName() : null;
        Logger.info(TAG, "getPlayerDisplayName: %s", name);
        return name;
    }

    public void signIn() {
        Logger.info(TAG, "Sign in");
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lateInit();
                // If there is no game center or signIn returns false, the engine is told the
                // dialog was cancelled so it stops waiting. A true result leaves the outcome to
                // the -501 and -500 events.
                if (gameCenter == null || !gameCenter.signIn()) {
                    engineMessenger.sendMessage("_NativeDialogCancelled", "");
                }
            }
        });
    }

    public void signOut() {
        Logger.info(TAG, "Sign out");
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "signOut");
                lateInit();
                if (gameCenter == null) {
                    return;
                }
                gameCenter.signOut(true);
            }
        });
    }

    public void submitGameScore(final int gameId, final long score) {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "submitGameScore");
                lateInit();
                String id = leaderboardMap.get(gameId);
                if (id != null) {
                    if (gameCenter == null) {
                        return;
                    }
                    // After submitting, getScore posts a fresh read so the engine receives an
                    // _OnHiScoreUpdate for this board.
                    gameCenter.submitScore(id, score, score);
                    getScore(gameId);
                } else {
                    Toast.makeText(context, "Undefined gameId: " + gameId, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void getScore(final int gameId) {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lateInit();

                String id = leaderboardMap.get(gameId);
                if (id != null) {
                    if (gameCenter == null) {
                        return;
                    }

                    gameCenter.getScore(id, new GameCenter.GameCenterCallback() {
                        @Override
                        public void callback(Object data) {
                            // For gameId 3 and data 1200 this builds
                            // {"gameHiScore":[{"id":"3","score":"1200"}]}. Both values are sent as
                            // strings, so null data becomes "null".
                            JsonArray jsonArray = new JsonArray();
                            JsonObject score = new JsonObject();
                            score.addProperty("id", "" + gameId);
                            score.addProperty("score", "" + data);
                            jsonArray.add(score);
                            JsonObject main = new JsonObject();
                            main.add("gameHiScore", jsonArray);
                            String payload = main.toString();
                            engineMessenger.sendMessage("_OnHiScoreUpdate", payload);
                        }
                    });
                } else {
                    Toast.makeText(context, "Undefined gameId: " + gameId, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void openLeaderboard(final int gameId) {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "openLeaderboard");
                lateInit();
                String id = leaderboardMap.get(gameId);
                // Set before the call so that a -500 arriving during the attempt sends
                // _NativeDialogCancelled.
                openingLeaderboard = true;
                if (id != null) {
                    // True means the screen will only open after sign-in, so the engine id is
                    // stored for the -501 handler to replay.
                    boolean openOnSignIn = gameCenter.openLeaderboards(id);
                    if (openOnSignIn){
                        openLeaderboardsAfterSignInId = gameId;
                    }
                } else {
                    // An undefined id cancels at once and clears the flag, because no sign-in
                    // event will follow.
                    engineMessenger.sendMessage("_NativeDialogCancelled", "");
                    openingLeaderboard = false;
                    Toast.makeText(context, "Undefined gameId: " + gameId, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void openAchievements() {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "openAchievements");
                lateInit();
                openingAchievements = true;
                // True asks for a replay after sign-in. False overwrites any earlier pending
                // request.
                openAchievementsAfterSignIn = gameCenter.openAchievements();
            }
        });
    }

    public void unlockAchievement(final int achId) {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "unlockAchievement");
                lateInit();
                String id = achievementsMap.get(achId);
                if (id != null) {
                    gameCenter.unlockAchievement(id);
                } else {
                    Toast.makeText(context, "Undefined achId: " + achId, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void incrementAchievement(final int achId, final int steps, final float percent) {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "incrementAchievement");
                lateInit();
                String id = achievementsMap.get(achId);
                if (id != null) {
                    gameCenter.incrementAchievement(id, steps, percent);
                } else {
                    Toast.makeText(context, "Undefined achId: " + achId, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void setAchievementSteps(final int achId, final int steps, final float percent) {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "setAchievementSteps");
                lateInit();
                String id = achievementsMap.get(achId);
                if (id != null) {
                    gameCenter.setAchievementSteps(id, steps, percent);
                } else {
                    Toast.makeText(context, "Undefined achId: " + achId, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public boolean isGameCenterAppInstalled() {
        // False until lateInit has created the game center.
        if (gameCenter == null) {
            return false;
        }
        return gameCenter.isGameCenterAppInstalled();
    }

    public void logPlayerStats() {
        // Stats are logged only while connected; otherwise the call does nothing.
        if (gameCenter != null && gameCenter.isConnected()) {
            gameCenter.logPlayerStats();
        }
    }

    @Override
    public void onEvent(final int eventID, final Object data) {
        switch (eventID) {
            // sign in successful
            case -501: {

                Logger.info(TAG, "Sign in successful");
                lateInit();

                // Compares against the stored flag before updating it, so _OnSignIn is sent only
                // when moving from signed out to signed in. Repeated success events send nothing.
                if (!GameCenterUtils.getSignedIn(activityWeakReference.get())) {
                    Logger.debug(TAG, "Sending _OnSignIn to engine");
                    engineMessenger.sendMessage("_OnSignIn", "");
                }

                // Relies on lateInit above having set gameCenter.
                GameCenterUtils.setPlayerId(activityWeakReference.get(), gameCenter.getPlayerId());
                GameCenterUtils.setSignedIn(activityWeakReference.get(), true);

                // Replays a request recorded while signed out, then resets the field so a later
                // success does not open it again.
                if (openLeaderboardsAfterSignInId != -1) {
                    openLeaderboard(openLeaderboardsAfterSignInId);
                    openLeaderboardsAfterSignInId = -1;
                }

                if (openAchievementsAfterSignIn) {
                    openAchievements();
                    openAchievementsAfterSignIn = false;
                }

                openingLeaderboard = false;
                openingAchievements = false;
            }
            break;
            // sign in failed
            case -500: {

                Logger.info(TAG, "Sign in failed");
                lateInit();

                // Mirrors the success case: _OnSignOut is sent only if the stored state was signed
                // in.
                if (GameCenterUtils.getSignedIn(activityWeakReference.get())) {
                    Logger.debug(TAG, "Sending _OnSignOut to engine");
                    engineMessenger.sendMessage("_OnSignOut", "");
                }

                GameCenterUtils.setPlayerId(activityWeakReference.get(), null);
                GameCenterUtils.setSignedIn(activityWeakReference.get(), false);

                // Re-queries every configured leaderboard so the engine gets an _OnHiScoreUpdate
                // for each key. getScore posts its work and returns without a result if gameCenter
                // is null.
                if (leaderboardMap != null) {
                    for (int i = 0; i < leaderboardMap.size(); i++) {
                        int key = leaderboardMap.keyAt(i);
                        getScore(key);
                    }

                }

                // Discards pending screen requests so a later successful sign-in does not reopen
                // them.
                openAchievementsAfterSignIn = false;
                openLeaderboardsAfterSignInId = -1;

                if (openingLeaderboard || openingAchievements) {
                    //only if leaderboard or achievements were opened, it can get cancelled
                    engineMessenger.sendMessage("_NativeDialogCancelled", "");
                }
                openingLeaderboard = false;
                openingAchievements = false;
            }
            break;
            // lifecycle events queued until the game center exists
            case -5:
            case -3:
            case -1: {

                // Once the game center exists, this class neither queues nor forwards these
                // events.
                if (gameCenter == null) {
                    preInitEvents.add(new EventPair(eventID, data));
                }
            }
            break;
            default: {
                // Reached only for ids not subscribed in the constructor.
                throw new IllegalStateException("Unknown eventId=" + eventID);
            }
        }
    }
}
