/*
 * Static wrapper over Android SharedPreferences, addressed by file name. init must be called first
 * to supply the Context. loadPreferences returns a file's entries as a JSON string and stores an
 * editor for that name. set, remove and clear reuse that stored editor. They therefore need
 * loadPreferences to have run for the same name; otherwise the map lookup returns null and the
 * call throws NullPointerException.
 */
package com.ixtenix.enterprise.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Preferences {
    private static Context context;
    private static Map<String, SharedPreferences.Editor>preferencesByName = new HashMap<>();

    public static void init(Context context){
        Preferences.context = context;
    }
    public static String loadPreferences(String prefName){
        SharedPreferences preferences =  context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Loading the same name again replaces the stored editor with a new one.
        preferencesByName.put(prefName,preferences.edit());
        Map<String, ?> allPrefs = preferences.getAll();
        if(allPrefs != null){
            JSONObject jsonPrefernces = new JSONObject();
            try {
                for (Map.Entry<String, ?> entry : allPrefs.entrySet()) {
                    // Each value is stored as its toString() text, so numbers and booleans come
                    // back as strings in the JSON.
                    jsonPrefernces.put(entry.getKey(),entry.getValue().toString());
                }
            } catch (JSONException e) {
                // On a JSON error the exception is logged, and whatever was built so far is still
                // returned.
                Log.d("Preferences","Error creating json.",e);
            }
            return jsonPrefernces.toString();
        }

        return "";
    }
    public static void set(String prefName,String key,String value){
        SharedPreferences.Editor editor = preferencesByName.get(prefName);
        // apply() commits in the background, so the write may not be on disk yet when this method
        // returns.
        editor.putString(key,value).apply();
    }
    public static void remove(String prefName,String key){
        SharedPreferences.Editor editor = preferencesByName.get(prefName);
        editor.remove(key).apply();
    }
    public static void clear(String prefName){
        SharedPreferences.Editor editor = preferencesByName.get(prefName);
        editor.clear().apply();
    }
}
