/*
 * Runs a timed reward that becomes active once the configured interval has passed since the last
 * collection, whose wall-clock time is kept in preferences. onConfigurationUpdate starts or stops
 * the cycle, and checkReward chooses between active now and a countdown. Two CountDownTimers share
 * the outer fields: one switches the reward to active at the end, and one pushes the remaining
 * time to the listener each second. The engine hears of active changes and collections through
 * EngineNotifier, and a configuration must be set before onRewardCollected.
 */
package com.ixtenix.gamewall.reward;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.gamewall.GameWallInterface;
import com.ixtenix.gamewall.analytics.GameWallAnalyticsEvents;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.data.GWReward;
import com.ixtenix.gamewall.utils.CommonUtils;

public class RewardHandler {

    /**
     * Preference key that holds the wall-clock time of the last collection.
     */
    private static final String PREFS_KEY_PREV_TIMESTAMP = "rewardIcon";
    private static final int COUNT_DOWN_INTERVAL_MS = 1000;

    private final EngineNotifier engineNotifier;
    private final Context context;

    private CountDownTimerActiveImpl activeCountDown;
    private CountDownTimerTickImpl tickCountDown;
    /**
     * startedTimestamp uses elapsedRealtime and millisCountDown keeps the full countdown length,
     * so setListener can work out later how much time remains.
     */
    private long startedTimestamp;
    private long millisUntilFinished;
    private long millisCountDown;

    private GWConfiguration config;

    private boolean available;
    /**
     * Null until the first setActive, so the first call always reaches the engine, even for false.
     */
    private Boolean active = null;
    private RewardListener listener;

    public RewardHandler(Context context, GameWallInterface gwInterface) {
        this.context = context;
        this.engineNotifier = new EngineNotifier(gwInterface);
    }

    public void onConfigurationUpdate(GWConfiguration configuration) {
        this.config = configuration;
        // Update local var AND config
        if (configuration != null && configuration.isRewardEnabled()) {
            available = true;
            // The interval is configured in seconds; checkReward works in milliseconds.
            checkReward(configuration.getRewardInterval() * 1000);
        } else {
            available = false;
            cancelActiveCountDown();
            cancelTickCountDown();
        }
    }

    public void onRewardCollected() {
        String key = PREFS_KEY_PREV_TIMESTAMP;
        CommonUtils.setLongPreference(context, key, System.currentTimeMillis());
        // Re-running the update with the fresh timestamp restarts a full-interval countdown and
        // marks the reward inactive.
        onConfigurationUpdate(config);

        GWReward data = prepareRewardClaimData();
        engineNotifier.onCollected(data.toJson());

        FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwRewardAnalyticsEvent(config.getRewardAmount()));
    }

    private GWReward prepareRewardClaimData() {
        return new GWReward(config.getRewardAmount(), config.getRewardAmount(), "reward", "reward", "reward", "",
                "gc");
    }

    private void checkReward(int rewardInterval) {
        String key = PREFS_KEY_PREV_TIMESTAMP;
        long previousTimestamp = CommonUtils.getLongPreference(context, key);
        long actualTimestamp = System.currentTimeMillis();
        long difference = actualTimestamp - previousTimestamp;

        cancelActiveCountDown();
        cancelTickCountDown();
        if (difference >= rewardInterval) {
            setActive(true);
            millisUntilFinished = 0L;
            notifyListener();
        } else {
            startedTimestamp = SystemClock.elapsedRealtime();
            // Example: an interval of 3,600,000 ms and a last collection 1,000,000 ms ago give a
            // 2,600,000 ms countdown.
            millisCountDown = millisUntilFinished = rewardInterval - difference;
            setActive(false);
            notifyListener();
            startActiveCountDown();
            // The per-second timer runs only while a listener exists; otherwise setListener starts
            // it later.
            if (listener != null) {
                startTickCountDown(millisUntilFinished);
            }
        }
    }

    private void startActiveCountDown() {
        activeCountDown = new CountDownTimerActiveImpl(millisUntilFinished);
        activeCountDown.start();
    }

    private void startTickCountDown(long millisFuture) {
        tickCountDown = new CountDownTimerTickImpl(millisFuture);
        tickCountDown.start();
    }

    private void cancelActiveCountDown() {
        if (activeCountDown != null) {
            activeCountDown.cancel();
            activeCountDown = null;
        }
    }

    private void cancelTickCountDown() {
        if (tickCountDown != null) {
            tickCountDown.cancel();
            tickCountDown = null;
        }
    }

    private void setActive(boolean newActive) {
        if (active != null && active == newActive) {
            return;
        }
        active = newActive;
        engineNotifier.onActiveChanged(newActive);
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isActive() {
        return active != null && active;
    }

    public void registerListener(View target, RewardListener listener) {
        ViewSubscription.attach(target, this, listener);
    }

    void setListener(RewardListener listener) {
        // Replacing or clearing a listener stops the old tick timer before a new one may start.
        if (this.listener != null || listener == null) {
            cancelTickCountDown();
        }
        this.listener = listener;
        // When available is true, active is set, since checkReward always calls setActive.
        // Example: a 60,000 ms countdown started 15,000 ms ago restarts the tick timer at 45,000
        // ms.
        if (listener != null && available && !active) {
            long elapsedMillis = SystemClock.elapsedRealtime() - startedTimestamp;
            long newMillisUntilFinished = millisCountDown - elapsedMillis;
            startTickCountDown(newMillisUntilFinished);
        }
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onUpdate(isActive(), millisUntilFinished);
        }
    }

    private class CountDownTimerActiveImpl extends CountDownTimer {

        private CountDownTimerActiveImpl(long millisInFuture) {
            // The interval is so large that only onFinish matters here.
            super(millisInFuture, Integer.MAX_VALUE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            setActive(true);
            // This writes the outer field; the onTick parameter above shadows it only inside
            // onTick.
            millisUntilFinished = 0L;
            notifyListener();
        }

    }

    private class CountDownTimerTickImpl extends CountDownTimer {

        private CountDownTimerTickImpl(long millisInFuture) {
            super(millisInFuture, COUNT_DOWN_INTERVAL_MS);
        }

        @Override
        public void onTick(long millisUntilFinished1) {
            // Copies the timer's remaining time into the shared field that notifyListener reads.
            millisUntilFinished = millisUntilFinished1;
            notifyListener();
        }

        @Override
        public void onFinish() {
        }

    }

}
