/*
 * Wraps an injected Jackson ObjectMapper behind the JsonParser interface to convert between JSON
 * text, streams, maps and typed objects. Two error styles coexist. fromJson, toJson,
 * jsonStreamToObject and parseMapToClass log failures at debug level and return null or an empty
 * string. deserializeJsonString and serializeJavaObjectAsString instead let IOException reach the
 * caller.
 */
package com.ixtenix.inventory.navidad.o7.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JacksonJsonParser implements JsonParser {

    private final ObjectMapper mapper;
    private Logger logger = LoggerFactory.getLogger("navidad");

    @Inject
    public JacksonJsonParser(ObjectMapper mapper) {

        this.mapper = mapper;
    }

    @Override
    public <T> T fromJson(Class<T> clazz, String json) {

        T t = null;
        try {
            // Malformed text or a type mismatch is logged and leaves t null, so callers must check
            // for null rather than catch.
            t = mapper.readValue(json, clazz);
        } catch (JsonProcessingException e) {

            logger.debug("Problem processing from json to " + clazz.getCanonicalName(), e);
        }
        return t;
    }

    @Override
    public <T> String toJson(Class<T> clazz, T object) {

        String json;
        try {
            json = mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {

            logger.debug("Problem processing to json " + clazz.getCanonicalName(), e);
            // On failure callers get "", which is not a valid JSON document, rather than null.
            json = "";
        }
        return json;
    }

    @Override
    public <T> T jsonStreamToObject(InputStream json, Class<T> clazz) {

        T artifactConfig = null;
        try {
            // IOException covers both stream read errors and parse errors, since Jackson's
            // JsonProcessingException extends it; either yields null.
            artifactConfig = mapper.readValue(json, clazz);
        } catch (IOException e) {

            logger.debug("Problem reading json stream to " + clazz.getCanonicalName(), e);
        }
        if (artifactConfig == null) {
            return null;
        } else {
            return artifactConfig;
        }
    }

    @Override
    public <T> T parseMapToClass(Map<String, ?> map, Class<T> clazz) {

        T artifactConfig = null;
        // A null map yields null before conversion is attempted.
        if (map == null) {
            return null;
        }
        try {
            // convertValue reports incompatible values as IllegalArgumentException, which is
            // logged and turns into a null result.
            artifactConfig = mapper.convertValue(map, clazz);
        } catch (IllegalArgumentException e) {

            logger.debug("Problem converting map to " + clazz.getCanonicalName(), e);
        }
        if (artifactConfig == null) {
            return null;
        } else {
            return artifactConfig;
        }
    }

    @Override
    public <T> T deserializeJsonString(String json, Class<T> clazz) throws IOException {

        T t;
        // Both null and "" give null without touching the mapper.
        if (json == null || json.isEmpty()) {
            return null;
        }

        JsonNode tree = mapper.readTree(json);
        // Syntax errors surface from readTree as IOException, while a type mismatch here throws
        // IllegalArgumentException, which this method does not catch.
        t = mapper.convertValue(tree, clazz);

        return t;
    }

    @Override
    public String serializeJavaObjectAsString(Object object) throws IOException {

        return mapper.writeValueAsString(object);
    }
}
