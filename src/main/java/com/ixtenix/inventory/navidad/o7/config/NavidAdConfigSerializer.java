/*
 * Writes a NavidAdConfig back into the short-keyed JSON shape that the matching deserializer
 * reads, wrapped in a root object with a single nAC field. serialize writes the global fields and
 * then, for each ad unit, calls the display-strategy and selector writers. The selector writer
 * calls the adapter and stop-condition writers, and the adapter writer calls the helpers for
 * filters, age settings, placement and ext. The field-level helpers skip empty values, while the
 * aSCs and aACs containers are written every time. Lists, maps and the JsonNode values inside ext
 * are handed to the provider's default serializers.
 */
package com.ixtenix.inventory.navidad.o7.config;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdAdapterConfig;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdSelectorConfig;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdUnitConfig;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public class NavidAdConfigSerializer extends JsonSerializer<NavidAdConfig> {

    public NavidAdConfigSerializer() {
        this(NavidAdConfig.class);
    }

    protected NavidAdConfigSerializer(Class<?> vc) {
    }

    protected NavidAdConfigSerializer(JavaType type) {
    }

    /**
     * rFIS and rTIS are written every time. aUs is left out when there are no ad units, which the
     * deserializer reads back as an empty list.
     */
    @Override
    public void serialize(NavidAdConfig config, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeObjectFieldStart("nAC");
        jsonGenerator.writeNumberField("rFIS", config.getRefreshIntervalSeconds());
        jsonGenerator.writeNumberField("rTIS", config.getRetryIntervalSeconds());
        serializeEids(config, jsonGenerator, serializers);
        if (config.getAdUnits() != null && !config.getAdUnits().isEmpty()) {
            jsonGenerator.writeArrayFieldStart("aUs");
            for (AdUnitConfig adUnitConfig : config.getAdUnits()) {
                jsonGenerator.writeStartObject();
                jsonGenerator.writeStringField("i", adUnitConfig.getId());
                jsonGenerator.writeStringField("t", adUnitConfig.getType());

                serializeDisplayStrategy(adUnitConfig, jsonGenerator, serializers);
                serializeSelectors(adUnitConfig, jsonGenerator, serializers);
                jsonGenerator.writeEndObject();
            }
            jsonGenerator.writeEndArray();
        }
        // Two closes are needed: the first ends nAC and the second ends the root object, matching
        // the two opens at the start.
        jsonGenerator.writeEndObject();
        jsonGenerator.writeEndObject();
    }

    /**
     * dS is written only when a strategy is set. Its id is upper-cased with Locale.ENGLISH, as on
     * read, and must be non-null for that call.
     */
    private void serializeDisplayStrategy(AdUnitConfig adUnitConfig, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        if (adUnitConfig != null && adUnitConfig.getDisplayStrategyConfig() != null) {
            jsonGenerator.writeObjectFieldStart("dS");
            jsonGenerator.writeStringField("i", adUnitConfig.getDisplayStrategyConfig().getId().toUpperCase(Locale.ENGLISH));
            jsonGenerator.writeNumberField("bRLIS", adUnitConfig.getDisplayStrategyConfig().getBannerRetryLoadIntervalSecs());
            jsonGenerator.writeNumberField("aSTS", adUnitConfig.getDisplayStrategyConfig().getAdapterShowTimeoutSecs());
            jsonGenerator.writeEndObject();
        }
    }

    private void serializeSelectors(AdUnitConfig adUnitConfig, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        // aSCs is written as an object keyed by selector id rather than as an array; the
        // deserializer iterates an object's values, so it reads either shape. An ad unit without
        // selectors still gets an empty aSCs object.
        jsonGenerator.writeObjectFieldStart("aSCs");
        if (adUnitConfig.getAdSelectorConfigs() != null && !adUnitConfig.getAdSelectorConfigs().isEmpty()) {
            for (Map.Entry<String, AdSelectorConfig> adSelectorConfig : adUnitConfig.getAdSelectorConfigs().entrySet()) {
                // The field name is taken from the selector's own id rather than the entry's map
                // key. The id is also repeated as i inside the object because the deserializer
                // builds its map key from i.
                jsonGenerator.writeFieldName(adSelectorConfig.getValue().getId());
                jsonGenerator.writeStartObject();
                jsonGenerator.writeStringField("i", adSelectorConfig.getValue().getId());
                jsonGenerator.writeNumberField("sTS", adSelectorConfig.getValue().getSelectorTimeoutSecs());
                jsonGenerator.writeNumberField("aLTS", adSelectorConfig.getValue().getAdapterLoadTimeoutSecs());
                jsonGenerator.writeNumberField("bRIS", adSelectorConfig.getValue().getBannerReloadIntervalSecs());
                jsonGenerator.writeNumberField("bRFIS", adSelectorConfig.getValue().getBannerRefreshIntervalSecs());
                jsonGenerator.writeNumberField("mI", adSelectorConfig.getValue().getMaxIteration());
                jsonGenerator.writeNumberField("mSS", adSelectorConfig.getValue().getMaxStorageSize());
                jsonGenerator.writeNumberField("wPS", adSelectorConfig.getValue().getWaterfallPauseSecs());
                jsonGenerator.writeNumberField("aELTS", adSelectorConfig.getValue().getAdapterExtendedLoadTimeoutSecs());

                // serialize adapters and stop conditions
                serializeAdapters(adSelectorConfig, jsonGenerator, serializers);
                serializeStopConditions(adSelectorConfig, jsonGenerator, serializers);
                jsonGenerator.writeEndObject();
            }
        }
        jsonGenerator.writeEndObject();
    }

    /**
     * sCs is left out when the stop-condition list is empty.
     */
    private void serializeStopConditions(Map.Entry<String, AdSelectorConfig> adSelectorConfig, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        if (adSelectorConfig != null && adSelectorConfig.getValue() != null) {
            if (!adSelectorConfig.getValue().getStopConditions().isEmpty()) {
                serializers.defaultSerializeField("sCs", adSelectorConfig.getValue().getStopConditions(), jsonGenerator);
            }
        }
    }

    private void serializeAdapters(Map.Entry<String, AdSelectorConfig> adSelectorConfig, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        // aACs is opened and closed even when there are no adapters, so such a selector still
        // carries an empty array.
        jsonGenerator.writeArrayFieldStart("aACs");
        if (adSelectorConfig != null && adSelectorConfig.getValue() != null) {
            if (!adSelectorConfig.getValue().getAdAdapterConfigs().isEmpty()) {
                for (AdAdapterConfig adapterConfig : adSelectorConfig.getValue().getAdAdapterConfigs()) {
                    jsonGenerator.writeStartObject();
                    // String and optional numeric fields are written only when non-null, so unset
                    // values are absent rather than JSON null, and on read the builder keeps its
                    // defaults for them.
                    if (adapterConfig.getAdProviderId() != null) {
                        jsonGenerator.writeStringField("aPI", adapterConfig.getAdProviderId());
                    }
                    if (adapterConfig.getSdkId() != null) {
                        jsonGenerator.writeStringField("sI", adapterConfig.getSdkId());
                    }
                    if (adapterConfig.getFactoryImplementation() != null) {
                        jsonGenerator.writeStringField("fI", adapterConfig.getFactoryImplementation());
                    }
                    if (adapterConfig.getCreativeContentType() != null) {
                        jsonGenerator.writeStringField("cCT", adapterConfig.getCreativeContentType());
                    }
                    // iBA and aDS are always written as booleans, and s is always written as a
                    // number.
                    jsonGenerator.writeBooleanField("iBA", adapterConfig.isIba());
                    if (adapterConfig.getAdapterLoadTimeoutSecs() != null) {
                        jsonGenerator.writeNumberField("aLTS", adapterConfig.getAdapterLoadTimeoutSecs());
                    }
                    if (adapterConfig.getAdapterShowTimeoutSecs() != null) {
                        jsonGenerator.writeNumberField("aSTS", adapterConfig.getAdapterShowTimeoutSecs());
                    }
                    if (adapterConfig.getBannerReloadIntervalSecs() != null) {
                        jsonGenerator.writeNumberField("bRIS", adapterConfig.getBannerReloadIntervalSecs());
                    }
                    if (adapterConfig.getBannerRefreshIntervalSecs() != null) {
                        jsonGenerator.writeNumberField("bRFIS", adapterConfig.getBannerRefreshIntervalSecs());
                    }
                    jsonGenerator.writeNumberField("s", adapterConfig.getScore());
                    if (adapterConfig.getPriceTarget() != null) {
                        jsonGenerator.writeStringField("pT", adapterConfig.getPriceTarget());
                    }
                    jsonGenerator.writeBooleanField("aDS", adapterConfig.isDataSharingAllowed());
                    serializeFilters(adapterConfig, jsonGenerator, serializers);
                    serializeCustomSettings(adapterConfig, jsonGenerator, serializers);
                    serializePlacements(adapterConfig, jsonGenerator, serializers);
                    serializeExt(adapterConfig, jsonGenerator, serializers);
                    jsonGenerator.writeEndObject();
                }
            }
        }
        jsonGenerator.writeEndArray();
    }

    private void serializePlacements(final AdAdapterConfig adapterConfig, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        if (adapterConfig != null && adapterConfig.getPlacement() != null) {
            if (!adapterConfig.getPlacement().isEmpty()) {
                // The placement map is written as an object of strings, so a cR entry goes out as
                // a string holding the JSON text captured on read.
                serializers.defaultSerializeField("p", adapterConfig.getPlacement(), jsonGenerator);
            }
        }
    }

    private void serializeExt(final AdAdapterConfig adapterConfig, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        if (adapterConfig != null && adapterConfig.getExt() != null) {
            if (!adapterConfig.getExt().isEmpty()) {
                // ext entries that were read as JsonNode trees are written back as JSON
                // structures, and boxed numbers and booleans are written as JSON scalars.
                serializers.defaultSerializeField("ext", adapterConfig.getExt(), jsonGenerator);
            }
        }
    }

    private void serializeFilters(AdAdapterConfig adapterConfig, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        if (adapterConfig != null && adapterConfig.getFilterList() != null) {
            if (!adapterConfig.getFilterList().isEmpty()) {
                serializers.defaultSerializeField("fLs", adapterConfig.getFilterList(), jsonGenerator);
            }
        }
    }

    private void serializeCustomSettings(final AdAdapterConfig adapterConfig, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        if (adapterConfig != null && adapterConfig.getCustomAgeSettings() != null) {
            if (!adapterConfig.getCustomAgeSettings().isEmpty()) {
                // Age settings are written under fLPs as a nested map, the same shape the
                // deserializer reads.
                serializers.defaultSerializeField("fLPs", adapterConfig.getCustomAgeSettings(), jsonGenerator);
            }
        }
    }

    private void serializeEids(NavidAdConfig config, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException, JsonProcessingException {
        if (config != null && config.getEventTrackingEids() != null) {
            if (!config.getEventTrackingEids().isEmpty()) {
                // eTEs is omitted when the list is empty; the deserializer then sets an empty
                // list, so both cases read back the same way.
                serializers.defaultSerializeField("eTEs", config.getEventTrackingEids(), jsonGenerator);
            }
        }
    }
}
