// Stand-in for the Amazon APS SDK's MRAID policy (com.amazon.device.ads.MRAIDPolicy).
package com.amazon.device.ads;

public enum MRAIDPolicy {
    AUTO_DETECT,
    DFP,
    CUSTOM,
    NONE
}
