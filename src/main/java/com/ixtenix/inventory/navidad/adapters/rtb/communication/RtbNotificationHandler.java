/*
 * Reports a bid outcome to each context's event tracking URL. It appends the reason, the cache id
 * and reason-specific values as query parameters, then sends a GET asynchronously through one
 * shared OkHttpClient and only logs the result. Contexts without a tracking URL or cache id are
 * skipped.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtbNotificationHandler {

    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private final String QUERY_PARAM_CODE = "c";
    private final String QUERY_PARAM_CACHE_ID = "cI";
    private final String QUERY_PARAM_RENDERER_ID = "rI";
    private final String QUERY_PARAM_TAG_SELECTOR = "sI";
    private final String QUERY_PARAM_ECP = "eCP";
    
    /**
     * Shared by every notification; read and write time out after 10 seconds, while connect keeps
     * the library default.
     */
    public OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .build();


    /**
     * Writes the same rendererId, selectorId and ecPrice into every context, changing the caller's
     * objects, before sending. A null list is ignored here, while the two-argument overload would
     * throw on it.
     */
    public void invokeNotification(RtbNotificationReason code, List<RtbContext> rtbContexts, String selectorId, Double ecPrice, String rendererId) {
        if (rtbContexts == null) {
            return;
        }

        for(RtbContext rtbContext : rtbContexts){
            rtbContext.setRendererId(rendererId);
            rtbContext.setSelectorId(selectorId);
            rtbContext.setEcPrice(ecPrice);
        }

        invokeNotification(code, rtbContexts);
    }

    public void invokeNotification(RtbNotificationReason code, List<RtbContext> rtbContexts) {
        for (RtbContext rtbContext : rtbContexts) {
            String url = getResolvedEventTrackingUrl(code , rtbContext);

            if (url == null) {
                LOGGER.warn("Notification url is null");
                continue;
            }
            LOGGER.debug("Notification call: {}", url);
            Request request = new Request.Builder().url(url).build();
            //build get request
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LOGGER.warn("Notification call failed: {}, request: {}", e.getMessage(), call.request().toString());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    LOGGER.debug("Notification call success: {}, request: {}", response.isSuccessful(), call.request().toString());
                    // Closing releases the connection; the body is never read.
                    response.close();
                }
            });
        }
    }

    /**
     * Example: MISS with cache id abc, selector s1 and ecPrice 1.5 adds c=MISS, cI=abc, sI=s1 and
     * eCP=1.5 after the tracking URL's existing query, and LOAD adds rI in place of sI and eCP. A
     * null ecPrice becomes the text null.
     */
    private String getResolvedEventTrackingUrl(RtbNotificationReason code, RtbContext rtbContext) {
        if(rtbContext == null || rtbContext.getEventTrackingUrl() == null || rtbContext.getCacheId() == null){
            return null;
        }

        String url = rtbContext.getEventTrackingUrl();
        Uri.Builder builder = Uri.parse(url).buildUpon();

        builder.appendQueryParameter(QUERY_PARAM_CODE, code.name());
        builder.appendQueryParameter(QUERY_PARAM_CACHE_ID, rtbContext.getCacheId());

        switch (code) {
            case LOAD:
                builder.appendQueryParameter(QUERY_PARAM_RENDERER_ID, rtbContext.getRendererId());
                break;
            case MISS:
                builder.appendQueryParameter(QUERY_PARAM_TAG_SELECTOR, rtbContext.getSelectorId());
                builder.appendQueryParameter(QUERY_PARAM_ECP, String.valueOf(rtbContext.getEcPrice()));
                break;
        }

        return builder.build().toString();
    }
}
