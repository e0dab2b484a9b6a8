/*
 * Creates a JsonRecord from the object nested under a key, and optJSONObject passes null when that
 * object is absent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class RecordFactory implements JsonCopier.JsonFactory {

    @Override
    public final Object create(JSONObject baseObj, String key) {
        return new JsonRecord(baseObj.optJSONObject(key));
    }
}
