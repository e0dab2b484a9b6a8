// Stand-in for the Mintegral SDK's reward data (com.mbridge.msdk.out.RewardInfo).
package com.mbridge.msdk.out;

public class RewardInfo {
}
