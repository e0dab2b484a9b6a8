// Stand-in for the Mintegral SDK's rewarded video listener (com.mbridge.msdk.out.RewardVideoListener).
package com.mbridge.msdk.out;

public interface RewardVideoListener extends MBVideoListener {
}
