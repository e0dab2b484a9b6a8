// Stand-in for the Kidoz SDK's initialisation listener (com.kidoz.sdk.api.interfaces.SDKEventListener).
package com.kidoz.sdk.api.interfaces;

public interface SDKEventListener {
    void onInitSuccess();

    void onInitError(String error);
}
