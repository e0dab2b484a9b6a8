// Part of the Mintegral SDK stand-in (no such interface in the SDK): the calls its rewarded video and
// interstitial video listeners share.
package com.mbridge.msdk.out;

public interface MBVideoListener extends MBFullScreenListener {
    void onLoadSuccess(MBridgeIds ids);

    void onVideoLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String message);

    void onVideoAdClicked(MBridgeIds ids);
}
