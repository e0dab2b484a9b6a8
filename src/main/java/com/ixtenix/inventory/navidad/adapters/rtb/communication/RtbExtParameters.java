/*
 * Exposes an adapter's RTB parameter map; price_threshold holds its minimum bid price.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import java.util.Map;

public interface RtbExtParameters {

    String PRICE_THRESHOLD_FOR_ADAPTER = "price_threshold";

    Map<String, Object> getRtbParams();


}
