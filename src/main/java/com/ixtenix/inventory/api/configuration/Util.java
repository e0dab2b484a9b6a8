package com.ixtenix.inventory.api.configuration;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * Jackson conversions for adapter settings: the placement and payload maps of the ad config into
 * their classes, and JSON text to and from objects. Keys a class does not know are skipped.
 */
public final class Util {

    /**
     * Unknown keys are ignored, so a placement map with extra entries still converts instead of
     * throwing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Util() {
    }

    /**
     * Converts object to object with no text step; a type mismatch throws
     * IllegalArgumentException, not IOException.
     */
    public static <T> T parseMapToClass(Map<String, ?> map, Class<T> clazz) {
        return MAPPER.convertValue(map, clazz);
    }

    public static <T> T deserializeJsonString(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    public static String serializeJavaObjectAsString(Object object) throws IOException {
        return MAPPER.writeValueAsString(object);
    }
}
