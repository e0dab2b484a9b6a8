// Stand-in for the Google Mobile Ads SDK's initialization status
// (com.google.android.gms.ads.initialization.InitializationStatus).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
