/*
 * Turns a JSON tree into a NavidAdConfig: the root's nAC object supplies global intervals and
 * event-tracking ids, and its aUs array yields ad units. Each ad unit holds selectors keyed by id,
 * and each selector holds an ordered list of adapters. The whole input is read into a tree first,
 * then walked top-down with one builder per level, and each inner object is built and attached
 * before the next sibling is read. Optional scalar keys are copied only when present, so absent
 * keys leave the builder's defaults, while the lists and maps built here are set even when empty.
 * A missing nAC or aUs ends parsing early with an empty ad unit list.
 */
package com.ixtenix.inventory.navidad.o7.config;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdAdapterConfig;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdSelectorConfig;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdUnitConfig;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.DisplayStrategyConfig;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.DisplayStrategyConfig.DisplayStrategyConfigBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NavidAdConfigDeserializer extends StdDeserializer<NavidAdConfig> {

    /**
     * Fixes the handled type to NavidAdConfig; a no-argument constructor lets Jackson create this
     * deserializer by itself.
     */
    public NavidAdConfigDeserializer() {
        this(NavidAdConfig.class);
    }

    protected NavidAdConfigDeserializer(Class<?> vc) {
        super(vc);
    }

    protected NavidAdConfigDeserializer(JavaType valueType) {
        super(valueType);
    }

    /**
     * Reads the whole value into a JsonNode tree through the parser's codec, so keys can be probed
     * with has/get in any order instead of following token order. The parser needs a codec, as an
     * ObjectMapper provides.
     */
    @Override
    public NavidAdConfig deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        NavidAdConfig.NavidAdConfigBuilder configuration = NavidAdConfig.builder();
        List<NavidAdConfig.AdUnitConfig> adUnitConfigs = new ArrayList<>();
        ObjectCodec codec = jsonParser.getCodec();
        JsonNode rootNode = codec.readTree(jsonParser);
        // A root without nAC still produces a config with an empty ad unit list; no eids are set
        // in that case.
        JsonNode navidAdConfigNode = rootNode.get("nAC");
        if (navidAdConfigNode == null) {
            return configuration.adUnits(adUnitConfigs).build();
        }

        // longValue returns 0 for a non-numeric node, so "rFIS":"30" is read as 0, not 30; the
        // same holds for rTIS.
        if (navidAdConfigNode.has("rFIS")) {
            configuration.refreshIntervalSeconds(navidAdConfigNode.get("rFIS").longValue()).build();
        }

        if (navidAdConfigNode.has("rTIS")) {
            configuration.retryIntervalSeconds(navidAdConfigNode.get("rTIS").longValue()).build();
        }

        List<String> eids = new ArrayList<>();
        // Each eTEs element goes through textValue, which returns null for non-string nodes, so
        // ["a", 5] becomes ["a", null].
        if (navidAdConfigNode.has("eTEs")) {
            for (JsonNode jsonNode : navidAdConfigNode.get("eTEs")) {
                eids.add(jsonNode.textValue());
            }
        }
        configuration.eventTrackingEids(eids);

        // Eids are already set on the builder at this point, so a config that has no aUs still
        // keeps them.
        JsonNode adUnitsNode = navidAdConfigNode.get("aUs");
        if (adUnitsNode == null) {
            return configuration.adUnits(adUnitConfigs).build();
        }

        for (JsonNode adUnitNode : adUnitsNode) {
            AdUnitConfig.AdUnitConfigBuilder adUnitBuilder = AdUnitConfig.builder();
            Map<String, AdSelectorConfig> adSelectorConfigs = new HashMap<>();

            // aSCs must be present on every ad unit: get returns null when it is absent and the
            // for-each then throws NullPointerException. Iterating an object node visits its
            // values, so aSCs may be an array or an object keyed by selector id, which is the
            // shape the serializer writes.
            for (JsonNode selectorNode : adUnitNode.get("aSCs")) {
                AdSelectorConfig.AdSelectorConfigBuilder adSelectorBuilder = AdSelectorConfig.builder();
                List<AdAdapterConfig> adAdapterConfigs = new ArrayList<>();

                // aACs is required on every selector in the same way; adapters keep their input
                // order in the list.
                for (JsonNode adapterNode : selectorNode.get("aACs")) {
                    AdAdapterConfig.AdAdapterConfigBuilder adAdapterConfigBuilder = AdAdapterConfig.builder();

                    // Only the CUSTOM_AGE_FILTER entry of fLPs is read, and other keys under fLPs
                    // are dropped. Example: {"CUSTOM_AGE_FILTER":{"MIN_AGE":"18"}} gives
                    // {CUSTOM_AGE_FILTER={MIN_AGE=18}}, while a numeric 18 would be stored as null
                    // because textValue reads only string nodes.
                    Map<String, Map<String, String>> customAgeSettings = new HashMap<>();
                    if (adapterNode.has("fLPs")) {
                        JsonNode filtersNode = adapterNode.get("fLPs");

                        if (filtersNode.has("CUSTOM_AGE_FILTER")) {
                            Map<String, String> filters = new HashMap<>();
                            JsonNode customAgeFilters = filtersNode.get("CUSTOM_AGE_FILTER");

                            if (customAgeFilters.has("MIN_AGE")) {
                                filters.put("MIN_AGE", customAgeFilters.get("MIN_AGE").textValue());
                            }

                            if (customAgeFilters.has("MAX_AGE")) {
                                filters.put("MAX_AGE", customAgeFilters.get("MAX_AGE").textValue());
                            }
                            customAgeSettings.put("CUSTOM_AGE_FILTER", filters);
                        }
                    }
                    adAdapterConfigBuilder.customAgeSettings(customAgeSettings);

                    // Placement is a flat string map filled from a fixed set of keys; keys not
                    // checked below are ignored, and non-string values are stored as null through
                    // textValue.
                    final Map<String, String> placement = new HashMap<>();
                    if (adapterNode.has("p")) {
                        JsonNode placementNode = adapterNode.get("p");
                        if (placementNode.has("placement")) {
                            placement.put("placement", placementNode.get("placement").textValue());
                        }
                        if (placementNode.has("appId")) {
                            placement.put("appId", placementNode.get("appId").textValue());
                        }
                        if (placementNode.has("id")) {
                            placement.put("id", placementNode.get("id").textValue());
                        }
                        if (placementNode.has("appSignature")) {
                            placement.put("appSignature", placementNode.get("appSignature").textValue());
                        }
                        if (placementNode.has("location")) {
                            placement.put("location", placementNode.get("location").textValue());
                        }
                        if (placementNode.has("publisherId")) {
                            placement.put("publisherId", placementNode.get("publisherId").textValue());
                        }
                        if (placementNode.has("zoneId")) {
                            placement.put("zoneId", placementNode.get("zoneId").textValue());
                        }
                        if (placementNode.has("sdkKey")) {
                            placement.put("sdkKey", placementNode.get("sdkKey").textValue());
                        }
                        if (placementNode.has("instanceId")) {
                            placement.put("instanceId", placementNode.get("instanceId").textValue());
                        }
                        if (placementNode.has("sign")) {
                            placement.put("sign", placementNode.get("sign").textValue());
                        }
                        if (placementNode.has("unitId")) {
                            placement.put("unitId", placementNode.get("unitId").textValue());
                        }
                        if (placementNode.has("appid")) {
                            placement.put("appid", placementNode.get("appid").textValue());
                        }
                        if (placementNode.has("slotId")) {
                            placement.put("slotId", placementNode.get("slotId").textValue());
                        }
                        if (placementNode.has("key")) {
                            placement.put("key", placementNode.get("key").textValue());
                        }
                        if (placementNode.has("sellerId")) {
                            placement.put("sellerId", placementNode.get("sellerId").textValue());
                        }
                        if (placementNode.has("publisherId")) {
                            placement.put("publisherId", placementNode.get("publisherId").textValue());
                        }
                        if (placementNode.has("securityToken")) {
                            placement.put("securityToken", placementNode.get("securityToken").textValue());
                        }
                        if (placementNode.has("appKey")) {
                            placement.put("appKey", placementNode.get("appKey").textValue());
                        }
                        if (placementNode.has("apsSlotUuid")) {
                            placement.put("apsSlotUuid", placementNode.get("apsSlotUuid").textValue());
                        }
                        // cR is read from the nested _c object and stored with toString, which
                        // gives its JSON text. An object {"a":1} is therefore kept as the string
                        // {"a":1}, and a string value keeps its surrounding quotes.
                        if (placementNode.has("_c")) {
                            final JsonNode metaNode = placementNode.get("_c");
                            if (metaNode.has("cR")) {
                                placement.put("cR", metaNode.get("cR").toString());
                            }
                        }
                    }
                    adAdapterConfigBuilder.placement(placement);

                    // ext holds values of mixed types: ints, a double, booleans, strings, and for
                    // bR, bCs and vPs the raw JsonNode subtrees passed through unchanged. Code
                    // reading ext has to cast each key to its own type.
                    final Map<String, Object> ext = new HashMap<>();
                    if (adapterNode.has("ext")) {
                        JsonNode extNode = adapterNode.get("ext");
                        if (extNode.has("aL")) {
                            ext.put("aL", extNode.get("aL").intValue());
                        }
                        if (extNode.has("aRT")) {
                            ext.put("aRT", extNode.get("aRT").intValue());
                        }
                        if (extNode.has("bR")) {
                            ext.put("bR", extNode.get("bR"));
                        }
                        if (extNode.has("kvtT")) {
                            ext.put("kvtT", extNode.get("kvtT").doubleValue());
                        }
                        if (extNode.has("t")) {
                            ext.put("t", extNode.get("t").booleanValue());
                        }
                        if (extNode.has("rSU")) {
                            ext.put("rSU", extNode.get("rSU").textValue());
                        }
                        if (extNode.has("bCs")) {
                            ext.put("bCs", extNode.get("bCs"));
                        }
                        if (extNode.has("vPs")) {
                            ext.put("vPs", extNode.get("vPs"));
                        }
                        if (extNode.has("omE")) {
                            ext.put("omE", extNode.get("omE").booleanValue());
                        }
                        if (extNode.has("rHANU")) {
                            ext.put("rHANU", extNode.get("rHANU").textValue());
                        }
                    }
                    adAdapterConfigBuilder.ext(ext);

                    if (adapterNode.has("pT")) {
                        adAdapterConfigBuilder.priceTarget(adapterNode.get("pT").textValue());
                    }

                    if (adapterNode.has("aDS")) {
                        adAdapterConfigBuilder.dataSharingAllowed(adapterNode.get("aDS").booleanValue());
                    }

                    // Filter names are upper-cased with Locale.ENGLISH so the result does not
                    // depend on the default locale. A non-string element yields null from
                    // textValue and then throws at toUpperCase.
                    final List<String> filterList = new ArrayList<>();
                    if (adapterNode.has("fLs")) {
                        for (JsonNode jsonNode : adapterNode.get("fLs")) {
                            filterList.add(jsonNode.textValue().toUpperCase(Locale.ENGLISH));
                        }
                    }
                    adAdapterConfigBuilder.filterList(filterList);

                    if (adapterNode.has("aPI")) {
                        adAdapterConfigBuilder.adProviderId(adapterNode.get("aPI").textValue());
                    }

                    if (adapterNode.has("sI")) {
                        adAdapterConfigBuilder.sdkId(adapterNode.get("sI").textValue());
                    }

                    if (adapterNode.has("fI")) {
                        adAdapterConfigBuilder.factoryImplementation(adapterNode.get("fI").textValue());
                    }

                    if (adapterNode.has("cCT")) {
                        adAdapterConfigBuilder.creativeContentType(adapterNode.get("cCT").textValue());
                    }

                    if (adapterNode.has("iBA")) {
                        adAdapterConfigBuilder.iba(adapterNode.get("iBA").booleanValue());
                    }

                    // These adapter-level timeouts and intervals use the same keys as the
                    // selector-level ones read further down, and each level is filled only from
                    // its own JSON object.
                    if (adapterNode.has("aLTS")) {
                        adAdapterConfigBuilder.adapterLoadTimeoutSecs(adapterNode.get("aLTS").intValue());
                    }

                    if (adapterNode.has("aSTS")) {
                        adAdapterConfigBuilder.adapterShowTimeoutSecs(adapterNode.get("aSTS").intValue());
                    }

                    if (adapterNode.has("bRIS")) {
                        adAdapterConfigBuilder.bannerReloadIntervalSecs(adapterNode.get("bRIS").intValue());
                    }

                    if (adapterNode.has("bRFIS")) {
                        adAdapterConfigBuilder.bannerRefreshIntervalSecs(adapterNode.get("bRFIS").intValue());
                    }

                    if (adapterNode.has("s")) {
                        adAdapterConfigBuilder.score(adapterNode.get("s").doubleValue());
                    }

                    adAdapterConfigs.add(adAdapterConfigBuilder.build());
                }

                // The id is optional for the builder, but the map key below reads i
                // unconditionally, so a selector without i throws NullPointerException.
                if (selectorNode.has("i")) {
                    adSelectorBuilder.id(selectorNode.get("i").textValue());
                }

                if (selectorNode.has("sTS")) {
                    adSelectorBuilder.selectorTimeoutSecs(selectorNode.get("sTS").intValue());
                }

                if (selectorNode.has("aLTS")) {
                    adSelectorBuilder.adapterLoadTimeoutSecs(selectorNode.get("aLTS").intValue());
                }

                if (selectorNode.has("bRIS")) {
                    adSelectorBuilder.bannerReloadIntervalSecs(selectorNode.get("bRIS").intValue());
                }

                if (selectorNode.has("bRFIS")) {
                    adSelectorBuilder.bannerRefreshIntervalSecs(selectorNode.get("bRFIS").intValue());
                }

                if (selectorNode.has("mI")) {
                    adSelectorBuilder.maxIteration(selectorNode.get("mI").intValue());
                }

                if (selectorNode.has("mSS")) {
                    adSelectorBuilder.maxStorageSize(selectorNode.get("mSS").intValue());
                }

                if (selectorNode.has("wPS")) {
                    adSelectorBuilder.waterfallPauseSecs(selectorNode.get("wPS").intValue());
                }

                if (selectorNode.has("aELTS")) {
                    adSelectorBuilder.adapterExtendedLoadTimeoutSecs(selectorNode.get("aELTS").intValue());
                }

                List<String> stopConditions = new ArrayList<>();
                // sCs is required on each selector, like aSCs and aACs, and stop conditions are
                // upper-cased in the same way as filters.
                for (JsonNode stopCoditionNode : selectorNode.get("sCs")) {
                    stopConditions.add(stopCoditionNode.textValue().toUpperCase(Locale.ENGLISH));
                }

                // Selectors that share an i value overwrite one another, so the last one wins. The
                // adapters and stop conditions are attached after all selector keys are read, so
                // key order in the JSON does not matter.
                adSelectorConfigs.put(selectorNode.get("i").textValue(),
                        adSelectorBuilder.adAdapterConfigs(adAdapterConfigs)
                                .stopConditions(stopConditions).build());
            }

            // A display strategy is built only when dS exists; otherwise the ad unit keeps the
            // builder's default displayStrategyConfig.
            if (adUnitNode.has("dS")) {
                DisplayStrategyConfigBuilder displayStrategyConfigBuilder = DisplayStrategyConfig.builder();
                JsonNode displayStrategyNode = adUnitNode.get("dS");
                if (displayStrategyNode.has("i")) {
                    displayStrategyConfigBuilder.id(displayStrategyNode.get("i").textValue().toUpperCase(Locale.ENGLISH));
                }
                if (displayStrategyNode.has("bRLIS")) {
                    displayStrategyConfigBuilder.bannerRetryLoadIntervalSecs(displayStrategyNode.get("bRLIS").intValue());
                }
                if (displayStrategyNode.has("aSTS")) {
                    displayStrategyConfigBuilder.adapterShowTimeoutSecs(displayStrategyNode.get("aSTS").intValue());
                }
                adUnitBuilder.displayStrategyConfig(displayStrategyConfigBuilder.build());
            }

            if (adUnitNode.has("i")) {
                adUnitBuilder.id(adUnitNode.get("i").textValue());
            }

            if (adUnitNode.has("t")) {
                adUnitBuilder.type(adUnitNode.get("t").textValue());
            }

            // The selector map is a HashMap, so iteration order, and therefore the order in
            // serialized output, follows hashing rather than input order.
            adUnitConfigs.add(adUnitBuilder.adSelectorConfigs(adSelectorConfigs).build());
        }

        return configuration.adUnits(adUnitConfigs).build();

    }
}
