package com.ixtenix.gamewall.reward;

import com.ixtenix.gamewall.GameWallInterface;

import org.json.JSONObject;

/**
 * Hands reward changes on to the engine side of the game wall.
 */
class EngineNotifier {

    private final GameWallInterface gwInterface;

    /**
     * A null interface is allowed; every call then does nothing.
     */
    EngineNotifier(GameWallInterface gwInterface) {
        this.gwInterface = gwInterface;
    }

    void onActiveChanged(boolean active) {
        if (gwInterface != null) {
            gwInterface.onRewardActive(active);
        }
    }

    void onCollected(JSONObject reward) {
        if (gwInterface != null) {
            gwInterface.onRewardCollect(reward);
        }
    }
}
