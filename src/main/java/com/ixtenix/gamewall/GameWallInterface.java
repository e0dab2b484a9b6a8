package com.ixtenix.gamewall;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * Generic interface for game wall module
 *
 */
public interface GameWallInterface {

    /**
     * This is called to tell whether the game wall is available.
     */
    void onGameWallAvailable(boolean available);

    /**
     * This is called when game wall is requested to be displayed. This can be called only if game wall 
     * is available.
     */
    void onGameWallShowRequest();

    /**
     * This is called when gamewall closes.
     */
    void onGameWallClose();

    /**
     * Method that returns whether the gamewall button
     * has been pressed successfully or not
     *
     * @return true if the gamewall button was pressed successfully; otherwise false.
     */
    boolean onGameWallWillClose();

    /**
     * This is called when user clicks on the mini game button / link in the campaign web view.
     */
    boolean onMiniGameClick(String miniGameId);
    
    /**
     * This is called is used to tell the client if the reward is currently active and can be collected.
     * 
     * @param rewardActive Whether the reward can currently be collected
     */
    void onRewardActive(boolean rewardActive);
    
    /**
     * This is called when reward is collected to notify it via anallytics module.
     * 
     * @param rewardJsonObject The json of reward type that specifies the reward.
     */
    void onRewardCollect(JSONObject rewardJsonObject);


//=================================================================================================
    //	Interface between SDK components
    //-------------------------------------------------------------------------------------------------

    void showGameWallAdBanner(ViewGroup placeholder);

    /**
     * Hides the banner shown by showGameWallAdBanner.
     */
    void hideGameWallAdBanner();

    void startLoadingNativeAd();

    /**
     * Returns whether the native ad was shown in the given views.
     */
    boolean showNativeAdInViews(Map<String, View> views, Map<String, Object> impressionConfig);

    /**
     * Tells whether a loaded native ad can be shown now.
     */
    boolean isNativeAdValid();

    /**
     * Closes the native ad shown by showNativeAdInViews.
     */
    void closeNativeAd();

}
