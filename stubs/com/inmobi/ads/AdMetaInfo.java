// Stand-in for the InMobi SDK's ad meta info (com.inmobi.ads.AdMetaInfo); holds nothing.
package com.inmobi.ads;

public class AdMetaInfo {
}
