// Stand-in for the Mintegral SDK's interstitial video listener (com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener).
package com.mbridge.msdk.interstitialvideo.out;

import com.mbridge.msdk.out.MBVideoListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public interface InterstitialVideoListener extends MBVideoListener {
    void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo);
}
