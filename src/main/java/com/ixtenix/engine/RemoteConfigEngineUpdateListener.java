/*
 * Forwards each remote config update to the game engine, to the user support binding and, if one
 * is present, to the game wall. Only ConfigEvent.Update events do anything; other events are
 * ignored.
 */
package com.ixtenix.engine;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.ixtenix.engine.gamewall.GameWallPlugin;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.core.config.domain.ConfigEvent;
import com.ixtenix.felis.core.config.domain.UserSupport;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.usersupport.UserSupportController;
import com.ixtenix.funnetworks.util.Logger;

class RemoteConfigEngineUpdateListener implements Observer<ConfigEvent> {

    private static final String ENGINE_CALLBACK = "_OnFreshGridDataDownload";
    private Context context;
    private EngineMessenger engineMessenger;
    private EngineHelper engineHelper;
    private GameWallPlugin gameWallPlugin;

    RemoteConfigEngineUpdateListener(
            Context context,
            EngineMessenger engineMessenger,
            EngineHelper engineHelper,
            GameWallPlugin gameWallPlugin
    ) {
        this.context = context;
        this.engineHelper = engineHelper;
        this.engineMessenger = engineMessenger;
        this.gameWallPlugin = gameWallPlugin;
    }

    @Override
    public void onChanged(ConfigEvent configEvent) {
        if (configEvent instanceof ConfigEvent.Update) {
            String newConfigMessage = ConfigCompat.getRawData();
            Logger.debug("RemoteConfigEngineUpdateListener -> got new config");
            // The raw config text goes to the engine under the _OnFreshGridDataDownload callback,
            // and the same text is reused for the game wall below.
            engineMessenger.sendMessage(ENGINE_CALLBACK, newConfigMessage);
            UserSupport userSupport = ConfigCompat.getUserSupport();
            // The binding is told only when the config's pending flag differs from the one
            // UserSupportController reports, so an unchanged flag produces no callback. A config
            // without user support is skipped.
            if (userSupport != null && userSupport.isNewMessagePending() != UserSupportController.isMessagePending(context)) {
                engineHelper.getUserSupportBinding().onMessagePendingChange(userSupport.isNewMessagePending());
            }
            // The plugin may be null when no game wall was supplied.
            if (gameWallPlugin != null) {
                gameWallPlugin.updatePromoConfiguration(newConfigMessage);
            }
        }
    }
}
