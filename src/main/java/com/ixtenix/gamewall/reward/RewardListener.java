package com.ixtenix.gamewall.reward;

/**
 * Told of the reward state: whether it can be claimed, and else the time left.
 */
public interface RewardListener {

    /**
     * millisUntilFinished matters only when active is false; the icon shows it as hh:mm:ss.
     */
    void onUpdate(boolean active, long millisUntilFinished);
}
