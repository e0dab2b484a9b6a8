/*
 * Reads an array element as text (optString yields empty text for a missing index) and returns it
 * decoded through KeyCodec.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

final class JsonItemReader implements JsonCopier.ArrayItemReader {
    @Override
    public final Object readItem(JSONArray array, int index) {
        return KeyCodec.decode(array.optString(index));
    }
}
