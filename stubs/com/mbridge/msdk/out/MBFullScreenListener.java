// Part of the Mintegral SDK stand-in (no such interface in the SDK): the calls its rewarded video,
// interstitial video and interstitial listeners share.
package com.mbridge.msdk.out;

public interface MBFullScreenListener {
    void onAdShow(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onShowFail(MBridgeIds ids, String message);

    void onVideoComplete(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);
}
