/*
 * Resolves a plugin's close-button and click-enable settings and runs timed callbacks.
 * prepareSettingsWithDefaults fills empty settings with the given defaults and records which
 * options were defaulted. It then puts each value in the integer map if it parses, in the string
 * map otherwise, and leaves "never" out of both. Started timers are kept in a lock-guarded list:
 * stopTimers and resumeTimers act on every listed timer, and timeLimitReached runs a timer's
 * runnable and delists it.
 */
package com.ixtenix.inventory.renderer.plugins.settings;

import android.app.Activity;
import android.text.TextUtils;

import com.ixtenix.inventory.renderer.core.ContextProvider;
import com.ixtenix.inventory.renderer.view.impl.video.stopwatch.StopWatchTimer;
import com.ixtenix.inventory.renderer.view.impl.video.stopwatch.StopWatchTimerCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginEventSettingsHelperImpl implements PluginEventSettingsHelper, StopWatchTimerCallback {

    /**
     * Matched exactly and case-sensitively; an option set to it ends up in neither map.
     */
    public static final String NEVER = "never";
    private Logger log = LoggerFactory.getLogger("O7InvRen");

    private Map<PluginEventSettingsOptions, String> eventStringSettingsMap = new HashMap<>();

    private Map<PluginEventSettingsOptions, Integer> eventIntSettingsMap = new HashMap<>();

    /**
     * Options whose value came from the defaults rather than the supplied settings, as reported by
     * isEventSettingUsingDefaultValue.
     */
    private List<PluginEventSettingsOptions> eventSettingsWithDefaultValueList = new ArrayList<>();

    /**
     * setDefaults writes defaults into this object, so the caller's instance is changed too.
     */
    private PluginEventSettings pluginEventSettings;

    private List<StopWatchTimer> stopWatchTimerList = new ArrayList<>();

    /**
     * Guards additions, iteration and removal in the timer list.
     */
    private Lock stopwatchTimerListLock = new ReentrantLock();

    public PluginEventSettingsHelperImpl(PluginEventSettings pluginEventSettings) {
        this.pluginEventSettings = pluginEventSettings;
    }

    public void prepareSettingsWithDefaults(String defaultShowCloseButtonAfter, String defaultEnableClickAfter) {
        // Defaults must be applied before the maps are filled; otherwise an empty setting would
        // land in the string map as "" instead of taking its default.
        setDefaults(defaultShowCloseButtonAfter, defaultEnableClickAfter);

        insertIntoMap(pluginEventSettings.getShowCloseButtonAfter(), PluginEventSettingsOptions.SHOW_CLOSE_BUTTON_AFTER);
        insertIntoMap(pluginEventSettings.getEnableClickAfter(), PluginEventSettingsOptions.ENABLE_CLICK_AFTER);
    }

    private void setDefaults(String defaultShowCloseButtonAfter, String defaultEnableClickAfter) {
        // TextUtils.isEmpty treats null and "" alike, so either takes the default; a second call
        // finds the values set and records nothing more.
        if (TextUtils.isEmpty(pluginEventSettings.getShowCloseButtonAfter())) {
            pluginEventSettings.setShowCloseButtonAfter(defaultShowCloseButtonAfter);
            eventSettingsWithDefaultValueList.add(PluginEventSettingsOptions.SHOW_CLOSE_BUTTON_AFTER);
        }
        if (TextUtils.isEmpty(pluginEventSettings.getEnableClickAfter())) {
            pluginEventSettings.setEnableClickAfter(defaultEnableClickAfter);
            eventSettingsWithDefaultValueList.add(PluginEventSettingsOptions.ENABLE_CLICK_AFTER);
        }
    }

    public Map<PluginEventSettingsOptions, String> getEventStringSettingsMap() {
        return eventStringSettingsMap;
    }

    public Map<PluginEventSettingsOptions, Integer> getEventIntSettingsMap() {
        return eventIntSettingsMap;
    }

    public Boolean isRedirectOnOpen() {
        return pluginEventSettings.isRedirectOnOpen();
    }

    public boolean isEventSettingUsingDefaultValue(PluginEventSettingsOptions option) {
        return eventSettingsWithDefaultValueList.contains(option);
    }

    private void insertIntoMap(String stringValue, PluginEventSettingsOptions eventType) {
        // Worked cases: "5" goes to the integer map as 5 and "-1" as -1, while "5s" and "NEVER" go
        // to the string map and "never" goes to neither.
        if (!NEVER.equals(stringValue)) {
            Integer intValue = PluginEventSettingsUtil.getIntFromString(stringValue);
            if (intValue != null) {
                eventIntSettingsMap.put(eventType, intValue);
            } else {
                eventStringSettingsMap.put(eventType, stringValue);
            }
        }
    }

    @Override
    public void startTimerForRunnable(int timerDurationSecs, Runnable runnable) {
        log.debug("startTimerForRunnable - timerDurationSecs = {}", timerDurationSecs);

        // Numbered from the current list size; for example, with two timers listed the next is
        // "pEST-3".
        String timerName = String.format("pEST-%s", stopWatchTimerList.size() + 1);
        log.debug("startTimerForRunnable - name = {}", timerName);

        StopWatchTimer stopWatchTimer = new StopWatchTimer(this, timerName);
        // The timer is listed before it is started, so an expiry that fires at once still finds
        // it and runs its runnable.
        stopwatchTimerListLock.lock();
        try {
            stopWatchTimerList.add(stopWatchTimer);
        } finally {
            stopwatchTimerListLock.unlock();
        }

        // Seconds become milliseconds before the countdown starts; for example, 5 becomes 5000.
        stopWatchTimer.start(timerDurationSecs * 1000, false, runnable);
    }

    @Override
    public void stopTimers() {
        log.debug("stopTimers");
        stopwatchTimerListLock.lock();
        try {
            for (StopWatchTimer stopWatchTimer : stopWatchTimerList) {
                log.debug("stopTimers - timerName = {} - elapsedTime = {}", stopWatchTimer.getTimerThreadName(), stopWatchTimer.getElapsedTime());
                // Timers stay listed after stopping, so resumeTimers can restart the same ones.
                stopWatchTimer.stop();
            }
        } finally {
            stopwatchTimerListLock.unlock();
        }
    }

    @Override
    public void resumeTimers() {
        log.debug("resumeTimers");
        stopwatchTimerListLock.lock();
        try {
            for (StopWatchTimer stopWatchTimer : stopWatchTimerList) {
                log.debug("resumeTimers - timerName = {}", stopWatchTimer.getTimerThreadName());
                stopWatchTimer.resume();
            }
        } finally {
            stopwatchTimerListLock.unlock();
        }
    }

    @Override
    public void timeLimitReached(StopWatchTimer timer, boolean isCallbackDone, Runnable runnable) {
        stopwatchTimerListLock.lock();
        try {
            // Only a timer still listed runs its runnable, and removing it afterwards means each
            // timer's runnable runs at most once. The runnable runs under the lock, which is
            // reentrant, so calling back into this helper on the same thread does not block.
            if (stopWatchTimerList.contains(timer)) {
                runnable.run();
                stopWatchTimerList.remove(timer);
            }
        } finally {
            stopwatchTimerListLock.unlock();
        }
    }

    @Override
    public Runnable runOnUiThread(final Runnable runnable, ContextProvider contextProvider) {
        // The checks run when the returned runnable executes, not when it is made, so if the
        // provider or activity is missing by then the action is dropped with a debug log.
        return () -> {
            if (contextProvider == null) {
                log.debug("runOnUiThread - contextProvider = null");
                return;
            }

            Activity activity = contextProvider.getActivity();
            if (activity == null) {
                log.debug("runOnUiThread - activity = null");
                return;
            }
            activity.runOnUiThread(runnable);
        };
    }

}
