// Stand-in for the Mintegral SDK's interstitial listener (com.mbridge.msdk.newinterstitial.out.NewInterstitialListener).
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBFullScreenListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Adds load, click and reward calls to shared ones.
 */
public interface NewInterstitialListener extends MBFullScreenListener {
    void onLoadCampaignSuccess(MBridgeIds ids);

    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String message);

    void onAdClicked(MBridgeIds ids);

    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo);
}
