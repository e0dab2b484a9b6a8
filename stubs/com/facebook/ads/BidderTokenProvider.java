// Stand-in for the Audience Network SDK's bidder token source (com.facebook.ads.BidderTokenProvider):
// one random token per process, as a device's SDK hands out one of its own.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public final class BidderTokenProvider {

    private static final String token = UUID.randomUUID().toString();

    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        return token;
    }
}
