/*
 * Pairs a JSON object with an identifier, which is a random UUID string unless the caller supplies
 * one, and serializes both into a new JSONObject under two keys. The key names are built by
 * decodeString from the static byte table, using arguments computed from constants and Android
 * framework values. decodeString keeps its working state in static DecodeState2 fields and holds
 * that class's lock while it runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A basic JSON payload wrapped container
 */
public final class JsonPayload {

    private JSONObject json;
    private String id;

    /**
     * Source values for decodeString. When this is null, shortTable is read instead.
     */
    private static byte[] byteTable = {-73, 71, -75, -73, 116, -93, -96, 89, -77, -80, -87, -75};
    private static short[] shortTable;
    /**
     * Added to delta to get the output length. A sum of -1 means the length is read from the table
     * instead.
     */
    private static int offset = 81;
    /**
     * keyB turns start into a table index, and keyA turns charBase into the first char.
     */
    private static int keyB = -2019199892;
    private static int keyA = -1986727206;
    private static int tempCounter;
    private static int tempIndex = 1;
    /**
     * Creates a payload with a generated uuid
     * @param json json object
     */
    JsonPayload(JSONObject json) {
        // Every payload created without an id gets its own random UUID.
        this(json, UUID.randomUUID().toString());
    }

    /**
     * Neither argument is checked. A null value is stored as given and later left out of toJson's
     * output, because JSONObject.put with a null value removes the key.
     */
    JsonPayload(JSONObject json, String id) {
        this.json = json;
        this.id = id;
    }

    /**
     * Serialize to Json object
     * @return a new Json object containing the payload
     */
    public final JSONObject toJson() throws JSONException {
        // A fresh object is built on every call, and the wrapped json is nested under a key rather
        // than merged in.
        JSONObject json = new JSONObject();
        float complexToFloat = TypedValue.complexToFloat(0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        // The first entry holds the wrapped object. complexToFloat(0) is 0, so start is
        // 2019199892, which keyB cancels to table index 0. delta is -82, and -82 + offset 81 = -1,
        // so the length is taken from the table.
        json.put(decodeString((complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1) + 2019199892,
                (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1) - 82,
                1986727318 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                (byte) (-91 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                (short) (1 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).intern(), this.json);
        // The second entry holds the id. getMinVolume returns 0, so start is 2019199900, which is
        // table index 8 after keyB.
        float minVolume = AudioTrack.getMinVolume();
        int start = (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 2019199900;
        int delta = -82 - (ViewConfiguration.getEdgeSlop() >> 16);
        int charBase = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1986727323;
        byte key = (byte) (-128 - TextUtils.getCapsMode("", 0, 0));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        json.put(decodeString(start, delta, charBase, key, (short) ((scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1) - 54))
                .intern(), this.id);
        int i = tempCounter + 71;
        tempIndex = i % 128;
        if (i % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return json;
            } catch (Throwable th) {
                throw th;
            }
        }
        return json;
    }

    /**
     * Get the wrapped JSON payload
     * @return the wrapped JSON payload
     */
    public final JSONObject getJson() {
        int i = tempIndex + 97;
        tempCounter = i % 128;
        int i1 = i % 2;
        JSONObject localJSONObject = this.json;
        int i2 = tempCounter + 19;
        tempIndex = i2 % 128;
        int i3 = i2 % 2;
        return localJSONObject;
    }

    /**
     * Get the payload unique id
     * @return the payload unique id
     */
    public final String getId() {
        int i = tempCounter + 71;
        tempIndex = i % 128;
        int i1 = i % 2;
        String localId = this.id;
        int i2 = tempCounter + 41;
        tempIndex = i2 % 128;
        if (i2 % 2 != 0) {
            return localId;
        }
        try {
            int length = ((Object[]) null).length;
            return localId;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Builds the string from the table. The first char is charBase + keyA, and each later char is
     * the previous char plus (table value + mask) XOR key, reading the table backwards.
     */
    private static String decodeString(int start, int delta, int charBase, byte key, short mask) {
        boolean isShort;
        synchronized (DecodeState2.lock) {
            StringBuilder sbCSequence2 = new StringBuilder();
            int lengthVar = delta + offset;
            // With a length of -1, the real length comes from the table at start + keyB, and
            // reading then begins one step further along.
            if (lengthVar == -1) {
                isShort = true;
            } else {
                isShort = false;
            }
            if (isShort) {
                if (byteTable != null) {
                    lengthVar = (byte) (byteTable[start + keyB] + offset);
                } else {
                    lengthVar = (short) (shortTable[start + keyB] + offset);
                }
            }
            // A length of zero or less returns an empty string.
            if (lengthVar > 0) {
                DecodeState2.index = ((start + lengthVar) - 2) + keyB + (isShort ? 1 : 0);
                DecodeState2.key = key;
                DecodeState2.current = (char) (charBase + keyA);
                sbCSequence2.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.count = 1;
                // count starts at 1 because the first char was already taken from charBase.
                while (DecodeState2.count < lengthVar) {
                    if (byteTable != null) {
                        byte value = byteTable[DecodeState2.index--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (value + mask) ^ DecodeState2.key));
                    } else {
                        short value = shortTable[DecodeState2.index--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (value + mask) ^ DecodeState2.key));
                    }
                    sbCSequence2.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.count++;
                }
            }
            String str = sbCSequence2.toString();
            return str;
        }
    }
}
