/*
 * Sends a bid's impression URLs through RtbFetcher on the given executor and only logs how each
 * call ends. One callback is built per trigger and handed to the fetcher together with the whole
 * link list. The callback finds the URL it logs in the task context under KEY_URL.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.creative;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbFetcher;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorCallback;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorServiceContext;

import java.util.List;

import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImpressionTracking {

    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * This is the context-map key the callbacks use to read the URL. The value stored under it is
     * cast to String, so it must be a String.
     */
    public static final String KEY_URL = "key_url";
    private RtbFetcher rtbFetcher;
    private TaskExecutorService taskExecutorService;

    public ImpressionTracking(RtbFetcher rtbFetcher, TaskExecutorService taskExecutorService) {
        this.rtbFetcher = rtbFetcher;
        this.taskExecutorService = taskExecutorService;
    }

    public void triggerImpressions(List<String> impressionLinks) {

        // A null or empty list logs a message and returns without calling the fetcher.
        if (impressionLinks == null || impressionLinks.isEmpty()) {
            LOGGER.debug("Impression links do not exists.");
            return;
        }

        // The callback holds no URL of its own, so each log line depends on the context passed in
        // with each event.
        TaskExecutorCallback callback = new TaskExecutorCallback<Response>() {
            @Override
            public void onComplete(Response response, TaskExecutorServiceContext context) {
                String url = (String) context.getMapField(KEY_URL);
                LOGGER.debug("Impression call completed: successful={}({}), url: {}", response.isSuccessful(), response.code(), url);
                // The OkHttp response is closed right after logging to release its connection,
                // because the body is never read.
                response.close();
            }

            @Override
            public void onFailure(Throwable throwable, TaskExecutorServiceContext context) {
                String url = (String) context.getMapField(KEY_URL);
                // Failures and timeouts are only logged. Nothing is retried or reported back to
                // the caller.
                LOGGER.debug("Impression call failed with message: {}, url: {}", throwable.getMessage(), url);
            }

            @Override
            public void onTimeout(TaskExecutorServiceContext context) {
                String url = (String) context.getMapField(KEY_URL);
                LOGGER.debug("Impression call timeout out, url: {}", url);
            }
        };

        rtbFetcher.callImpressions(impressionLinks, callback, taskExecutorService);
    }
}
