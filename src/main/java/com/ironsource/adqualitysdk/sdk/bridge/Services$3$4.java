/*
 * Registered only when event forwarding is enabled. It rebroadcasts every received JSON event
 * through IntentSender, using the Services context.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class Services$3$4
implements EventListener {
    private Services$3 this$1;

    Services$3$4(Services$3 p0) {
        this.this$1 = p0;
    }

    @Override
    public void onEventReceived(JSONObject jSONObject) {
        IntentSender.sendBroadcast(Services.getContext(this.this$1.this$0), CipherUtil.decryptedStr10, jSONObject);
    }
}
