package com.ixtenix.gamewall.data;

/**
 * The reward unit, placed in a minigame slot while a reward is configured.
 */
public class GWRewardData extends GWMiniGame {

    /**
     * With this false, the item is shown and clicked as a plain minigame.
     */
    private boolean reward;

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }
}
