/*
 * Gathers the values a real-time bidding request is built from: fixed constants, device and app
 * facts read from the Android Context and Build, the active network, and fields that depend on
 * privacy rules. The privacy-dependent getters share the state given to the constructor: the
 * legislation service, the ad network name and whether the placement is interest-based. Gender,
 * year of birth, the do-not-track value and per-bidder consents are released only when the
 * placement is interest-based and the vendor info for that network allows it. Getters don't depend
 * on each other and can be called in any order after construction, but several use the legislation
 * or app-context service without a null check.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.preference.PreferenceManager;

import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.LegislationService;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.api.o7.legislation.VendorInfo;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.CreativeSizesUtils;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtbParameterProvider {

    private final static Logger LOGGER = LoggerFactory.getLogger("navidad");

    private static final int BANNER_POSITION_ON_SCREEN = 1;
    private static final String DEVICE_OS = "Android";
    private static final int DEVICE_TYPE = 1;
    private static final String IMP_ID = "1";
    private static final int JS = 1; // SUPPORTED
    private static final int MAX_EXCHANGE_TIME_MILLIS = 1500;
    private static final String PUBLISHER_DOMAIN = "ixtenix.com";
    private static final String PUBLISHER_NAME = "Outfit7";
    private static final int VIDEO_POSITION_ON_SCREEN = 7;

    private static final int API_MRAID1 = 3;
    private static final int API_MRAID2 = 5;
    private static final int API_OMID1 = 7;

    // protocol (VAST 2.0)
    private static final int PROTOCOL_VAST_1_0 = 1;
    private static final int PROTOCOL_VAST_1_0_WRAPPER = 4;
    private static final int PROTOCOL_VAST_2_0 = 2;
    private static final int PROTOCOL_VAST_2_0_WRAPPER = 5;

    private static final String CONNECTION_TYPE_WIFI = "WIFI";
    private static final String CONNECTION_TYPE_MOBILE = "MOBILE";
    private static final int ENABLED = 1;
    private static final int DISABLED = 0;

    private static final String USER_GENDER_MALE = "M";
    private static final String USER_GENDER_FEMALE = "F";
    private static final String USER_GENDER_OTHER = "O";

    private static final String PROPERTY_ID = "id";

    public String getPublisherDomain() {
        return PUBLISHER_DOMAIN;
    }

    public String getPublisherName() {
        return PUBLISHER_NAME;
    }

    public String getImpId() {
        return IMP_ID;
    }

    public int getBannerPositionOnScreen() {
        return BANNER_POSITION_ON_SCREEN;
    }

    public int getVideoPositionOnScreen() {
        return VIDEO_POSITION_ON_SCREEN;
    }

    public int getJS() {
        return JS;
    }

    public String getLibraryVersion() {
        return "3.2.6";
    }

    public String getDeviceOS() {
        return DEVICE_OS;
    }

    public String getDevicePlatform() {
        return DEVICE_OS;
    }

    public int getDeviceType() {
        return DEVICE_TYPE;
    }

    public int getMaxExchangeTimeMillis() {
        return MAX_EXCHANGE_TIME_MILLIS;
    }

    /**
     * Uses the label resource when one is set (labelRes non-zero), so the name follows the current
     * locale; otherwise it falls back to the non-localized label.
     */
    public String getApplicationName(final Context ctx) {
        final ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(stringId);
    }

    public String getPackageName(final Context ctx) {
        return ctx.getPackageName();
    }

    /**
     * Example: "com.example.game" splits into [com, example, game]; reversing the Arrays.asList
     * view reverses the backing array itself, so the loop below reads [game, example, com] and
     * yields "game.example.com".
     */
    public String getApplicationDomain(final Context ctx) {
        // reverse the dot-separated parts of the package name
        String packageName = getPackageName(ctx);
        String[] dirs = packageName.split("\\.");
        Collections.reverse(Arrays.asList(dirs));


        // Joins with dots only between parts, so there is no trailing dot; a package name without
        // dots comes back unchanged.
        StringBuilder appDomain = new StringBuilder();
        for (int i = 0; i < dirs.length; i++) {
            appDomain.append(dirs[i]);
            if (i < dirs.length - 1) {
                appDomain.append(".");
            }
        }
        return appDomain.toString();
    }

    public String getBrowserUserAgent(final Context ctx) {
        return WebSettings.getDefaultUserAgent(ctx);
    }

    /**
     * Starts at 1 and drops to 0 only for an interest-based placement whose network vendor info
     * allows it; a missing legislation service raises IllegalStateException rather than failing
     * later.
     */
    public int getDoNotTrack() {
        int doNotTrack = 1;
        if (legislationService == null) {
            throw new IllegalStateException();
        }
        VendorInfo vendorInfo = legislationService.getVendorInfo(adNetworkName);
        if (isIbaPlacement && vendorInfo.isIbaAllowed()) {
            doNotTrack = 0;
        }
        return doNotTrack;

    }

    /**
     * Kept identical to the do-not-track value, so both request fields always agree.
     */
    public int getLimitAdTracking() {
        return getDoNotTrack();
    }

    /**
     * Each size getter builds a new CreativeSizesUtils, and height and width are computed by
     * separate calls.
     */
    public int getPixelsPerLinerInch(final Context ctx) {
        return new CreativeSizesUtils().getPixelPerLinearInch(ctx);
    }

    public int getFullScreenPxHeight(Context ctx) {
        return new CreativeSizesUtils().getFullScreenPxSize(ctx).getHeight();
    }

    public int getFullScreenPxWidth(Context ctx) {
        return new CreativeSizesUtils().getFullScreenPxSize(ctx).getWidth();
    }

    public String getDeviceHardwareVersion() {
        return Build.HARDWARE;
    }

    public String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceMake() {
        return Build.MANUFACTURER;
    }

    /**
     * Yields an empty string rather than null when there is no app-context service; otherwise the
     * service's value is passed through unchanged.
     */
    public String getIFA() {
        String gaId = "";
        if (appContextService != null) {
            gaId = appContextService.getAdvertisingId();
        }
        return gaId;
    }

    public String getBrowserLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Reads the jurisdiction on every call: GDPR gives 0 here and 1 from getGdprFlag, and any
     * other zone gives the reverse.
     */
    public int getCoppaFlag() {
        JurisdictionZones jurisdiction = legislationService.getJurisdiction();
        return jurisdiction == JurisdictionZones.GDPR ? 0 : 1;
    }

    public int getGdprFlag() {
        JurisdictionZones jurisdiction = legislationService.getJurisdiction();
        return jurisdiction == JurisdictionZones.GDPR ? 1 : 0;
    }

    public JurisdictionZones getJurisdictionZone() {
        return legislationService.getJurisdiction();
    }

    /**
     * Reads the consent string stored in default shared preferences under this key; null when
     * nothing is stored. getCcpaIabUsPrivacyString works the same way with its own key.
     */
    public String getGdprIabTcfConsentString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
    }

    public String getCcpaIabUsPrivacyString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABUSPrivacy_String", null);
    }

    public String getUid() {
        return appContextService.getUID();
    }

    /**
     * Normalizes case, so "m" comes back as "M"; any other value, a null gender or a placement not
     * allowed interest-based data gives null.
     */
    public String getGender() {
        VendorInfo vendorInfo = legislationService.getVendorInfo(adNetworkName);
        if (isIbaPlacement && vendorInfo.isIbaAllowed()) {
            String gender = legislationService.getLegislationUserData(adNetworkName).getGender();
            if (gender != null) {
                if (gender.equalsIgnoreCase(USER_GENDER_MALE)) {
                    return USER_GENDER_MALE;
                } else if (gender.equalsIgnoreCase(USER_GENDER_FEMALE)) {
                    return USER_GENDER_FEMALE;
                } else if (gender.equalsIgnoreCase(USER_GENDER_OTHER)) {
                    return USER_GENDER_OTHER;
                }
            }
        }
        return null;
    }

    /**
     * A year that is zero or negative becomes null, the same result as a disallowed placement.
     */
    public Integer getYearOfBirth() {
        VendorInfo vendorInfo = legislationService.getVendorInfo(adNetworkName);
        if (isIbaPlacement && vendorInfo.isIbaAllowed()) {
            Integer yearOfBirth = legislationService.getLegislationUserData(adNetworkName).getYearOfBirth();
            return yearOfBirth > 0 ? yearOfBirth : null;
        } else return null;
    }

    /**
     * A null list from the service is replaced by a new empty list, so callers can iterate without
     * a check.
     */
    public List<String> getInstalledApps() {
        final List<String> installedApps = appContextService.getInstalledApps();
        return installedApps == null ? new ArrayList<>() : installedApps;
    }

    /**
     * Example: package "com.example.game" with INTERSTITIAL gives
     * "com.example.game_interstitial_Android"; Locale.ENGLISH keeps the lowercasing independent of
     * the device locale.
     */
    public String getTagId(final Context ctx, final AdTypes adType) {
        // [app_id]_[ad_type]_[Android]
        final String slash = "_";
        return ctx.getPackageName() + slash + adType.name().toLowerCase(Locale.ENGLISH) + slash + "Android";
    }

    /**
     * Maps the active network's type name: "WIFI" gives 2, "MOBILE" gives 3, and any other name or
     * no active network gives 0.
     */
    public int getDeviceConnectionType(final Context ctx) {
        final ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        int connType = 0;
        if (activeNetworkInfo != null) {
            final String conType = activeNetworkInfo.getTypeName();
            switch (conType) {
                case CONNECTION_TYPE_WIFI:
                    connType = 2;
                    break;
                case CONNECTION_TYPE_MOBILE:
                    connType = 3;
                    break;
                default:
                    connType = 0;
            }
        }
        return connType;
    }

    public String getUserCountry() {
        return appContextService.getUserCountry();
    }

    /**
     * Creates a fresh random UUID on every call, so two calls never share an id; a caller needing
     * one id per request must keep the first.
     */
    public String getRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Copies into an array one longer and appends the element; the input is not modified. Example:
     * [3, 5] plus 7 gives [3, 5, 7].
     */
    private int[] addToArray(int[] array, int element) {
        int[] newArray = new int[array.length + 1];
        System.arraycopy(array, 0, newArray, 0, array.length);
        newArray[newArray.length - 1] = element;
        return newArray;
    }

    /**
     * Builds a new array on each call, so a caller may modify the result; getVideoApi follows the
     * same pattern.
     */
    public int[] getBannerApi(boolean isOmid) {
        int[] bannerApi = {API_MRAID1, API_MRAID2};
        return isOmid ? addToArray(bannerApi, API_OMID1) : bannerApi;
    }

    /**
     * Returns null when the current jurisdiction differs from the requested zone, which callers
     * can tell apart from an empty map when no bidders were sent.
     */
    public Map<String, Integer> getConsentsForBidders(final JurisdictionZones jurisdictionZone,
                                                      final Map<String, RtbBidderPayload> sentBidders) {
        if (legislationService.getJurisdiction() == jurisdictionZone) {
            final Map<String, Integer> consents = new HashMap<>();
            // Keys come from each payload's network id, not from the map key, so bidders sharing a
            // network id collapse into one entry and the last one visited wins.
            for (Map.Entry<String, RtbBidderPayload> bidder : sentBidders.entrySet()) {
                VendorInfo vendorInfo = legislationService.getVendorInfo(bidder.getValue().getNetworkId());
                int allowed = 0;
                // Consent is 1 only for an interest-based placement whose vendor allows it, the
                // same gate as getDoNotTrack.
                if (isIbaPlacement && vendorInfo.isIbaAllowed()) {
                    allowed = 1;
                }
                consents.put(bidder.getValue().getNetworkId(), allowed);
            }
            return consents;
        } else {
            return null;
        }
    }

    /**
     * Arrays.asList returns a fixed-size list, so adding to it throws.
     */
    public List<String> getMimes() {
        return Arrays.asList("video/mp4");
    }

    public int[] getProtocols() {
        return new int[]{PROTOCOL_VAST_1_0, PROTOCOL_VAST_1_0_WRAPPER, PROTOCOL_VAST_2_0, PROTOCOL_VAST_2_0_WRAPPER};
    }

    public int[] getVideoApi(boolean omidFlag) {
        int[] videoApi = {API_MRAID1, API_MRAID2};
        return omidFlag ? addToArray(videoApi, API_OMID1) : videoApi;
    }

    /**
     * The first three digits are taken as one number and the rest as another, joined by a dash;
     * parseInt drops leading zeros, so "123045" becomes "123-45". An empty or null operator string
     * gives null.
     */
    public String getMobileCountryCodeAndMobileNetworkCode(final Context ctx) {
        TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String telNetworkOperator = telManager.getNetworkOperator();
        String mccmnc = null;
        if (!TextUtils.isEmpty(telNetworkOperator)) {
            mccmnc = Integer.parseInt(telNetworkOperator.substring(0, 3)) +
                    "-" + Integer.parseInt(telNetworkOperator.substring(3));
        }
        return mccmnc;
    }

    public boolean isVideo(CreativeContentTypes creativeContentType) {
        return creativeContentType == CreativeContentTypes.VIDEO;
    }

    /**
     * Returns 1 only for INTERSTITIAL and REWARDED and 0 for every other ad type.
     */
    public int isFullScreen(AdTypes adType) {
        switch (adType) {
            case INTERSTITIAL:
            case REWARDED:
                return 1;
            default:
                return 0;
        }
    }

    public String getDeviceDate() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // The pattern has no zero padding, so a single-digit day or month appears as one digit;
        // the default locale decides the digits used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Unlike getGender, this checks only the placement flag and whether this network's user data
     * holds an age, not the vendor info.
     */
    public boolean isAgeGatePassed() {
        return isIbaPlacement && (legislationService.getLegislationUserData(adNetworkName).getAge() != null);
    }

    /**
     * Returns null when the package lookup fails (the error is logged) or when the package has no
     * version name.
     */
    public String getAppVersionName(Context ctx) {
        String version = null;
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (pInfo != null) {
                version = pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return version;
    }

    /**
     * Returns the map given to the constructor as is, which may be null; getBidFloor does the same
     * for the floor.
     */
    public Map<String, Object> getImpressionExtension() {
        return rtbImpressionExtension;
    }

    public Double getBidFloor() {
        return bidFloor;
    }

    private LegislationService legislationService;
    private AppContextService appContextService;
    /**
     * Used to look up both the vendor info and the user data for the privacy-dependent getters.
     */
    private String adNetworkName;
    /**
     * Required for every privacy-dependent result; when false, gender and year of birth are null,
     * do-not-track is 1 and all consents are 0.
     */
    private boolean isIbaPlacement;
    private Map<String, Object> rtbImpressionExtension;
    private Double bidFloor;

    /**
     * Stores each argument as given; nothing is validated or copied, and most getters rely on
     * non-null services.
     */
    public RtbParameterProvider(final LegislationService legislationService,
                                final AppContextService appContextService,
                                final String adNetworkName,
                                final boolean isIbaPlacement,
                                final Map<String, Object> rtbImpressionExtension,
                                final Double bidFloor) {
        this.legislationService = legislationService;
        this.appContextService = appContextService;
        this.adNetworkName = adNetworkName;
        this.isIbaPlacement = isIbaPlacement;
        this.rtbImpressionExtension = rtbImpressionExtension;
        this.bidFloor = bidFloor;
    }
}
