/*
 * A JsonFactory that reads a field as a string with optString and converts it with
 * ValueReaders.Converter.convert; a missing key gives optString's default value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class ValueReaders$3 implements JsonCopier.JsonFactory {
    ValueReaders$3() {
    }

    @Override
    public final Object readValue(JSONObject jsonObject, String str) {
        return ValueReaders.Converter.convert(jsonObject.optString(str));
    }
}
