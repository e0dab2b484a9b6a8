/*
 * Static helpers for the app's backend calls and settings, all built on the base URL that
 * FelisCore service discovery reports. sendPlayerIdToBe registers a player id with a signed PUT,
 * replaceApps2Maybe points known app hostnames in a text at the current base URL, and getRateUrl
 * builds a rating link. The static accountId set through setAccountId is read only by getRateUrl.
 * The two link callbacks must be registered with their setters before openItemThroughLink or
 * openTalkingAppLink is called, or the link is logged and dropped. The remaining getters read
 * SharedPreferences, config data and resources, or pass straight to GridManager.
 */
package com.ixtenix.funnetworks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.config.domain.ServiceUrls;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.networking.signature.SignatureType;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.grid.GridManager;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.MyHttpResponse;
import com.ixtenix.funnetworks.util.NonObfuscatable;
import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.funnetworks.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FunNetworks {

    public static final String TAG = FunNetworks.class.getName();
    private static final String RATE_THIS_APP_ENDPOINT = "/rest/talkingFriends/v1/rate-app/Android";
    private static String accountId;
    private static OpenItemThroughLinkInterface openItemThroughLinkInterface;
    private static OpenTalkingAppLinkInterface openTalkingAppLinkInterface;
    public static final String SHARED_PREFERENCES = "prefs";
    public static final String APPS_OUTFIT7_HOST_NAME = "apps.company.example";
    public static final String VIDEO_GALLERY_REPORT_EVENT_URL = "https://" + APPS_OUTFIT7_HOST_NAME + "/rest/talkingFriends/v1/video/report-event/";
    public static final String URI_VIDEO_GALLERY_REPORT_EVENT_URL = "rest/talkingFriends/v1/video/report-event/";
    public static final String URI_VIDEO_GALLERY_MEDIA_YOUTUBE = "YouTube";
    public static final String URI_PARAM_SIG  = "sig";
    public static final String URI_PARAM_TIMESTAMP = "timestamp";
    public static final String URI_SCHEME_HTTP = "https";
    public static final String PREF_GOT_NOTIFICATION = "gotNotification";

    /**
     * Sends a PUT to the users endpoint under the base URL, with the common signed query
     * parameters for the PlayerId signature type plus the player id as eUId. The Uri.Builder is
     * given no scheme, host or path, so its string should be only the query part that gets
     * appended to url.
     */
    public static boolean sendPlayerIdToBe(Context context, String playerId) {
        String url = getBaseUrl() + "/rest/register/external/v1/users";

        String eId = RESTClient.appendCommonQueryParams(new Uri.Builder(), SignatureType.PlayerId.INSTANCE)
                .appendQueryParameter("eUId", playerId)
                .build().toString();

        url += eId;

        MyHttpResponse response = null;
        // Stays -1 if the request throws, so the method then returns false.
        int responseCode = -1;

        try {
            response = RESTClient.getResponse(url, null, RESTClient.RequestType.PUT, new StringBuilder());

            responseCode = response.getResponseCode();
            Logger.verbose(TAG, "REST response code: %s, with reason: %s", responseCode, response.getResponseMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is closed here, on success or failure, before the response code is
            // checked.
            if (response != null) {
                response.closeConnection();
            }
        }

        // client errors usually point to a signature problem
        if (responseCode > 400 && responseCode < 500) {
            Logger.warning(TAG, "Error code %s. Check signature magic (file 'assets/signature.json')", responseCode);
        }

        // Only 200 and 204 count as success; every other code, and a failed request, gives false.
        return (responseCode == 200 || responseCode == 204);
    }

    public static String replaceApps2Maybe(String text, Context context) {
      return replaceApps2Maybe(text, getBaseUrl(), context);
    }

    public static String replaceApps2Maybe(String text, String appBaseUrl, Context context) {
        ServiceUrls urls = ConfigCompat.getServiceUrls();

        // The discovered list is copied so that the extra hostname added below does not change the
        // list service discovery returned.
        List<String> appHostnamePriorityList = new ArrayList<>(FelisCore.getNetworkUtils().getServiceDiscovery().getAppHostnamePriorityList(urls));

        // The extra fixed hostname is considered only when AppConfig.getO7BuildType() is at most
        // 1, and it is checked after every discovered hostname.
        if (AppConfig.getO7BuildType() <= 1) {
            appHostnamePriorityList.add(APPS_OUTFIT7_HOST_NAME);
        }

        for (String appUrl : appHostnamePriorityList) {
            if (text.contains(appUrl) || appUrl.contains(text)) {
                // A candidate that already is the base host, in either direction of containment,
                // is skipped, since replacing it would only put the same host back.
                if (appUrl.contains(appBaseUrl) || appBaseUrl.contains(appUrl)) {
                    continue;
                }

                String baseUrlNoProtocol = appBaseUrl;
                if (appBaseUrl.startsWith("http")) {
                    // strip base protocol
                    baseUrlNoProtocol = appBaseUrl.substring(appBaseUrl.indexOf("://") + 3);
                }

                if (appUrl.startsWith("http")) {
                    appUrl = appUrl.substring(appUrl.indexOf("://") + 3);
                }

                Logger.debug(TAG, "%s replaced: %s with: %s", text, appUrl, baseUrlNoProtocol);

                text = text.replace(appUrl, baseUrlNoProtocol);
                // Only the first matching candidate is applied; String.replace still changes every
                // occurrence of it in the text.
                break;

            }
        }

        return text;
    }

    public static String getBaseUrl() {
        return FelisCore.getNetworkUtils().getServiceDiscovery().getAppBaseUrl();
    }

    /**
     * Builds the rating URL by hand from environment info; only the version name is URL-encoded.
     * The acId parameter is added only after setAccountId has stored a non-null id. For example,
     * stars = 5 adds "&stars=5&devel=false" followed by any acId.
     */
    public static String getRateUrl(String baseRateUrl, int stars, Context context) {
        String baseUrl = (getBaseUrl() + RATE_THIS_APP_ENDPOINT);

        EnvironmentInfo environmentInfo = FelisCore.getEnvironmentInfo();

        String url =  baseUrl +
                "/?appId=" +
                environmentInfo.getAppId() +
                "&v=" +
                URLEncoder.encode(environmentInfo.getAppVersionName()) +
                "&lv=" +
                FelisCore.getEnvironmentInfo().getLibraryVersion() +
                "&uid=" +
                environmentInfo.getUid() +
                "&stars=" +
                stars +
                "&devel=false" +
                (accountId != null ? "&acId=" + accountId : "");

        return url;

    }


    public static String getPrivacyPolicyUrl(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES,
                Context.MODE_PRIVATE);

        String fallbackPrivacyPolicyUrl = "https://privacy.company.example/privacy-policy";
        // Gives the value stored under "pPU", or the fixed fallback URL when that key has never
        // been written.
        String privacyPolicyUrl = prefs.getString("pPU", fallbackPrivacyPolicyUrl);

        return privacyPolicyUrl;
    }

    public static String getProperAuthorityURI(Context context){
       // Returns the authority part of the base URL (host, plus port if one is given);
       // Uri.getAuthority gives null when the URL has none.
       return Uri.parse(getBaseUrl()).getAuthority();
    }

    public static void setAccountId(String id) {
        accountId = id;
    }

    public static String getAccountId() {
        return accountId;
    }

    /**
     * Gives "o7msg=1" when Util.hasPhoneRadio reports a phone radio, otherwise "o7msg=0".
     */
    public static String getO7MsgParam(Context ctx) {
        String msgtype = "0";
        if (Util.hasPhoneRadio(ctx)) {
            msgtype = "1";
        }
        return "o7msg=" + msgtype;
    }

    public static void setOpenItemThroughLinkInterface(OpenItemThroughLinkInterface inter) {
        FunNetworks.openItemThroughLinkInterface = inter;
    }

    public static void setOpenTalkingAppLinkInterface(OpenTalkingAppLinkInterface inter) {
        FunNetworks.openTalkingAppLinkInterface = inter;
    }

    public static void openItemThroughLink(String link) {
        if (openItemThroughLinkInterface == null) {
            Logger.error(TAG, "No interface set to open link in wardrobe!");
            return;
        }

        openItemThroughLinkInterface.openItemThroughLink(link);
    }

    public static void openTalkingAppLink(String link) {
        if (openTalkingAppLinkInterface == null) {
            Logger.error(TAG, "No interface set to open talking app link!");
            return;
        }

        openTalkingAppLinkInterface.openTalkingAppLink(link);
    }

    /**
     * Parses the raw config JSON and returns its clientCountryCode. Any exception while reading or
     * parsing is swallowed and gives null.
     */
    public static String getClientCountryCode(Context context) {
        try {
            String rawData = ConfigCompat.getRawData();
            JSONResponse response = Util.JSONStringToObj(rawData, JSONResponse.class);

            return response.clientCountryCode;
        } catch (Exception ignore) {

        }

        return null;
    }

    public static String getContainerDebugInfo(Activity activity) {
        String localSha1 = Util.getLocalSha1(activity);
        SharedPreferences prefs = activity.getSharedPreferences(FunNetworks.SHARED_PREFERENCES, Context.MODE_PRIVATE);
        final String lastExtractedZip = prefs.getString("videoGalleryLastExtractedZip", "none");
        String lastExtractedZipSha = lastExtractedZip.replace(".zip", "");
        // Each part is cut to its first 8 characters, so a local sha1 beginning "abcdef12" and no
        // stored zip name give "nc = abcdef12, vg = none".
        String debugText = "nc = " + (localSha1.length() > 8 ? localSha1.substring(0, 8) : localSha1) + ", vg = " + (lastExtractedZipSha.length() > 8 ? lastExtractedZipSha.substring(0, 8) : lastExtractedZipSha);

        return debugText;
    }

    /**
     * This getter and the ones that follow pass straight through to GridManager.
     */
    public static String getAdConfig(Context context) {
        return GridManager.getAdJsonString(context);
    }

    public static String getExtConfig(Context context) {
        return GridManager.getExtJsonString(context);
    }

    public static String getCdnItemsConfig(Context context) {
        return GridManager.getCdnItemsConfigurationJsonString(context);
    }

    public static String getUpdateBanner() {
        return GridManager.getUpdateBanner();
    }

    public static String getInterstitialTimeouts() {
        return GridManager.getInterstitialTimeouts();
    }

    public static String getRewardedClipsCaps() {
        return GridManager.getRewardedClipsCaps();
    }

    public static String getIapuPacks(Context context) {
        return GridManager.getIapuPacks(context);
    }

    public static String getShopItems(Context context) {
        return GridManager.getShopItems(context);
    }

    public static String getInventoryApiLibraryVersion(Context context) {
        Resources resources = context.getResources();
        // Looks the string resource up by name at runtime; getIdentifier returns 0 when it does
        // not exist, which makes the method return null.
        int verId = resources.getIdentifier("o7inventory_implementation_version", "string", context.getPackageName());

        return verId > 0 ? resources.getString(verId) : null;
    }

    public static String getFelisCoreVersion(Context context) {
        return FelisCore.getEnvironmentInfo().getLibraryVersion();
    }

    /**
     * Holds the one config value read by getClientCountryCode; the public field's name is the JSON
     * key that gets filled.
     */
    public static class JSONResponse implements NonObfuscatable {
        public String clientCountryCode;
    }

    public interface OpenItemThroughLinkInterface {
        void openItemThroughLink(String link);
    }

    public interface OpenTalkingAppLinkInterface {
        void openTalkingAppLink(String link);
    }

}
