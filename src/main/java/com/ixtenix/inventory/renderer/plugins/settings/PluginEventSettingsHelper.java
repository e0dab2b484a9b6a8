/*
 * Contract for turning a plugin's event settings into lookup maps and for running delayed actions.
 * prepareSettingsWithDefaults fills the maps the two getters return, and the timer methods start,
 * stop and resume countdowns whose runnables fire when time runs out.
 */
package com.ixtenix.inventory.renderer.plugins.settings;

import com.ixtenix.inventory.renderer.core.ContextProvider;

import java.util.Map;

public interface PluginEventSettingsHelper {

    void prepareSettingsWithDefaults(String defaultShowCloseButtonAfter, String defaultEnableClickAfter);

    Map<PluginEventSettingsOptions, String> getEventStringSettingsMap();

    Map<PluginEventSettingsOptions, Integer> getEventIntSettingsMap();

    Boolean isRedirectOnOpen();

    boolean isEventSettingUsingDefaultValue(PluginEventSettingsOptions option);

    void startTimerForRunnable(int timerDurationSeconds, Runnable runnable);

    void stopTimers();

    void resumeTimers();

    Runnable runOnUiThread(final Runnable runnable, ContextProvider contextProvider);

}
