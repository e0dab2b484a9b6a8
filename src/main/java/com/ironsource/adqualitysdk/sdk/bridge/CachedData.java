/*
 * Holds one cached JSON string with its timestamp and a Key built from the constructor's int type
 * and name; the text is parsed only when toJsonObject is called.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CachedData {
  private Key info;
  private String json;
  private long timestamp;

  public CachedData(String json, int type, String name, long timestamp) {
    this.json = json;
    this.timestamp = timestamp;
    this.info = new Key(type, name);
  }

  public final String getJson() {
    return this.json;
  }

  /**
   * Parses the stored text on every call, so each call returns a new JSONObject; null or empty
   * text gives an empty object, and malformed text throws JSONException.
   */
  public final JSONObject toJsonObject() throws JSONException {
    if (!TextUtils.isEmpty(this.json))
      return new JSONObject(this.json);
    return new JSONObject();
  }

  public final Key getInfo() {
    return this.info;
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  public static final class Key {
    private String name;
    private int type;

    public Key(int type, String name) {
      this.type = type;
      this.name = name;
    }

    public final int getType() {
      return this.type;
    }

    public final String getName() {
      return this.name;
    }
  }
}
