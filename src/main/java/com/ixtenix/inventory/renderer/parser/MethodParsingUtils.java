/*
 * Static helpers that convert string parameters from method URIs into typed values and build
 * method URIs from parts.
 */
package com.ixtenix.inventory.renderer.parser;

import android.net.Uri;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.Orientation;

public class MethodParsingUtils {

    /**
     * Matching is exact and case-sensitive, so "Portrait", an empty string or null all throw
     * MethodException.
     */
    public static Orientation parseOrientation(String orientationString) throws MethodException {
        Orientation orientation;

        if ("portrait".equals(orientationString)) {
            orientation = Orientation.PORTRAIT;
        } else if ("landscape".equals(orientationString)) {
            orientation = Orientation.LANDSCAPE;
        } else if ("none".equals(orientationString)) {
            orientation = Orientation.NONE;
        } else {
            throw new MethodException("Invalid orientation: " + orientationString);
        }
        return orientation;
    }

    /**
     * Only null counts as absent and yields the default; any other string must be exactly "true"
     * or "false".
     */
    public static boolean parseBoolean(String booleanString, boolean defaultValue) throws MethodException {

        if (booleanString == null) {
            return defaultValue;
        }

        return parseBoolean(booleanString);
    }

    public static boolean parseBoolean(String booleanString) throws MethodException {

        boolean value;
        // "TRUE" or "1" are rejected; only the two lowercase words parse.
        if ("true".equals(booleanString)) {
            value = true;
        } else if ("false".equals(booleanString)) {
            value = false;
        } else {
            throw new MethodException("Invalid boolean parameter: " + booleanString);
        }

        return value;
    }

    public static Uri createUriFormatString(String scheme, String host, String... paramsFormatString) {
        StringBuilder builder = new StringBuilder();
        builder.append(scheme);
        builder.append("://");
        builder.append(host);
        for (int i = 0; i < paramsFormatString.length; i++) {
            String value = paramsFormatString[i];
            // The first parameter starts the query with "?" and later ones are joined with "&".
            if (i == 0) builder.append("?").append(value);
            else builder.append("&").append(value);
        }

        return Uri.parse(builder.toString());
    }

}
