/*
 * Holds three settings read once from a JSON object: two boolean flags and an endpoint string
 * decoded through KeyCodec. The keys come from embedded strings decoded by decryptString. Each
 * getter also advances the shared static flow counters, but the counters never change the value
 * returned.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class SettingsConfig {
    // Key for the embedded string decoder.
    private static long stringKey = 1560061111166294287L;
    // Control-flow counters used by the branch checks below.
    private static int flowCounter = 1;
    private static int flowParity;
    private boolean debug;
    private String endpoint;
    private boolean enabled;

    public SettingsConfig(JSONObject json) {
        // optBoolean yields false when the key is missing or its value cannot be read as a
        // boolean, so an absent key leaves the flag off.
        this.enabled = json.optBoolean(decryptString("",
                Color.argb(0, 0, 0, 0) + 1).intern());
        this.debug = json.optBoolean(decryptString("",
                (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern());
        // optString yields empty text for a missing key, and that empty text is still passed to
        // KeyCodec.decode.
        this.endpoint = KeyCodec.decode(json.optString(decryptString("",
                -TextUtils.lastIndexOf("", '0')).intern()));
    }

    /**
     * Returns the flag captured in the constructor; the counter updates around it do not influence
     * the result.
     */
    public final boolean isEnabled() {
        int next = flowParity + 1;
        flowCounter = next % 128;
        int parity = next % 2;
        boolean value = this.enabled;
        int after = flowCounter + 53;
        flowParity = after % 128;
        int afterParity = after % 2;
        return value;
    }

    public final boolean isDebug() {
        int next = flowParity + 1;
        flowCounter = next % 128;
        boolean value;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            value = this.debug;
        } else {
            value = this.debug;
            try {
                int unused = 89 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int after = flowCounter + 73;
        flowParity = after % 128;
        int afterParity = after % 2;
        return value;
    }

    public final String getEndpoint() {
        int next = flowCounter + 53;
        flowParity = next % 128;
        int parity = next % 2;
        String value = this.endpoint;
        int after = flowCounter + 75;
        flowParity = after % 128;
        if ((after % 2 != 0 ? 41 : 10) != 41) {
            return value;
        }
        try {
            ((SettingsConfig) null).superHashCode();
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an embedded string: the first four chars seed an XOR over the rest.
    private static String decryptString(String encrypted, int length) {
        char[] chars = (char[]) (encrypted != null ? encrypted.toCharArray() : encrypted);
        String result;
        synchronized (CharShuffler.lock) {
            char[] decoded = CharShuffler.shuffleChars(stringKey, chars, length);
            CharShuffler.counterB = 4;
            while (CharShuffler.counterB < decoded.length) {
                CharShuffler.counterA = CharShuffler.counterB - 4;
                decoded[CharShuffler.counterB] = (char) (int) (decoded[CharShuffler.counterB] ^ decoded[CharShuffler.counterB % 4] ^ CharShuffler.counterA * stringKey);
                CharShuffler.counterB++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
