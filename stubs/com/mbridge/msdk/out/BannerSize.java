// Stand-in for the Mintegral SDK's banner size (com.mbridge.msdk.out.BannerSize).
package com.mbridge.msdk.out;

public class BannerSize {

    final int type;

    /**
     * Width and height are dropped, unlike Mintegral's.
     */
    public BannerSize(int type, int width, int height) {
        this.type = type;
    }
}
