/*
 * Splits a URI's encoded query into an insertion-ordered map from decoded names to decoded values.
 * A URI without a query gives an empty map.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Utility class for splitting the URLs.
 * 
 * 
 */
public class UrlUtils {

    public static Map<String, String> splitQuery(Uri uri) throws UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<>();

        String encodedQuery = uri.getEncodedQuery();

        if (encodedQuery == null) {
            return queryPairs;
        }

        String[] pairs = encodedQuery.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A pair with no '=' keeps its raw text as key. A missing or empty value maps to null,
            // so 'a=&b' gives a→null and b→null. A repeated name keeps its last value.
            queryPairs.put(idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair, idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null);
        }
        return queryPairs;
    }

}
