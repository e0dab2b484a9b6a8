/*
 * Builds a bid request as a JSON string from request details passed in by the caller. Each Builder
 * method fills one part of a single RtbRequest held by the builder, and build() serializes that
 * object through Util. The methods may be called in any order before build(). JSON failures are
 * logged and not rethrown: if ext() or regs() fails, that part is not set, and if build() fails it
 * returns null.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.App;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Banner;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.BannerFormat;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Device;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Impression;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Location;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.O7hb;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Publisher;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Source;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.User;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Video;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.CreativeSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtbRequestPayload {
    public static final String TARGETING_PARAMS_KEY_TARGETING = "targeting";
    public static final String TARGETING_PARAMS_KEY_EXT = "ext";
    public static final String TARGETING_PARAMS_KEY_PREBID = "prebid";
    public static final String TARGETING_PARAMS_KEY_BID = "bid";
    public static final String TARGETING_PARAMS_KEY_HB_BIDDER = "hb_bidder";
    public static final String TARGETING_PARAMS_KEY_HB_CACHE_ID = "hb_cache_id";
    public static final String TARGETING_PARAMS_KEY_HB_CACHE_PATH = "hb_cache_path";
    public static final String TARGETING_PARAMS_KEY_HB_CACHE_HOST = "hb_cache_host";
    private static final String PROPERTY_EXT = "ext";
    private static final String PROPERTY_GDPR = "gdpr";
    private static final String PROPERTY_LGPD = "lgpd";
    private static final String PROPERTY_COPPA = "coppa";
    private static final String PROPERTY_TARGETING = "targeting";
    private static final String PROPERTY_PREBID = "prebid";
    private static final String PROPERTY_O7HB = "o7hb";
    private static final String PROPERTY_GDPR_TCF_CONSENT_STRING = "consent";
    // CCPA
    private static final String PROPERTY_CCPA_US_PRIVACY_STRING = "us_privacy";
    // OMID
    private static final String PROPERTY_OMIDPN = "omidpn";
    private static final String PROPERTY_OMIDPV = "omidpv";
    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    public static class Builder {
        /**
         * The one request object that every builder method writes into; getDevice() and
         * getImpressions() read from it, and build() serializes it.
         */
        RtbRequest request = new RtbRequest();

        public Builder id(String id) {
            request.setId(id);
            return this;
        }

        /**
         * Only a true flag writes anything (test = 1). Passing false leaves the field as it was,
         * so it does not undo an earlier true call.
         */
        public Builder isInTestMode(boolean isTest) {
            if (isTest) {
                request.setTest(1);
            }
            return this;
        }

        public Builder maxExchangeTimeMillis(Integer maxExchangeTimeMillis) {
            request.setMaxExchangeTimeMillis(maxExchangeTimeMillis);
            return this;
        }

        /**
         * The arguments reach the Device constructor in a different order from this signature, and
         * countryCode is wrapped in a Location. When editing, follow the constructor's parameter
         * order.
         */
        public Builder device(int lmt, int width, int height, int ppi, int pixelRatio, int js, String user_agent, String ip, int devicetype, String make, String model, String osName,
                              String osVersion, String language, String ifa, int type, String countryCode) {
            request.setDevice(new Device(osVersion, ip, user_agent, ppi, pixelRatio, js, devicetype, type, make, width, height, ifa, lmt, new Location(countryCode), language, osName, model));
            return this;
        }

        public Builder app(String appId, String appName, String bundle, String publisherId, String publisherName) {
            request.setApp(new App(appId, appName, bundle, new Publisher(publisherId, publisherName)));
            return this;
        }

        public Builder ext(List<String> categories, String position, String section, String language, Map<String, Integer> created, Map<String, Integer> impressions, String pageUrl) {
            try {
                // An empty object node is parsed from "{}" so that it can be cast to ObjectNode
                // and have the o7hb child attached.
                JsonNode ext = Util.deserializeJsonString("{}", JsonNode.class);
                // The O7hb object goes through a serialize-then-parse round trip to become an
                // ObjectNode, which is then nested under the "o7hb" key of ext. If either step
                // throws, setExtension is skipped.
                ObjectNode o7Hb = Util.deserializeJsonString(Util.serializeJavaObjectAsString(new O7hb(categories, position, section, pageUrl, language, created, impressions)), ObjectNode.class);
                ((ObjectNode) ext).put(PROPERTY_O7HB, o7Hb);

                request.setExtension(ext);
            } catch (IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
            return this;
        }

        public Builder imp(String id,
                           boolean isVideoImp,
                           CreativeSize impSize,
                           int impInstl,
                           String tagId,
                           int[] bannerApi,
                           int bannerPos,
                           List<String> videoMimes,
                           int[] videoProtocols,
                           int videoPlaybackMethod,
                           int[] videoApi,
                           Map<String, Object> ext,
                           Double bidfloor) {
            // Exactly one of banner and video ends up non-null, and the other is passed to
            // Impression as null.
            Banner banner = null;
            Video video = null;

            if (isVideoImp) {
                video = new Video(videoMimes, videoProtocols, impSize.getWidth(), impSize.getHeight(), videoApi, videoPlaybackMethod);
            } else {
                // The banner carries a single format that repeats its own size. For example, a
                // 320x50 impSize gives format [320x50] plus w=320 and h=50.
                List<BannerFormat> format = new ArrayList<>();
                format.add(new BannerFormat(impSize.getWidth(), impSize.getHeight()));
                banner = new Banner(format, impSize.getWidth(), impSize.getHeight(), bannerApi, bannerPos);
            }
            // Each call builds a fresh list that holds only this one impression.
            List<Impression> impressionList = new ArrayList<>();
            impressionList.add(new Impression(id, banner, video, tagId, impInstl, bidfloor, ext));
            request.setImpressions(impressionList);
            return this;
        }

        public Builder regs(JurisdictionZones jurisdiction, boolean useCoppaFalse, String consent) {
            try {
                JsonNode regs = Util.deserializeJsonString("{}", JsonNode.class);

                ObjectNode ext = null;
                String jurisdictionField = null;

                // GDPR maps to "gdpr" and LGPD maps to "lgpd". Every other zone sets no
                // jurisdiction field.
                switch (jurisdiction) {
                    case GDPR:
                        jurisdictionField = PROPERTY_GDPR;
                        break;
                    case LGPD:
                        jurisdictionField = PROPERTY_LGPD;
                        break;
                    default:
                        break;
                }

                // regs.ext is created only when a jurisdiction flag or a consent string has to go
                // in it. With neither, regs holds only coppa. If creating ext fails, the error is
                // logged and both fields are dropped.
                if (jurisdictionField != null || consent != null) {
                    try {
                        ext = (ObjectNode) Util.deserializeJsonString("{}", JsonNode.class);
                    } catch (IOException e) {
                        LOGGER.error(e.getMessage(), e);
                    }
                }

                if (jurisdictionField != null && ext != null) {
                    ext.put(jurisdictionField, 1);
                }

                ((ObjectNode) regs).put(PROPERTY_COPPA, useCoppaFalse ? 0 : 1);

                // This consent string is written under "us_privacy" in regs.ext. It is separate
                // from the TCF consent string that user() places in the user extension.
                if (consent != null && ext != null) {
                    ext.put(PROPERTY_CCPA_US_PRIVACY_STRING, consent);
                }

                // Worked example: GDPR, useCoppaFalse=false and consent "x" give
                // {"coppa":1,"ext":{"gdpr":1,"us_privacy":"x"}}. Coppa is written whether or not
                // ext exists: 0 when useCoppaFalse is true, otherwise 1.
                if (ext != null) {
                    ((ObjectNode) regs).put(PROPERTY_EXT, ext);
                }

                request.setRegulations(regs);
            } catch (IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
            return this;
        }

        /**
         * The user extension is always a map. It stays empty when tcfConsentString is null and
         * otherwise holds the string under "consent".
         */
        public Builder user(Integer age, String gender, String tcfConsentString) {
            Map<String, Object> user_ext = new HashMap<>();

            if (tcfConsentString != null) {
                user_ext.put(PROPERTY_GDPR_TCF_CONSENT_STRING, tcfConsentString);
            }

            request.setUser(new User(age, gender, user_ext));
            return this;
        }

        /**
         * When OMID is disabled the source is never set. When it is enabled, both omidpn and
         * omidpv are put in the map, even if they are null.
         */
        public Builder source(boolean isOmidEnabled, String omidPn, String omidPv) {
            if (isOmidEnabled) {
                Map<String, Object> extSource = new HashMap<>();
                extSource.put(PROPERTY_OMIDPN, omidPn);
                extSource.put(PROPERTY_OMIDPV, omidPv);

                request.setSource(new Source(extSource));
            }
            return this;
        }

        public Device getDevice() {
            return request.getDevice();
        }

        public List<Impression> getImpressions() {
            return request.getImpressions();
        }

        /**
         * Returns null if serialization throws, so callers must check the result before sending
         * it.
         */
        public String build() {
            String requestJson = null;
            try {
                requestJson = Util.serializeJavaObjectAsString(request);
            } catch (IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
            return requestJson;
        }
    }

    /**
     * Treats any string that contains a colon as IPv6 and returns false for null.
     */
    private static boolean isIpv6Format(String ip) {
        return ip != null && ip.contains(":");
    }
}
