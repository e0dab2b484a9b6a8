/*
 * Holds an ad configuration tree as plain value objects: a root with a list of ad units plus
 * refresh and retry intervals, where each unit carries one display strategy and a map of selector
 * configs, and each selector holds a list of adapter configs. Every type is built through its own
 * fluent builder, whose field defaults are the only defaults applied. Each build() passes the
 * collected values to a constructor without validation or copying. Lombok's @Getter generates the
 * read accessors, and JSON reading and writing of the root go through the serializer and
 * deserializer classes named in its annotations. The root, its builder and the four nested config
 * types implement Serializable; the nested builders do not.
 */
package com.ixtenix.inventory.navidad.o7.config;

import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

/**
 * Lombok generates a getter for each field, though the root's fields are also public and
 * non-final, so callers can reassign them after construction. JSON mapping is delegated to the two
 * annotation-named classes rather than derived from these fields.
 */
@Getter
@JsonRootName("nAC")
@JsonDeserialize(using = NavidAdConfigDeserializer.class)
@JsonSerialize(using = NavidAdConfigSerializer.class)
public class NavidAdConfig implements Serializable {
    /**
     * Stays null unless the builder's adUnits(...) is called. The two intervals are in seconds and
     * are turned into milliseconds by the getters below.
     */
    public List<AdUnitConfig> adUnits;
    public Long refreshIntervalSeconds;
    public Long retryIntervalSeconds;
    public List<String> eventTrackingEids;

    /**
     * Private, so instances come from builder(). The references are stored as given, so later
     * changes to the passed lists show through this object.
     */
    private NavidAdConfig(List<AdUnitConfig> adUnits, Long refreshIntervalSeconds, Long retryIntervalSeconds, List<String> eventTrackingEids) {
        this.adUnits = adUnits;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
        this.retryIntervalSeconds = retryIntervalSeconds;
        this.eventTrackingEids = eventTrackingEids;
    }

    public static NavidAdConfigBuilder builder() {
        return new NavidAdConfigBuilder();
    }

    /**
     * Converts by multiplying by 1000, so the builder default of 3600 gives 3,600,000 ms. The Long
     * is unboxed for the multiplication, so a null interval, which the builder allows, throws
     * NullPointerException here.
     */
    public Long getRefreshIntervalMilliseconds() {
        return refreshIntervalSeconds * 1000;
    }

    /**
     * Same conversion for the retry interval: the default of 60 becomes 60,000 ms, and a null
     * value throws on unboxing.
     */
    public Long getRetryIntervalMilliseconds() {
        return retryIntervalSeconds * 1000;
    }

    /**
     * Collects the root values, and fields that are not set keep the defaults below. build() may
     * be called repeatedly; each call produces a new config that shares the builder's list
     * references.
     */
    public static class NavidAdConfigBuilder implements Serializable {
        private List<AdUnitConfig> adUnits;
        /**
         * Defaults are 3600 s for refresh and 60 s for retry. adUnits stays null, while
         * eventTrackingEids starts as an empty list, so a config built without that setter has an
         * empty, non-null list. That list is shared with any other config built from the same
         * builder.
         */
        private Long refreshIntervalSeconds = 3600L;
        private Long retryIntervalSeconds = 60L;
        private List<String> eventTrackingEids = new ArrayList<>();

        public NavidAdConfigBuilder adUnits(List<AdUnitConfig> adUnits) {
            this.adUnits = adUnits;
            return this;
        }

        /**
         * Passing null replaces the default rather than restoring it, and
         * getRefreshIntervalMilliseconds then throws on that config.
         */
        public NavidAdConfigBuilder refreshIntervalSeconds(Long refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public NavidAdConfigBuilder retryIntervalSeconds(Long retryIntervalSeconds) {
            this.retryIntervalSeconds = retryIntervalSeconds;
            return this;
        }

        public NavidAdConfigBuilder eventTrackingEids(List<String> eventTrackingEids) {
            this.eventTrackingEids = eventTrackingEids;
            return this;
        }

        public NavidAdConfig build() {
            return new NavidAdConfig(adUnits, refreshIntervalSeconds, retryIntervalSeconds, eventTrackingEids);
        }

        @Override
        public String toString() {
            // Labels the two intervals as times in seconds instead of by field name, and prints
            // the lists through their own toString.
            return "NavidAdConfig.NavidAdConfigBuilder(adUnits=" + adUnits + ", refresh time (s)="
                    + refreshIntervalSeconds + ", retry time (s)=" + retryIntervalSeconds + ", eventTrackingEids="
                    + eventTrackingEids + ")";
        }
    }

    /**
     * One ad unit: an id and type string, the display strategy used for it, and selector configs
     * keyed by string. The fields are final, but the map is held by reference, so its contents can
     * still change.
     */
    @Getter
    public static class AdUnitConfig implements Serializable {
        private final String id;
        private final String type;
        private final DisplayStrategyConfig displayStrategyConfig;
        private final Map<String, AdSelectorConfig> adSelectorConfigs;

        /**
         * Public, unlike the other nested config constructors, so callers can skip the builder. No
         * argument is checked for null.
         */
        public AdUnitConfig(String id,
                            String type,
                            DisplayStrategyConfig displayStrategyConfig,
                            Map<String, AdSelectorConfig> adSelectorConfigs) {
            this.id = id;
            this.type = type;
            this.displayStrategyConfig = displayStrategyConfig;
            this.adSelectorConfigs = adSelectorConfigs;
        }

        public static AdUnitConfigBuilder builder() {
            return new AdUnitConfigBuilder();
        }

        /**
         * Its constructor is package-private, so code outside this package reaches it through
         * AdUnitConfig.builder(). Every field starts null.
         */
        public static class AdUnitConfigBuilder {
            private String id;
            private String type;
            private DisplayStrategyConfig displayStrategyConfig;
            private Map<String, AdSelectorConfig> adSelectorConfigs;

            AdUnitConfigBuilder() {}

            public AdUnitConfigBuilder id(String id) {
                this.id = id;
                return this;
            }

            public AdUnitConfigBuilder type(String type) {
                this.type = type;
                return this;
            }

            public AdUnitConfigBuilder displayStrategyConfig(DisplayStrategyConfig displayStrategyConfig) {
                this.displayStrategyConfig = displayStrategyConfig;
                return this;
            }

            public AdUnitConfigBuilder adSelectorConfigs(Map<String, AdSelectorConfig> adSelectorConfigs) {
                this.adSelectorConfigs = adSelectorConfigs;
                return this;
            }

            /**
             * Passes the references straight to the constructor. No field is required, so an
             * untouched builder yields a unit whose fields are all null.
             */
            public AdUnitConfig build() {
                return new AdUnitConfig(id, type, displayStrategyConfig, adSelectorConfigs);
            }

            @Override
            public String toString() {
                // Reads displayStrategyConfig.getId(), so calling toString before
                // displayStrategyConfig is set throws NullPointerException.
                return "NavidAdConfig.AdUnitConfig.AdUnitConfigBuilder(id=" + id + ", type=" + type
                        + ", displayStrategy=" + displayStrategyConfig.getId() + ", adSelectorConfigs="
                        + adSelectorConfigs + ", stopConditions=)";
            }
        }
    }

    /**
     * Settings for one selector: timing values in seconds, iteration and storage limits, an
     * untyped params object, the adapter configs and a list of stop-condition strings. The numeric
     * settings are primitive ints, so they always hold a number, and unset ones take the builder
     * defaults.
     */
    @Getter
    public static class AdSelectorConfig implements Serializable {
        private final String id;
        private final int selectorTimeoutSecs;
        private final int adapterLoadTimeoutSecs;
        private final int bannerReloadIntervalSecs;
        private final int bannerRefreshIntervalSecs;
        private final int maxIteration;
        private final int maxStorageSize;
        private final int waterfallPauseSecs;
        private final int adapterExtendedLoadTimeoutSecs;
        /**
         * Typed as Object, so any value can be stored. Java serialization of this class succeeds
         * only if the stored object is itself Serializable.
         */
        private final Object params;
        private final List<AdAdapterConfig> adAdapterConfigs;
        private final List<String> stopConditions;

        public AdSelectorConfig(String id, int selectorTimeoutSecs, int adapterLoadTimeoutSecs, int bannerReloadIntervalSecs,
                                int bannerRefreshIntervalSecs, int maxIteration, int maxStorageSize, int waterfallPauseSecs,
                                int adapterExtendedLoadTimeoutSecs, Object params, List<AdAdapterConfig> adAdapterConfigs, List<String> stopConditions) {
            this.id = id;
            this.selectorTimeoutSecs = selectorTimeoutSecs;
            this.adapterLoadTimeoutSecs = adapterLoadTimeoutSecs;
            this.bannerReloadIntervalSecs = bannerReloadIntervalSecs;
            this.bannerRefreshIntervalSecs = bannerRefreshIntervalSecs;
            this.maxIteration = maxIteration;
            this.maxStorageSize = maxStorageSize;
            this.waterfallPauseSecs = waterfallPauseSecs;
            this.adapterExtendedLoadTimeoutSecs = adapterExtendedLoadTimeoutSecs;
            this.params = params;
            this.adAdapterConfigs = adAdapterConfigs;
            this.stopConditions = stopConditions;
        }

        public static AdSelectorConfigBuilder builder() {
            return new AdSelectorConfigBuilder();
        }

        /**
         * Defaults apply when a setter is not called: 300 s selector timeout, 10 s adapter load
         * timeout, 15 s banner reload, 20 s banner refresh, one iteration, a storage size of one,
         * and zero for both the waterfall pause and the extended load timeout. The id, params and
         * both lists start null.
         */
        public static class AdSelectorConfigBuilder {
            private String id;
            private int selectorTimeoutSecs = 300;
            private int adapterLoadTimeoutSecs = 10;
            private int bannerReloadIntervalSecs = 15;
            private int bannerRefreshIntervalSecs = 20;
            private int maxIteration = 1;
            private int maxStorageSize = 1;
            private int waterfallPauseSecs = 0;
            private int adapterExtendedLoadTimeoutSecs = 0;
            private Object params;
            private List<AdAdapterConfig> adAdapterConfigs;
            private List<String> stopConditions;

            AdSelectorConfigBuilder() {}

            public AdSelectorConfigBuilder id(String id) {
                this.id = id;
                return this;
            }

            public AdSelectorConfigBuilder params(Object params) {
                this.params = params;
                return this;
            }

            public AdSelectorConfigBuilder adAdapterConfigs(List<AdAdapterConfig> adAdapterConfigs) {
                this.adAdapterConfigs = adAdapterConfigs;
                return this;
            }

            public AdSelectorConfigBuilder stopConditions(List<String> stopConditions) {
                this.stopConditions = stopConditions;
                return this;
            }

            public AdSelectorConfigBuilder selectorTimeoutSecs(int selectorTimeoutSecs) {
                this.selectorTimeoutSecs = selectorTimeoutSecs;
                return this;
            }

            public AdSelectorConfigBuilder adapterLoadTimeoutSecs(int adapterLoadTimeoutSecs) {
                this.adapterLoadTimeoutSecs = adapterLoadTimeoutSecs;
                return this;
            }

            public AdSelectorConfigBuilder bannerReloadIntervalSecs(int bannerReloadIntervalSecs) {
                this.bannerReloadIntervalSecs = bannerReloadIntervalSecs;
                return this;
            }

            public AdSelectorConfigBuilder bannerRefreshIntervalSecs(int bannerRefreshIntervalSecs) {
                this.bannerRefreshIntervalSecs = bannerRefreshIntervalSecs;
                return this;
            }

            public AdSelectorConfigBuilder maxIteration(int maxIteration) {
                this.maxIteration = maxIteration;
                return this;
            }

            public AdSelectorConfigBuilder maxStorageSize(int maxStorageSize) {
                this.maxStorageSize = maxStorageSize;
                return this;
            }

            public AdSelectorConfigBuilder waterfallPauseSecs(int waterfallPauseSecs) {
                this.waterfallPauseSecs = waterfallPauseSecs;
                return this;
            }

            public AdSelectorConfigBuilder adapterExtendedLoadTimeoutSecs(int adapterExtendedLoadTimeoutSecs) {
                this.adapterExtendedLoadTimeoutSecs = adapterExtendedLoadTimeoutSecs;
                return this;
            }

            /**
             * The int setters accept any value, so zero or negative timeouts and limits pass
             * through to the config unchecked.
             */
            public AdSelectorConfig build() {
                return new AdSelectorConfig(id, selectorTimeoutSecs, adapterLoadTimeoutSecs, bannerReloadIntervalSecs,
                        bannerRefreshIntervalSecs, maxIteration, maxStorageSize, waterfallPauseSecs,
                        adapterExtendedLoadTimeoutSecs, params, adAdapterConfigs, stopConditions);
            }

            @Override
            public String toString() {
                // Prints only some fields: maxIteration, maxStorageSize, waterfallPauseSecs and
                // adapterExtendedLoadTimeoutSecs are left out.
                return "NavidAdConfig.AdSelectorConfig.AdSelectorConfigBuilder(id=" + id + ", selectorTimeoutSecs="
                        + selectorTimeoutSecs + ", adapterLoadTimeoutSecs=" + adapterLoadTimeoutSecs
                        + ", bannerReloadIntervalSecs=" + bannerReloadIntervalSecs + ", bannerRefreshIntervalSecs="
                        + bannerRefreshIntervalSecs + ", params=" + params + ", adAdapterConfigs=" + adAdapterConfigs
                        + ", stopConditions=" + stopConditions + ")";
            }
        }
    }

    /**
     * Configuration for one adapter entry of a selector. Its timing fields are boxed Integers,
     * unlike the selector's ints, and the builder gives them no default, so they stay null unless
     * set. Lombok names the two boolean getters isIba() and isDataSharingAllowed().
     */
    @Getter
    public static class AdAdapterConfig implements Serializable {
        private final String sdkId;
        private final String adProviderId;
        private final String factoryImplementation;
        private final String creativeContentType;
        private final boolean iba;
        private final Integer adapterLoadTimeoutSecs;
        private final Integer adapterShowTimeoutSecs;
        private final Integer bannerReloadIntervalSecs;
        private final Integer bannerRefreshIntervalSecs;
        private final List<String> filterList;
        private final Map<String, String> placement;
        /**
         * Map values may be of any type, and Java serialization of the adapter needs each of them
         * to be Serializable. Like the other collections, this map is stored by reference.
         */
        private final Map<String, Object> ext;
        private final Double score;
        private final String priceTarget;
        private final boolean dataSharingAllowed;
        private final Map<String, Map<String, String>> customAgeSettings;

        /**
         * Package-private, so code outside this package builds adapters through builder(). Values
         * are stored as given.
         */
        AdAdapterConfig(String sdkId, String adProviderId, String factoryImplementation, String creativeContentType, boolean iba,
                        Integer adapterLoadTimeoutSecs, Integer adapterShowTimeoutSecs, Integer bannerReloadIntervalSecs, Integer bannerRefreshIntervalSecs,
                        List<String> filterList, Map<String, String> placement, Map<String, Object> ext, Double score,
                        String priceTarget, boolean dataSharingAllowed, Map<String, Map<String, String>> customAgeSettings) {
            this.sdkId = sdkId;
            this.adProviderId = adProviderId;
            this.factoryImplementation = factoryImplementation;
            this.creativeContentType = creativeContentType;
            this.iba = iba;
            this.adapterLoadTimeoutSecs = adapterLoadTimeoutSecs;
            this.adapterShowTimeoutSecs = adapterShowTimeoutSecs;
            this.bannerReloadIntervalSecs = bannerReloadIntervalSecs;
            this.bannerRefreshIntervalSecs = bannerRefreshIntervalSecs;
            this.filterList = filterList;
            this.placement = placement;
            this.ext = ext;
            this.score = score;
            this.priceTarget = priceTarget;
            this.dataSharingAllowed = dataSharingAllowed;
            this.customAgeSettings = customAgeSettings;
        }

        public static AdAdapterConfigBuilder builder() {
            return new AdAdapterConfigBuilder();
        }

        /**
         * Written by hand, so Lombok does not generate its own getScore. It returns a primitive
         * and maps a missing score to 0.0: a builder that never called score(...) yields 0.0,
         * while score(2.5) yields 2.5. The field is read once into a local before the null check.
         */
        public double getScore() {
            Double s = this.score;
            return (s != null) ? s.doubleValue() : 0.0;
        }

        public static class AdAdapterConfigBuilder {
            private String sdkId;
            private String adProviderId;
            private boolean iba;
            private String factoryImplementation;
            private String creativeContentType;
            private Integer adapterLoadTimeoutSecs;
            private Integer adapterShowTimeoutSecs;
            private Integer bannerReloadIntervalSecs;
            private Integer bannerRefreshIntervalSecs;
            private List<String> filterList;
            private Map<String, String> placement;
            private Map<String, Object> ext;
            private Double score;
            private String priceTarget;
            private boolean dataSharingAllowed;
            /**
             * Every other builder field starts null or false. This map starts empty, so an adapter
             * built without customAgeSettings(...) gets an empty map rather than null. That one
             * map instance is shared by every adapter built from the same builder, and passing
             * null to the setter still stores null.
             */
            private Map<String, Map<String, String>> customAgeSettings = new HashMap<>();

            AdAdapterConfigBuilder() {}

            public AdAdapterConfigBuilder sdkId(String sdkId) {
                this.sdkId = sdkId;
                return this;
            }

            public AdAdapterConfigBuilder adProviderId(String adProviderId) {
                this.adProviderId = adProviderId;
                return this;
            }

            public AdAdapterConfigBuilder factoryImplementation(String factoryImplementation) {
                this.factoryImplementation = factoryImplementation;
                return this;
            }

            public AdAdapterConfigBuilder creativeContentType(String creativeContentType) {
                this.creativeContentType = creativeContentType;
                return this;
            }

            public AdAdapterConfigBuilder iba(boolean iba) {
                this.iba = iba;
                return this;
            }

            public AdAdapterConfigBuilder adapterLoadTimeoutSecs(Integer adapterLoadTimeoutSecs) {
                this.adapterLoadTimeoutSecs = adapterLoadTimeoutSecs;
                return this;
            }

            public AdAdapterConfigBuilder adapterShowTimeoutSecs(Integer adapterShowTimeoutSecs) {
                this.adapterShowTimeoutSecs = adapterShowTimeoutSecs;
                return this;
            }

            public AdAdapterConfigBuilder bannerReloadIntervalSecs(Integer bannerReloadIntervalSecs) {
                this.bannerReloadIntervalSecs = bannerReloadIntervalSecs;
                return this;
            }

            public AdAdapterConfigBuilder bannerRefreshIntervalSecs(Integer bannerRefreshIntervalSecs) {
                this.bannerRefreshIntervalSecs = bannerRefreshIntervalSecs;
                return this;
            }

            public AdAdapterConfigBuilder filterList(List<String> filterList) {
                this.filterList = filterList;
                return this;
            }

            public AdAdapterConfigBuilder placement(Map<String, String> placement) {
                this.placement = placement;
                return this;
            }

            public AdAdapterConfigBuilder ext(Map<String, Object> ext) {
                this.ext = ext;
                return this;
            }

            public AdAdapterConfigBuilder score(Double score) {
                this.score = score;
                return this;
            }

            public AdAdapterConfigBuilder priceTarget(String priceTarget) {
                this.priceTarget = priceTarget;
                return this;
            }

            public AdAdapterConfigBuilder dataSharingAllowed(boolean dataSharingAllowed) {
                this.dataSharingAllowed = dataSharingAllowed;
                return this;
            }

            public AdAdapterConfigBuilder customAgeSettings(Map<String, Map<String, String>> customAgeSettings) {
                this.customAgeSettings = customAgeSettings;
                return this;
            }

            /**
             * No field is checked, so an adapter can be built with a null sdkId, adProviderId or
             * factoryImplementation.
             */
            public AdAdapterConfig build() {
                return new AdAdapterConfig(
                    sdkId, adProviderId, factoryImplementation, creativeContentType, iba,
                    adapterLoadTimeoutSecs, adapterShowTimeoutSecs, bannerReloadIntervalSecs,
                    bannerRefreshIntervalSecs, filterList, placement, ext, score, priceTarget,
                    dataSharingAllowed, customAgeSettings);
            }

            @Override
            public String toString() {
                // Includes every field except filterList.
                return "NavidAdConfig.AdAdapterConfig.AdAdapterConfigBuilder(sdkId=" + sdkId + ", adProviderId="
                        + adProviderId + ", iba=" + iba + ", factoryImplementation=" + factoryImplementation
                        + ", creativeContentType=" + creativeContentType + ", adapterLoadTimeoutSecs="
                        + adapterLoadTimeoutSecs + ", adapterShowTimeoutSecs=" + adapterShowTimeoutSecs
                        + ", bannerReloadIntervalSecs=" + bannerReloadIntervalSecs + ", bannerRefreshIntervalSecs="
                        + bannerRefreshIntervalSecs + ", placement=" + placement + ", ext=" + ext + ", score=" + score
                        + ", priceTarget=" + priceTarget + ", dataSharingAllowed=" + dataSharingAllowed
                        + ", customAgeSettings= " + customAgeSettings + ")";
            }
        }
    }

    /**
     * How a unit is displayed: an id plus a banner retry load interval and an adapter show
     * timeout, both in seconds. The fields are primitive ints although the constructor and builder
     * setters take Integer, so each Integer is unboxed on assignment.
     */
    @Getter
    public static class DisplayStrategyConfig implements Serializable {
        private final String id;
        private final int bannerRetryLoadIntervalSecs;
        private final int adapterShowTimeoutSecs;

        /**
         * Passing null for either Integer throws NullPointerException here. Through the builder,
         * the throw comes earlier, in the setter, because the builder fields are ints too.
         */
        DisplayStrategyConfig(String id, Integer bannerRetryLoadIntervalSecs, Integer adapterShowTimeoutSecs) {
            this.id = id;
            this.bannerRetryLoadIntervalSecs = bannerRetryLoadIntervalSecs;
            this.adapterShowTimeoutSecs = adapterShowTimeoutSecs;
        }

        public static DisplayStrategyConfigBuilder builder() {
            return new DisplayStrategyConfigBuilder();
        }

        /**
         * Defaults are a 5 s retry load interval and a 3 s show timeout, and the id starts null.
         * Unlike the other nested builders, this one keeps Java's implicit public constructor, so
         * it can also be created with new.
         */
        public static class DisplayStrategyConfigBuilder {
            private String id;
            private int bannerRetryLoadIntervalSecs = 5;
            private int adapterShowTimeoutSecs = 3;

            public DisplayStrategyConfigBuilder id(String id) {
                this.id = id;
                return this;
            }

            /**
             * Unboxes at once, so bannerRetryLoadIntervalSecs(null) throws NullPointerException at
             * this call and leaves the previous value in place.
             */
            public DisplayStrategyConfigBuilder bannerRetryLoadIntervalSecs(Integer bannerRetryLoadIntervalSecs) {
                this.bannerRetryLoadIntervalSecs = bannerRetryLoadIntervalSecs;
                return this;
            }

            /**
             * The same unboxing rule holds: a null argument throws here, and the default of 3
             * stays in the builder.
             */
            public DisplayStrategyConfigBuilder adapterShowTimeoutSecs(Integer adapterShowTimeoutSecs) {
                this.adapterShowTimeoutSecs = adapterShowTimeoutSecs;
                return this;
            }

            public DisplayStrategyConfig build() {
                return new DisplayStrategyConfig(id, bannerRetryLoadIntervalSecs, adapterShowTimeoutSecs);
            }
        }
    }
}
