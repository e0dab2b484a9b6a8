/*
 * Fetches one interstitial promo from a URL taken from the "pc" config block, builds its news
 * context and preparer, and reports the load outcome to NewsProvider. initNewsData stores the URL.
 * fetchInterstitial then either reports news that is already ready, skips while a recent request
 * is pending, or calls sendInterstititalRequest. That method downloads on a new thread and passes
 * the body to handleResponse. isNewsPending and requestTimestamp are shared between the calling
 * thread and that worker thread. Every failure path clears isNewsPending and calls
 * NewsProvider.loadFailed, while success leaves the flag set until onNewsDone runs.
 */
package com.ixtenix.promo.news.interstitial;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.MyHttpResponse;
import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsManager;
import com.ixtenix.promo.news.NewsPreparer;
import com.ixtenix.promo.news.NewsProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialNewsManager extends NewsManager {

    /**
     * Key inside the "pc" config object whose string value becomes promoUrl.
     */
    private static final String KEY_PC_INTERSTITIAL = "pIU";
    private String promoUrl;
    /**
     * Set when a request starts and cleared on any failure or in onNewsDone; together with
     * requestTimestamp it stops duplicate fetches.
     */
    private boolean isNewsPending;
    /**
     * Wall-clock milliseconds of the last started request, used for the one-hour pending window in
     * fetchInterstitial.
     */
    private long requestTimestamp;

    private InterstitialNewsData interstitialNewsData;
    private InterstitialNewsDataParser interstitialNewsDataParser;

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected void initNewsData(JSONObject json, Date configTimestamp, boolean newConfigStored) {
        Logger.debug("InterstititalNewsManager", "Initing interstitital data (timestamp=%s, fresh=%b)...", configTimestamp,
                newConfigStored);
        // When "pc" is absent the previous promoUrl is kept, so a config without it does not erase
        // a URL already loaded.
        JSONObject pcJson = json.optJSONObject("pc");
        if (pcJson != null) {
            promoUrl = parsePromoUrl(pcJson);
        }
    }

    public void fetchInterstitial() {
        Logger.debug(TAG, "Fetch started for interstititals");

        // Ready news is reported straight away without a network call, and the pending state is
        // left as it is.
        if (isNewsReady()) {
            NewsProvider.readyToShow();
            return;
        }

        // A pending request younger than one hour is not repeated
        if (isNewsPending && requestTimestamp > (System.currentTimeMillis() - 3600000L)) {
            return;
        }
        // The flag is cleared in onNewsDone or when the request fails before preparation.
        isNewsPending = true;
        requestTimestamp = System.currentTimeMillis();

        sendInterstititalRequest();
    }

    /**
     * Every parameter is appended with "&", so promoUrl must already carry its own query part; the
     * library version is sent twice, as lv and plv.
     */
    private static String getInterstititalConfiguration(String promoUrl) {
        EnvironmentInfo environmentInfo = FelisCore.getEnvironmentInfo();

        return (new StringBuilder(promoUrl)).append("&uid=").append(environmentInfo.getUid())
                .append("&platform=").append(environmentInfo.getPlatform()).append("&appId=")
                .append(environmentInfo.getAppId()).append("&v=")
                .append(environmentInfo.getAppVersionName()).append("&lv=")
                .append(FelisCore.getEnvironmentInfo().getLibraryVersion()).append("&rts=0").append("&plv=")
                .append(FelisCore.getEnvironmentInfo().getLibraryVersion()).append("&f=iC").toString();
    }

    public void sendInterstititalRequest() {
        if (promoUrl != null && !promoUrl.isEmpty()) {
            // The download runs off the caller's thread, so handleResponse and the later
            // NewsProvider calls also happen on this worker thread.
            new Thread() {
                @Override
                public void run() {
                    MyHttpResponse response = null;
                    try {
                        response = RESTClient
                                .getResponse(InterstitialNewsManager.getInterstititalConfiguration(promoUrl));
                        // A null response body counts as a failed load.
                        if (response.getResponse() != null) {
                            String responseStr = new String(readBytes(response.getResponse()));
                            handleResponse(responseStr);
                        } else {
                            isNewsPending = false;
                            NewsProvider.loadFailed();
                        }
                    } catch (Exception e) {
                        Logger.debug(TAG, "Failed to parse interstitial response", e);
                        isNewsPending = false;
                        NewsProvider.loadFailed();
                    } finally {
                        // The connection is closed whether parsing succeeded or not; it is skipped
                        // only when getResponse threw before returning.
                        if (response != null)
                            response.closeConnection();
                    }
                }
            }.start();
        } else {
            Logger.debug(TAG, "Interstitial promo url null or empty");
            isNewsPending = false;
            NewsProvider.loadFailed();
        }
    }

    public InterstitialNewsDataParser getInterstitialNewsDataParser() {
        return interstitialNewsDataParser;
    }

    public void setInterstitialNewsDataParser(InterstitialNewsDataParser interstitialNewsDataParser) {
        this.interstitialNewsDataParser = interstitialNewsDataParser;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns all bytes; the stream itself is
     * left open for the caller to close.
     */
    public byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        while (true) {
            int len = inputStream.read(buffer);
            if (len == -1) {
                break;
            }
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    public String parsePromoUrl(JSONObject json) {
        Logger.debug(TAG, "Parsing promo interstitial configuration url");
        // optString gives an empty string when the key is missing, which sendInterstititalRequest
        // then treats as no URL.
        return json.optString(KEY_PC_INTERSTITIAL);
    }

    /**
     * Only the first element of the "iC" array is used. If the array is empty, optJSONObject(0)
     * yields null and that null is passed to the parser.
     */
    private void handleResponse(String response) {
        try {
            Logger.debug(TAG, "Parsing promo interstitial url response");
            JSONObject root = new JSONObject(response);
            JSONArray responseArray = root.optJSONArray("iC");

            if (responseArray == null) {
                isNewsPending = false;
                NewsProvider.loadFailed();
                return;
            }

            JSONObject obj = responseArray.optJSONObject(0);
            // interstitialNewsDataParser must be set before any response arrives. Otherwise this
            // throws, and the error is reported through the catch in the request thread.
            interstitialNewsData = (InterstitialNewsData) interstitialNewsDataParser.parseData(obj);

            if (interstitialNewsData == null) {
                isNewsPending = false;
                NewsProvider.loadFailed();
                return;
            }

            // The preparer gets the same reporter, image pool and cache path as the manager, and
            // it must be fully configured before init is called.
            NewsPreparer preparer = new NewsPreparer();
            preparer.setNewsData(interstitialNewsData);
            preparer.setEventReporter(getNewsEventReporter());
            preparer.setImageHandlerPool(getImageHandlerPool());
            preparer.setCacheDirPath(getCacheDirPath());
            preparer.init();

            setCurrentNewsContext(new InterstitialNewsContext(interstitialNewsData, preparer));
            // The context is stored and marked before preparation starts, so getCurrentNewsContext
            // returns it while creatives download; isNewsPending stays true on this path.
            setNewsReady(getCurrentNewsContext(), false, true);
            prepareNewsCreatives(getCurrentNewsContext());

        } catch (JSONException e) {
            Logger.debug(TAG, "Parsing promo interstitial configuration url");
            isNewsPending = false;
            NewsProvider.loadFailed();
        }
    }
    
    @Override
    protected void onNewsDone(NewsContext newsContext) {
        super.onNewsDone(newsContext);
        if (isNewsReady()) {
            NewsProvider.readyToShow();
        } else {
            NewsProvider.loadFailed();
        }

        isNewsPending = false;
    }

}
