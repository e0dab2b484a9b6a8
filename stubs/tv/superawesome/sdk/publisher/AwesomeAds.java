// Stand-in for the SuperAwesome SDK entry point (tv.superawesome.sdk.publisher.AwesomeAds), an ad
// service that is not rebuilt: it starts at once.
package tv.superawesome.sdk.publisher;

import android.app.Application;

public final class AwesomeAds {

    private AwesomeAds() {
    }

    public static void init(Application application, boolean loggingEnabled) {
    }
}
