// Stand-in for the Amazon APS SDK's ad slot (com.amazon.device.ads.DTBAdSize): a slot id and its
// size in dp.
package com.amazon.device.ads;

public class DTBAdSize {

    private final int width;
    private final int height;
    private final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    /** An interstitial slot, bid on as a 320x480 placement. */
    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(320, 480, slotUUID);
        }
    }
}
