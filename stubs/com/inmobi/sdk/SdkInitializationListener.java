// Stand-in for the InMobi SDK's initialisation listener (com.inmobi.sdk.SdkInitializationListener).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
