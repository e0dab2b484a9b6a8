/*
 * Bridges the GameCenter contract to Google Play Games services through a GameHelper, driven
 * entirely by event-bus callbacks. init must run first: it stores the activity and bus and
 * subscribes to five lifecycle ids, which onEvent dispatches. The create event builds mHelper, so
 * every method that touches mHelper assumes that event has already arrived. Start and stop connect
 * and disconnect the helper, and compliance preference changes reconnect it. Sign-in outcomes from
 * the helper become bus events, and the screens opened here share REQUEST_CODE so that
 * onActivityResult can recognise their results.
 */
package com.ixtenix.funnetworks.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;
import com.ixtenix.compliance.api.ComplianceListener;
import com.ixtenix.compliance.api.data.Preference;
import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.game.analytics.GameAnalyticsEvents;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.talkingfriends.event.ActivityResult;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayGameCenter implements GameCenter, GameHelper.GameHelperListener, EventListener, ComplianceListener {
    private static final String TAG = GooglePlayGameCenter.class.getName();

    /**
     * Shared by the achievements and leaderboards screens; onActivityResult checks it to tell
     * their results apart from those of other activities.
     */
    private static final int REQUEST_CODE = 5001;
    private Activity activity;
    private EventBus eventBus;

    protected GameHelper mHelper;

    /**
     * Does nothing; all state arrives later through init and the create event.
     */
    public GooglePlayGameCenter() {
        //grab in init() method
    }

    @Override
    public void init(Activity activity, EventBus eventBus) {
        // Both fields are set before the listeners are added, because onEvent and the sign-in
        // callbacks read them.
        this.activity = activity;
        this.eventBus = eventBus;

        // lifecycle events: create, start, stop, destroy, activity result
        eventBus.addListener(-5, this);
        eventBus.addListener(-3, this);
        eventBus.addListener(-4, this);
        eventBus.addListener(-6, this);
        eventBus.addListener(-9, this);
    }

    public void onCreate() {
        // Built here rather than in init, so the helper exists only once the create event arrives;
        // onStart, onStop and the other mHelper calls dereference a null helper before that.
        mHelper = new GameHelper(activity, 1);
        mHelper.setMaxAutoSignInAttempts(0);
        mHelper.setup(this);

        // Registered here and removed in onDestroy, so preference-change reconnects happen only
        // between the create and destroy events.
        FelisCore.getCompliance().addListener(this);
    }

    public void onStart() {
        Logger.debug(TAG, "onStart -> connectGameCenter");
        // Connects on every start and disconnects on every stop, so the client is live only while
        // the activity is started.
        mHelper.connectGameCenter(activity);
    }

    public void onStop() {
        Logger.debug(TAG, "onStop -> disconnectGameCenter");
        mHelper.disconnectGameCenter();
    }

    public void onDestroy() {
        FelisCore.getCompliance().removeListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reconnect-required result from one of this class's own screens means the client can't
        // be reused: it is dropped and reported like a failed sign-in, firing -500. Every other
        // result is handed to the helper.
        if (requestCode == REQUEST_CODE && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            mHelper.disconnect();
            onSignInFailed();
        } else {
            mHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public GoogleApiClient getApiClient() {
        // Returns null instead of throwing when the helper is missing or its getter fails, so
        // isConnected can treat both cases as not connected.
        GoogleApiClient mApiClient = null;
        try {
            if (mHelper != null) mApiClient = mHelper.getApiClient();
        } catch (Exception e) {
        }
        return mApiClient;
    }


    public boolean isSignedIn() {
        return mHelper.isSignedIn();
    }


    public void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }


    @Override
    public void signOut(boolean silent) {
        mHelper.signOut(silent);
    }


    protected void showAlert(String message) {
        mHelper.makeSimpleDialog(message).show();
    }


    protected void showAlert(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }


    protected String getInvitationId() {
        return mHelper.getInvitationId();
    }


    protected void reconnectClient() {
        mHelper.reconnectClient();
    }


    protected boolean hasSignInError() {
        return mHelper.hasSignInError();
    }


    protected GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }

    @Override
    public void load(Context context) {
    }

    @Override
    public void onSignInFailed() {
        // Sign-in results reach the rest of the app only as these bus events, -500 on failure and
        // -501 on success; a caller that got true from signIn learns the outcome from one of them.
        eventBus.fireEvent(-500);
    }

    @Override
    public void onSignInSucceeded() {
        eventBus.fireEvent(-501);
    }

    @Override
    public boolean isGameCenterAppInstalled() {
        // All three checks must pass, evaluated left to right with short-circuiting:
        // Util.isO7SignedApp on this package, Play services availability returning SUCCESS, and
        // the com.google.android.play.games package being installed.
        return Util.isO7SignedApp(activity, activity.getPackageName()) &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS &&
                Util.isAppInstalled(activity, "com.google.android.play.games");
    }

    @Override
    public boolean isConnected() {
        return getApiClient() != null && getApiClient().isConnected();
    }

    @Override
    public String getPlayerId() {
        // Stays null when the client is not connected or when the lookup throws, so callers get
        // null rather than an exception.
        String playerId = null;
        if (isConnected()) {
            try {
                playerId = Games.Players.getCurrentPlayerId(mHelper.getApiClient());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return playerId;
    }

    @Override
    public String getPlayerDisplayName() {
        String displayName = null;
        if (isConnected()) {
            try {
                displayName = Games.Players.getCurrentPlayer(mHelper.getApiClient()).getDisplayName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return displayName;
    }

    @Override
    public boolean signIn() {
        // Returns true only when it started a sign-in flow, which the caller can use to show a
        // loader until the -500 or -501 event; an already signed-in player gets false and nothing
        // happens.
        boolean showLoader = false;
        if (!isSignedIn()) {
            beginUserInitiatedSignIn();
            showLoader = true;
        }
        return showLoader;
    }

    @Override
    public void unlockAchievement(String achievementId) {
        // Each update call is skipped silently when the client is disconnected, and failures are
        // only logged or printed, so nothing keeps the update for a later attempt.
        if (getApiClient().isConnected()) {
            try {
                Games.Achievements.unlock(getApiClient(), achievementId);
                Logger.debug(TAG, "Achievement %s unlock successful", achievementId);
            } catch (Exception e) {
                Logger.error(TAG, "Achievement %s unlock failed", achievementId, e);
            }
        }
    }

    @Override
    public void incrementAchievement(String achievementId, int defaultSteps, float percent) {
        if (getApiClient().isConnected()) {
            try {
                Games.Achievements.increment(getApiClient(), achievementId, defaultSteps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAchievementSteps(String achievementId, int steps, float percent) {
        if (getApiClient().isConnected()) {
            try {
                // Sets an absolute step count, unlike incrementAchievement, which adds to the
                // current one.
                Games.Achievements.setSteps(getApiClient(), achievementId, steps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void submitScore(String leaderboardId, long score, long speed) {
        if (getApiClient().isConnected()) {
            try {
                // Sent without reading back any result.
                Games.Leaderboards.submitScore(getApiClient(), leaderboardId, score);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getScore(String leaderboardId, final GameCenterCallback callback) {
        if (getApiClient().isConnected()) {
            try {

                // Reads the all-time, public-collection entry of the current player.
                int timeSpan = LeaderboardVariant.TIME_SPAN_ALL_TIME;
                int collection = LeaderboardVariant.COLLECTION_PUBLIC;

                PendingResult<Leaderboards.LoadPlayerScoreResult> pendingResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(), leaderboardId, timeSpan, collection);
                pendingResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(final Leaderboards.LoadPlayerScoreResult scoreResult) {
                        // The callback runs only when the result exists, its status is STATUS_OK
                        // and the player has a score, and it then receives the raw score boxed as
                        // a Long. In every other case, including a disconnected client or a thrown
                        // exception, it is never called, so callers must not depend on it firing.
                        if (scoreResult != null) {
                            if (scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                if (scoreResult.getScore() != null) {
                                    callback.callback(scoreResult.getScore().getRawScore());
                                }
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean openAchievements() {
        boolean showLoader = false;
        // When no player is signed in, this starts sign-in and returns true instead of opening the
        // screen; the caller must call again after the success event to show achievements.
        if (!isSignedIn()) {
            beginUserInitiatedSignIn();
            showLoader = true;
        } else {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), REQUEST_CODE);
        }
        return showLoader;
    }

    @Override
    public boolean openLeaderboards(String leaderboardId) {
        boolean showLoader = false;
        // Uses the same sign-in-first rule as openAchievements.
        if (!isSignedIn()) {
            beginUserInitiatedSignIn();
            showLoader = true;
        } else {
            Intent intent;
            // A null leaderboardId opens the list of all leaderboards; any other id opens that one
            // board.
            if (leaderboardId == null) {
                intent = Games.Leaderboards.getAllLeaderboardsIntent(getApiClient());
            } else {
                intent = Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardId);
            }
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
        return showLoader;
    }


    @Override
    public void onEvent(int eventId, Object data) {
        switch (eventId) {
            case -5:
                onCreate();
                break;
            case -3:
                onStart();
                break;
            case -4:
                onStop();
                break;
            case -6:
                onDestroy();
                break;
            case -9:
                // The activity-result event must carry an ActivityResult as its data, or the cast
                // fails.
                ActivityResult activityResult = (ActivityResult) data;
                onActivityResult(activityResult.getRequestCode(), activityResult.getResultCode(), activityResult.getData());
                break;
            default:
                // Only the five ids registered in init are expected; any other id that reaches
                // this listener throws.
                throw new IllegalStateException("Unknown eventId=" + eventId);
        }
    }

    @Override
    public void onStateUpdated() {
    }

    @Override
    public void onPreferenceCollectionReady() {
    }

    @Override
    public void onPreferenceCollectionCompleted() {
    }

    @Override
    public void onPreferencesChanged(List<? extends Preference> list) {
        Logger.debug(TAG, "compliance - onPreferencesCollected -> connectGameCenter");
        // A changed compliance preference triggers a fresh connect attempt, the same call onStart
        // makes.
        mHelper.connectGameCenter(activity);
    }

    @Override
    public void logPlayerStats() {
        try {
            // true asks for freshly loaded stats; unlike the update methods, no connection check
            // is made first, and any exception from the call is caught and printed.
            PendingResult<Stats.LoadPlayerStatsResult> result = Games.Stats.loadPlayerStats(getApiClient(), true);
            result.setResultCallback(new ResultCallback<Stats.LoadPlayerStatsResult>() {
                @Override
                public void onResult(Stats.LoadPlayerStatsResult loadPlayerStatsResult) {
                    Status status = loadPlayerStatsResult.getStatus();
                    // Nothing is logged when the status is not success or no stats come back.
                    if (status.isSuccess()) {
                        PlayerStats playerStats = loadPlayerStatsResult.getPlayerStats();
                        if (playerStats != null) {
                            try {
                                // Ten stats are packed into one JSON object and sent as the string
                                // payload of a single PlayerStatsAnalyticsEvent; a JSONException
                                // from put skips the event entirely.
                                JSONObject statsData = new JSONObject();
                                statsData.put("averageSessionLength", playerStats.getAverageSessionLength());
                                statsData.put("churnProbability", playerStats.getChurnProbability());
                                statsData.put("daysSinceLastPlayed", playerStats.getDaysSinceLastPlayed());
                                statsData.put("numberOfPurchases", playerStats.getNumberOfPurchases());
                                statsData.put("numberOfSessions", playerStats.getNumberOfSessions());
                                statsData.put("sessionPercentile", playerStats.getSessionPercentile());
                                statsData.put("spendPercentile", playerStats.getSpendPercentile());
                                statsData.put("spendProbability", playerStats.getSpendProbability());
                                statsData.put("highSpenderProbability", playerStats.getHighSpenderProbability());
                                statsData.put("totalSpendNext28Days", playerStats.getTotalSpendNext28Days());
                                FelisCore.getAnalytics().logEvent(
                                    new GameAnalyticsEvents.PlayerStatsAnalyticsEvent(statsData.toString())
                                );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
