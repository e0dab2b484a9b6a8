// Stand-in for the Unity Ads SDK's metadata (com.unity3d.ads.metadata.MetaData): keeps the privacy
// values it was given, so a run can show them.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    /** The values committed so far, by key. */
    public static final Map<String, Object> COMMITTED = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        COMMITTED.putAll(values);
    }
}
