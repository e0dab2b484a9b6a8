/*
 * Holds one configuration record read from a JSONObject. The constructor decodes two strings
 * through KeyCodec.decode, keeps one nested object, and copies one string list with JsonCopier.
 * The four getters then hand those fields back. The lookup keys are not literals: decrypt builds
 * them at construction time by reading a coded input back to front through the static alphabet
 * table, under CharDecodeState's lock. Each getter also advances the shared static fields counter
 * and step, so a call on any instance changes state that every other instance sees.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ConfigItem {

    static {
        init();
    }

    // Rolling state for the opaque checks in the accessors.
    private static int counter;

    /**
     * Selects the byte-input branch of decrypt. init sets it true and nothing else in this class
     * assigns it.
     */
    private static boolean flag;

    private static int step;

    /**
     * Consulted by decrypt only when flag is false; it picks the char-input branch over the
     * int-array branch.
     */
    private static boolean enabled;

    private static char[] alphabet;

    /**
     * Subtracted from every table entry that decrypt reads.
     */
    private static int offset;

    /**
     * Runs from the static initializer. The fields declared below that block have no initializers
     * of their own, so the values set here stand before the constructor first calls decrypt.
     */
    private static void init() {
        flag = true;
        counter = 1;
        alphabet = new char[0];
        offset = 48;
        enabled = true;
    }

    private String title;

    private JSONObject data;

    private List<String> tags;

    private String type;

    /**
     * When a key is missing, optString hands KeyCodec.decode an empty string rather than null, and
     * optJSONObject leaves data null. Color.green(0) is 0, so the first key is decoded with base
     * 127.
     */
    public ConfigItem(JSONObject jsonObject) {
        this.title = KeyCodec.decode(jsonObject.optString(decrypt(Color.green(0) + 127, (int[]) null, (String) null, "").intern()));
        this.data = jsonObject.optJSONObject(decrypt((ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, (int[]) null, (String) null, "").intern());
        this.tags = JsonCopier.copyList(jsonObject, decrypt(127 - KeyEvent.keyCodeFromString(""), (int[]) null, (String) null, "").intern(), new ArrayList());
        this.type = KeyCodec.decode(jsonObject.optString(decrypt(127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (int[]) null, (String) null, "").intern()));
    }

    public final String getTitle() {
        // Each getter adds a constant to counter or step and stores the sum mod 128 in the other.
        // From the initial counter of 1, this call stores 58 in step.
        int next = counter + 57;
        step = next % 128;
        String str = this.title;
        if ((next % 2 != 0 ? 1 : 0) == 1) {
            int length = ((Object[]) null).length;
        }
        int nextCheck = counter + 1;
        step = nextCheck % 128;
        int parity = nextCheck % 2;
        return str;
    }

    public final JSONObject getData() {
        // Reads step and writes counter, the reverse of getTitle, so the pair keeps moving between
        // calls. With step still at its default 0, counter becomes 29.
        int next = step + 29;
        counter = next % 128;
        JSONObject jSONObject = this.data;
        if ((next % 2 == 0 ? 1 : 0) == 1) {
            ((ConfigItem) null).hashCode();
        }
        return jSONObject;
    }

    public final List<String> getTags() {
        int next = counter + 79;
        step = next % 128;
        int parity = next % 2;
        List<String> list = this.tags;
        int nextCheck = step + 117;
        counter = nextCheck % 128;
        if ((nextCheck % 2 != 0 ? 88 : 79) != 88) {
            int length = ((Object[]) null).length;
        }
        return list;
    }

    public final String getType() {
        int next = step + 45;
        counter = next % 128;
        int parity = next % 2;
        String str = this.type;
        int nextCheck = step + 3;
        counter = nextCheck % 128;
        if ((nextCheck % 2 == 0 ? 0 : 1) != 0) {
            return str;
        }
        int trap = 94 / 0;
        return str;
    }

    // Decodes an obfuscated string constant by reversed table lookup.
    private static String decrypt(int base, int[] codes, String text, String raw) {
        try {
            // getBytes with a named charset can throw a checked exception; the catch below passes
            // it on unchanged through rethrow.
            byte[] bytes = raw != null ? raw.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            // The loop index and length live in CharDecodeState's static fields. The lock keeps
            // concurrent decrypt calls, from this class or any other class using that state, from
            // overwriting each other's position.
            synchronized (CharDecodeState.sLock) {
                char[] table = alphabet;
                int delta = offset;

                // Output is built back to front. For three input bytes, result[0] uses bytes[2];
                // base is added to that byte, the table entry at that index is read, and delta is
                // subtracted from it.
                if (flag) {
                    char[] result = new char[(CharDecodeState.sLength = bytes.length)];
                    CharDecodeState.sIndex = 0;
                    while (CharDecodeState.sIndex < CharDecodeState.sLength) {
                        result[CharDecodeState.sIndex] = (char) (table[bytes[(CharDecodeState.sLength - 1) - CharDecodeState.sIndex] + base] - delta);
                        CharDecodeState.sIndex++;
                    }
                    return new String(result);
                }
                if (enabled) {
                    char[] result = new char[(CharDecodeState.sLength = chars.length)];
                    CharDecodeState.sIndex = 0;
                    while (CharDecodeState.sIndex < CharDecodeState.sLength) {
                        result[CharDecodeState.sIndex] = (char) (table[chars[(CharDecodeState.sLength - 1) - CharDecodeState.sIndex] - base] - delta);
                        CharDecodeState.sIndex++;
                    }
                    return new String(result);
                }
                // Same reversed lookup as the char branch, but over the int codes argument.
                char[] result = new char[(CharDecodeState.sLength = codes.length)];
                CharDecodeState.sIndex = 0;
                while (CharDecodeState.sIndex < CharDecodeState.sLength) {
                    result[CharDecodeState.sIndex] = (char) (table[codes[(CharDecodeState.sLength - 1) - CharDecodeState.sIndex] - base] - delta);
                    CharDecodeState.sIndex++;
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally. Writing throw here lets the compiler treat the catch
            // block as ending the method.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased at run time, so the unchecked cast to T lets a checked Throwable
        // leave without a throws clause.
        throw (T) thrown;
    }

}
