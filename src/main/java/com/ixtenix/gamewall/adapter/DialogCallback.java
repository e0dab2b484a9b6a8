package com.ixtenix.gamewall.adapter;

/**
 * Dialogs the icon holders ask the adapter to show.
 */
public interface DialogCallback {

    /**
     * Holders call these rather than showing dialogs themselves.
     */
    void showNoInternetDialog();

    void showRewardClaimDialog();
}
