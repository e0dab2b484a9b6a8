/*
 * Contract each provider fulfils: name, class, credentials, adapter factory and version.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public interface SdkProvider {
    String getSdkName();

    Class getSdkClass();

    SdkInfo.SdkCredentials getCredentials();

    ReflectiveBridge createAdapter(AdConfig2 adConfig2);

    String getVersion();
}
