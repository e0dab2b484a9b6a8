/*
 * Fires tracking GET requests off the calling thread, queuing one runnable per URL on the shared
 * AsyncRunnableExecutor.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures;

import com.ixtenix.inventory.renderer.plugins.utils.AsyncRunnableExecutor;
import com.ixtenix.inventory.renderer.plugins.utils.SimpleHttpClient;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackingUtils {

    private static final Logger log = LoggerFactory.getLogger("O7InvRen");

    public static void sendTrackingRequestForUrls(final List<String> trackingUrls) {
        // Null arrives when handleUrl is called without a tracking list; it is logged and ignored.
        // An empty list simply queues nothing.
        if (trackingUrls == null) {
            log.debug("trackingUrl list is null");
            return;
        }

        AsyncRunnableExecutor asyncRunnableExecutor = AsyncRunnableExecutor.getInstance();

        for (final String trackingUrl : trackingUrls) {
            asyncRunnableExecutor.executeRunnableAsync(() -> {
                log.debug("firing tracking url = {}", trackingUrl);

                // Failures are logged inside the runnable and never reach the caller, which has
                // already returned.
                try {
                    SimpleHttpClient.makeGetRequest(trackingUrl);
                } catch (IOException e) {
                    log.error(e.getLocalizedMessage(), e);
                }
            });
        }
    }
}
