/*
 * Lets an adapter say whether it consumes RTB data and supply an impression extension.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import android.content.Context;

import java.util.Map;

public interface RtbDataConsumerAdapter {
    boolean isRtbDataConsumerAdapter();
    Map<String, Object> getRtbImpressionExtension(Context context);
}
