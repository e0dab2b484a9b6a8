/*
 * Performs the HTTP work for RTB. fetch posts a JSON bid request synchronously to serverUrl and
 * maps the reply into an RtbResponse, fetchCreative downloads creative markup as a
 * TaskExecutorService task and reports it through a CreativeFetchCallback, and callImpressions
 * starts one GET task per impression link. Each operation builds a fresh OkHttpClient with
 * 10-second timeouts that follows redirects. fetchCreative keeps its callback in a field read by
 * one shared executor callback, so a later call replaces the target for results of an earlier call
 * still running.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import android.content.Context;
import android.webkit.WebSettings;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorCallback;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorServiceContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtbFetcher {

    private final static String HEADER_ACCEPT = "Accept";
    private final static String HEADER_USER_AGENT = "User-Agent";
    private final static String HEADER_CONTENT_TYPE = "Content-Type";
    private final static String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private final static String HEADER_CONTENT_ENCODING = "Content-Encoding";
    private final static String HEADER_LOCATION = "Location";
    private final static int TIMEOUT_MILLIS = 10000;
    private final static String UTF8 = "UTF-8";
    private final static String GZIP = "gzip";
    private static final String MEDIA_TYPE = "application/json";
    /**
     * Timeout handed to the executor for creative and impression tasks, separate from the
     * per-socket timeouts of the HTTP client.
     */
    private final static long HTML_FETCH_TIMEOUT_MILLIS = 15000L;

    private String serverUrl;
    private Context context;
    private CreativeFetchCallback creativeFetchCallback;

    private Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Routes executor results to whichever CreativeFetchCallback fetchCreative stored last; a null
     * result means a non-2xx status or no body.
     */
    private TaskExecutorCallback<String> fetchCreativeNurlHtmlMarkupExecutorCallback = new TaskExecutorCallback<String>() {
        @Override
        public void onComplete(String result, TaskExecutorServiceContext context) {
            if (result != null) {
                creativeFetchCallback.onCreativeFetchSuccess(result);
                return;
            }
            creativeFetchCallback.onCreativeFetchFailure("Response body is null");
        }

        @Override
        public void onFailure(Throwable t, TaskExecutorServiceContext context) {
            creativeFetchCallback.onCreativeFetchFailure(t.getLocalizedMessage());
        }

        @Override
        public void onTimeout(TaskExecutorServiceContext context) {
            creativeFetchCallback.onCreativeFetchFailure("Fetch timeout.");
        }
    };


    /**
     * Leaves serverUrl and context null, so fetch returns an OTHER error before the context would
     * be needed for the user agent.
     */
    public RtbFetcher() {
    }

    public RtbFetcher(String serverUrl, Context context) {
        this.serverUrl = serverUrl;
        this.context = context;
    }

    /**
     * An IOException from executing the call is thrown to the caller; only statuses other than 200
     * and parsing failures become error responses. A 201 or any other non-200 2xx status is
     * treated as an error by handleNoContent, and a parse failure at status 200 is reported with
     * code 200 in its message.
     */
    public RtbResponse fetch(JsonNode requestBody) throws IOException {
        if (serverUrl == null) {
            return new RtbResponse(new AdRequestError(AdAdapterLoadErrors.OTHER, "Fetch cannot be invoked since URL is null"));
        }
        OkHttpClient okHttpClient = getHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE), requestBody.toString());
        Request request = new Request.Builder().url(serverUrl).post(
                body)
                                               .addHeader(HEADER_USER_AGENT, WebSettings.getDefaultUserAgent(context))
                                               .addHeader(HEADER_ACCEPT_ENCODING, GZIP)
                                               .addHeader(HEADER_ACCEPT, MEDIA_TYPE)
                                               .addHeader(HEADER_CONTENT_TYPE, MEDIA_TYPE).build();
        Response response = okHttpClient.newCall(request).execute();

        if (response.code() != 200) {
            return handleNoContent(response);
        }

        RtbResponse rtbResponse;
        try {
            JsonNode fetchedNode = Util.deserializeJsonString(response.body().string(), JsonNode.class);
            rtbResponse = new RtbResponse(fetchedNode);
        } catch (RuntimeException e) {
            rtbResponse = new RtbResponse(new AdRequestError(AdAdapterLoadErrors.OTHER,
                    String.format("Http response code: %s, error message: %s ", response.code(), e.getMessage())));
        }
        return rtbResponse;
    }

    /**
     * Fetches html markup of the url provided
     *
     * @param url          url from where to fetch the markup
     * @param callback     callback to return result to
     * @param taskExecutor engine used to execute requests
     */
    public void fetchCreative(String url, CreativeFetchCallback callback, TaskExecutorService taskExecutor) {
        // Stored before the task starts so the shared callback finds it when the task finishes.
        this.creativeFetchCallback = callback;

        taskExecutor.executeTask(() -> {
            Request request = new Request.Builder().url(url)
                                                   .build();
            Response response = getHttpClient().newCall(request).execute();
            // Unsuccessful statuses and missing bodies return null, which the shared callback
            // turns into a failure with the message Response body is null.
            if(response.isSuccessful() && response.body() != null){
                return response.body().string();
            }
            return null;
        }, fetchCreativeNurlHtmlMarkupExecutorCallback, HTML_FETCH_TIMEOUT_MILLIS, null);
    }


    /**
     * Builds one client for the whole list and starts a separate task per link in list order; an
     * empty list starts nothing.
     */
    public void callImpressions(List<String> links, TaskExecutorCallback<Response> callback, TaskExecutorService executor) {
        OkHttpClient okHttpClient = getHttpClient();
        for (String link : links) {
            callImpression(link, okHttpClient, callback, executor);
        }

    }

    private void callImpression(String link, OkHttpClient okHttpClient, TaskExecutorCallback<Response> callback, TaskExecutorService executor) {
        // Each task gets its own context holding its link under key_url, passed to executeTask
        // together with the shared callback.
        Map<String, Object> map = new HashMap<>();
        map.put("key_url", link);
        TaskExecutorServiceContext context = new TaskExecutorServiceContext(map);
        executor.executeTask(() -> {
            Request request = new Request.Builder().url(link).build();
            return okHttpClient.newCall(request).execute();
        }, callback, HTML_FETCH_TIMEOUT_MILLIS, context);

    }


    /**
     * Example: 204 becomes NO_FILL with the message Http response code: 204 - no content., while
     * 500 becomes OTHER with Http response code: 500.
     */
    private RtbResponse handleNoContent(Response response) {
        if (response.code() == 204) {
            return new RtbResponse(
                new AdRequestError(AdAdapterLoadErrors.NO_FILL, String.format("Http response code: %s - no content.", response.code())));
        } else {
            return new RtbResponse(
                new AdRequestError(AdAdapterLoadErrors.OTHER, String.format("Http response code: %s", response.code())));
        }
    }

    /**
     * Built anew on every call, so no connection pool is shared between calls; connect, write and
     * read each time out after TIMEOUT_MILLIS (10000 ms), and both HTTP and HTTPS redirects are
     * followed.
     */
    private static OkHttpClient getHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
