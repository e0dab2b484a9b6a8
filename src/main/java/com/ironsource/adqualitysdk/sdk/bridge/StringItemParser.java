/*
 * Reads an array element as a string, with optString's empty default, and passes it through
 * KeyCodec.convert.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class StringItemParser implements JsonUtils.ArrayItemReader {

    @Override
    public final Object readItem(final JSONArray array, final int index) {
        return KeyCodec.convert(array.optString(index));
    }
}
