package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helper methods: copying, merging, conversion to lists and maps,
 * pattern and key lookups, and truncation of string values.
 */
public final class JsonCopier {
    private static char[] cipherTable = {};
    private static char cipherKey = '\u0006';

    // Counters stepped by the parity checks throughout this class; opCounter stays odd, opIndex even.
    private static int opCounter = 1;
    private static int opIndex;

    /**
     * Returns a copy of the provided {@code original} {@link JSONObject}.
     *
     * @param original the object to copy.
     *
     * @return the copy of the object,
     *         or, if the copying has failed, a new empty {@code JSONObject}.
     */
    public static JSONObject copyJson(JSONObject original) {
        opCounter = (opIndex + 37) % 128;
        JSONObject copyJson = copyJson(original, false);
        opIndex = (opCounter + 23) % 128;
        return copyJson;
    }

    /**
     * Returns a copy of the provided {@code original} {@link JSONObject},
     * optionally removing the key {@code StringDecryptor.decryptedStr44} from the copy.
     *
     * @param original the object to copy.
     * @param omitSignKey whether to remove the key {@code StringDecryptor.decryptedStr44}
     *                    from the copy of the {@code original} object.
     *
     * @return the copy of the object, or, if {@code original} is {@code null} or the copying
     *         has failed, a new empty {@code JSONObject}.
     */
    public static JSONObject copyJson(JSONObject original, boolean omitSignKey) {
        opIndex = (opCounter + 95) % 128;
        if (original != null) {
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject(new String(original.toString()));
            } catch (JSONException e) {
                return new JSONObject();
            }
            if (omitSignKey) {
                opIndex = (opCounter + 85) % 128;
                if (opIndex % 2 == 0) {
                    jSONObject.remove(StringDecryptor.decryptedStr44);
                } else {
                    jSONObject.remove(StringDecryptor.decryptedStr44);
                    int i = 75 / 0;
                }
            }
            opCounter = (opIndex + 41) % 128;
            return jSONObject;
        }
        return new JSONObject();
    }

    /**
     * Merges the {@code other} {@link JSONObject} into the {@code target} object. If the JSON
     * do not disjoin, values from the {@code other} object will overwrite values from the
     * {@code target} JSON.
     *
     * @param target the object to merge values into.
     * @param other object with values to merge.
     * @return the {@code target} object with the values of the {@code other} object merged in.
     */
    public static JSONObject merge(JSONObject target, JSONObject other) {
        opIndex = (opCounter + 55) % 128;
        JSONObject mergeInto = mergeInto(target, other, false);
        opIndex = (opCounter + 27) % 128;
        if (opIndex % 2 != 0) {
            ((JsonCopier) null).superHashCode();
        }
        return mergeInto;
    }

    /**
     * Merges the {@code other} {@link JSONObject} into the {@code target} object. If the JSON
     * do not disjoin, values from the {@code other} object will overwrite values from the
     * {@code target} JSON.
     *
     * @param target the object to merge values into.
     * @param other object with values to merge.
     * @param omitSignKey whether to remove the key {@code StringDecryptor.decryptedStr44}
     *                    from the {@code target} object after merging; only applied
     *                    when {@code other} is not {@code null}.
     * @return the {@code target} object with the values of the {@code other} object merged in.
     */
    public static JSONObject mergeInto(JSONObject target, JSONObject other, boolean omitSignKey) {
        opCounter = (opIndex + 73) % 128;
        if (other != null) {
            Iterator<String> it = other.keys();
            while (it.hasNext()) {
                String str = it.next();
                try {
                    target.put(str, other.get(str));
                } catch (JSONException e) {
                    String intern = unscramble("", 9 - (ViewConfiguration.getTouchSlop() >> 8),
                            (byte) (TextUtils.lastIndexOf("", '0', 0) + 27)).intern();
                    int jumpTapTimeout = 19 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                    Logger2.logError(intern, unscramble("", jumpTapTimeout,
                            (byte) ((complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)) + 82))
                            .intern(), e);
                }
            }
            if (omitSignKey) {
                opCounter = (opIndex + 25) % 128;
                if (opCounter % 2 == 0) {
                    target.remove(StringDecryptor.decryptedStr44);
                    int length = ((Object[]) null).length;
                    return target;
                }
                target.remove(StringDecryptor.decryptedStr44);
            }
            return target;
        }
        return target;
    }

    private static List<String> toStringList(JSONArray jSONArray) {
        opIndex = (opCounter + 119) % 128;
        if (opIndex % 2 != 0) {
            ((JsonCopier) null).superHashCode();
        }
        if (jSONArray != null) {
            return toList(jSONArray);
        }
        opCounter = (opIndex + 49) % 128;
        if (opCounter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    /**
     * Converts the provided {@code JSONArray} into a {@code List}.
     *
     * @param jSONArray the {@code JSONArray} object to convert.
     * @return the converted {@code List}, or {@code null} if {@code jSONArray} is {@code null}.
     */
    public static <T> List<T> toList(JSONArray jSONArray) {
        List<T> list = toList(jSONArray, new ArrayItemReader<T>() {
            @Override
            public T readItem(JSONArray jsonArray, int index) {
                return (T) jsonArray.opt(index);
            }
        });
        opIndex = (opCounter + 121) % 128;
        if (opIndex % 2 != 0) {
            ((JsonCopier) null).superHashCode();
        }
        return list;
    }

    /**
     * Converts the provided {@code JSONArray} into a {@code List}, skipping {@code null} items.
     *
     * @param jsonArray the {@code JSONArray} object to convert.
     * @param jsonFactory the factory to produce items of the {@code List} from
     *                    the elements of the {@code JSONArray}.
     * @return the converted {@code List}, or {@code null} if {@code jsonArray} is {@code null}.
     */
    public static <T> List<T> toList(JSONArray jsonArray, ArrayItemReader<T> jsonFactory) {
        if (jsonArray != null) {
            List<T> arrayList = new ArrayList<>();
            int i = 0;
            opCounter = (opIndex + 55) % 128;
            for (; i < jsonArray.length(); i++) {
                opCounter = (opIndex + 89) % 128;
                T readItem = jsonFactory.readItem(jsonArray, i);
                if (readItem != null) {
                    arrayList.add(readItem);
                }
            }
            return arrayList;
        }
        return null;
    }

    /**
     * Retrieves the string-array value for the provided {@code key} and converts it to a {@code List}.
     *
     * @param json the {@code JSONObject} object to read from.
     * @param key the key for the string-array.
     * @param defaultValue the value to return if there is no array for the {@code key}.
     * @return the converted {@code List}, or {@code defaultValue} if there is no array for the {@code key}.
     */
    public static List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {
        opIndex = (opCounter + 55) % 128;
        JSONArray optJSONArray = json.optJSONArray(key);
        if (optJSONArray != null) {
            return toStringList(optJSONArray);
        }
        opIndex = (opCounter + 113) % 128;
        if (opIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return defaultValue;
    }

    private static void truncateStrings(JSONObject jsonObj, int maxStringLength) {
        opCounter = (opIndex + 53) % 128;
        truncateStrings(jsonObj, maxStringLength, null);
        opCounter = (opIndex + 71) % 128;
    }

    /**
     * Traverses all the strings in the provided {@code jsonObj} tree and truncates
     * every string longer than {@code maxStringLength} characters. Values that end up
     * empty are removed.
     *
     * @param jsonObj          the root json object to start from
     * @param maxStringLength  the length beyond which strings are truncated
     * @param truncateExcludes keys of {@code jsonObj} whose values are left untouched; may be {@code null}
     */
    public static void truncateStrings(JSONObject jsonObj, int maxStringLength, List<String> truncateExcludes) {
        JSONArray names = jsonObj.names();
        if (names != null) {
            opCounter = (opIndex + 53) % 128;
            int i3 = 0;
            if (opCounter % 2 == 0) {
                i3 = 1;
            }
            try {
                for (; i3 < names.length(); i3++) {
                    String optString = names.optString(i3);
                    if (truncateExcludes != null) {
                        opIndex = (opCounter + 87) % 128;
                        if (truncateExcludes.contains(optString)) {
                            continue;
                        }
                    }
                    truncateValue(jsonObj, optString, maxStringLength);
                }
            } catch (JSONException e) {
                String intern = unscramble("", 9 - (Process.getThreadPriority(0) + 20 >> 6),
                        (byte) (26 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern();
                int pid = 21 - (Process.myPid() >> 22);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Logger2.logError(intern, unscramble("", pid,
                        (byte) ((scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)) + 96)).intern(), e);
                return;
            }
        }
        opIndex = (opCounter + 97) % 128;
    }

    private static void truncateValue(JSONObject jsonObj, String key, int maxStringLength) throws JSONException {
        opCounter = (opIndex + 111) % 128;
        String truncateString;
        if (opCounter % 2 != 0) {
            truncateString = truncateString(jsonObj.opt(key), maxStringLength);
            if (truncateString != null) {
                jsonObj.put(key, !truncateString.equals("") ? truncateString : null);
            }
        } else {
            truncateString = truncateString(jsonObj.opt(key), maxStringLength);
            int i = 74 / 0;
            if (truncateString != null) {
                jsonObj.put(key, !truncateString.equals("") ? truncateString : null);
            }
        }
        opIndex = (opCounter + 125) % 128;
    }

    private static void truncateArray(JSONArray jsonArray, int maxStringLength) throws JSONException {
        opIndex = (opCounter + 97) % 128;
        for (int i3 = 0; i3 < jsonArray.length(); i3++) {
            opCounter = (opIndex + 99) % 128;
            truncateArrayItem(jsonArray, i3, maxStringLength);
        }
        opIndex = (opCounter + 19) % 128;
        if (opIndex % 2 != 0) {
            ((JsonCopier) null).superHashCode();
        }
    }

    private static void truncateArrayItem(JSONArray jsonArray, int index, int maxStringLength) throws JSONException {
        Object opt = jsonArray.opt(index);
        String truncateString = truncateString(opt, maxStringLength);
        if (truncateString != null) {
            opCounter = (opIndex + 77) % 128;
            jsonArray.put(index, truncateString);
            opCounter = (opIndex + 11) % 128;
        }
    }

    private static String truncateString(Object obj, int maxStringLength) throws JSONException {
        if (obj instanceof JSONObject) {
            truncateStrings((JSONObject) obj, maxStringLength);
            opIndex = (opCounter + 59) % 128;
        } else if (obj instanceof JSONArray) {
            opCounter = (opIndex + 83) % 128;
            truncateArray((JSONArray) obj, maxStringLength);
        } else if (obj instanceof String) {
            opIndex = (opCounter + 37) % 128;
            String str = (String) obj;
            if (opIndex % 2 != 0) {
                int length = str.length();
                int i = 59 / 0;
                if (length <= maxStringLength) {
                    return str;
                }
            } else if (str.length() <= maxStringLength) {
                return str;
            }
            String substring = str.substring(0, maxStringLength);
            StringBuilder sb = new StringBuilder();
            sb.append(substring);
            sb.append(unscramble("", 13 - TextUtils.indexOf("", '0', 0), (byte) (113 - KeyEvent.normalizeMetaState(0))).intern());
            String sb2 = sb.toString();
            opIndex = (opCounter + 11) % 128;
            if (opIndex % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return sb2;
        }
        return null;
    }

    /**
     * Returns a copy of the provided {@code json} where the keys are {@link String}-s
     * and the values are the {@link String} values of the corresponding keys.
     *
     * @param json the {@code JSONObject} to copy into a {@code Map}.
     *
     * @return the converted {@code Map}, or {@code null} if {@code json} is {@code null}.
     */
    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = toMap(json, new JsonFactory<String>() {
            @Override
            public String readValue(JSONObject jSONObject, String str) {
                return jSONObject.optString(str, null);
            }
        });
        opIndex = (opCounter + 27) % 128;
        return map;
    }

    /**
     * Returns a copy of the provided {@code json} where the keys are {@link String}-s
     * and the values are of type {@code T}.
     *
     * @param json the {@code JSONObject} to copy into a {@code Map}.
     * @param jsonFactory the factory to create objects of type {@code T}
     *                    from corresponding {@code JSONObject} values.
     *
     * @return the converted {@code Map}, or {@code null} if {@code json} is {@code null}.
     */
    public static <T> Map<String, T> toMap(JSONObject json, JsonFactory<T> jsonFactory) {
        opCounter = (opIndex + 77) % 128;
        if (opCounter % 2 == 0) {
            int i = 13 / 0;
        }
        if (json == null) {
            opCounter = (opIndex + 95) % 128;
            return null;
        }
        Map<String, T> map = new HashMap<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String next = it.next();
            map.put(next, jsonFactory.readValue(json, next));
        }
        return map;
    }

    /**
     * Factory for creating items of the {@code List} from the elements of a {@code JSONArray}.
     *
     * @see JsonCopier#toList(JSONArray, ArrayItemReader)
     */
    public interface ArrayItemReader<T> {
        /**
         * Creates an item of the {@code List}.
         *
         * @param jsonArray the source {@code JSONArray}.
         * @param index the index of the element in the {@code JSONArray}
         *              to create the item from.
         * @return the item of the {@code List} for the {@code JSONArray} element.
         */
        T readItem(JSONArray jsonArray, int index);
    }

    /**
     * Factory for creating objects from the values of the corresponding {@code String} keys
     * of the {@code JSONObject}.
     *
     * @see JsonCopier#toMap(JSONObject, JsonFactory)
     */
    public interface JsonFactory<T> {
        /**
         * Creates an object for the provided {@code key} of the {@code jsonObject}.
         *
         * @param jsonObject the source {@code JSONObject}.
         * @param key the key of the {@code jsonObject} value from which
         *            the object is created.
         * @return the object for the provided {@code key}.
         */
        T readValue(JSONObject jsonObject, String key);
    }

    public static JSONObject buildReport(int reason, int subReason, long startDate, long endDate) {
        JSONObject jSONObject = new JSONObject();
        if (startDate > -1) {
            opCounter = (opIndex + 3) % 128;
            try {
                jSONObject.put(unscramble("", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1, (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), reason);
                float minVolume = AudioTrack.getMinVolume();
                jSONObject.put(unscramble("", (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) + 1, (byte) (TextUtils.getCapsMode("", 0, 0) + 83)).intern(), subReason);
                int offsetAfter = 1 - TextUtils.getOffsetAfter("", 0);
                float minVolume2 = AudioTrack.getMinVolume();
                jSONObject.put(unscramble("", offsetAfter, (byte) (114 - (minVolume2 > 0.0f ? 1 : (minVolume2 == 0.0f ? 0 : -1)))).intern(), startDate);
                jSONObject.put(unscramble("", 1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (byte) (87 - ImageFormat.getBitsPerPixel(0))).intern(), endDate);
            } catch (JSONException e) {
                int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0) + 10;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                Logger2.logError(unscramble("", lastIndexOf, (byte) (26 - (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)))).intern(),
                        unscramble("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 29, (byte) (Drawable.resolveOpacity(0, 0) + 98)).intern(), e);
            }
        } else {
            try {
                jSONObject.put(unscramble("", 1 - View.MeasureSpec.getSize(0), (byte) (AndroidCharacter.getMirror('0') - 48)).intern(), -1);
                jSONObject.put(unscramble("", 1 - (Process.myTid() >> 22), (byte) (83 - Color.blue(0))).intern(), -1);
                jSONObject.put(unscramble("", Color.argb(0, 0, 0, 0) + 1, (byte) (-16777102 - Color.rgb(0, 0, 0))).intern(), -1);
                jSONObject.put(unscramble("", 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (byte) (88 - TextUtils.getOffsetBefore("", 0))).intern(), -1);
                opCounter = (opIndex + 27) % 128;
            } catch (JSONException e2) {
                int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0) + 10;
                float complexToFraction2 = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                Logger2.logError(unscramble("", lastIndexOf, (byte) (26 - (complexToFraction2 > 0.0f ? 1 : (complexToFraction2 == 0.0f ? 0 : -1)))).intern(),
                        unscramble("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 29, (byte) (Drawable.resolveOpacity(0, 0) + 98)).intern(), e2);
            }
        }
        opCounter = (opIndex + 69) % 128;
        if (opCounter % 2 == 0) {
            ((JsonCopier) null).superHashCode();
        }
        return jSONObject;
    }

    /**
     * Returns whether the provided {@link String} requestedUrl matches at least one of the
     * regular expressions provided in the {@link JSONArray} skipUrls.
     *
     * @param requestedUrl the {@link String} to check.
     * @param skipUrls the {@code JSONArray} of regular expressions.
     *
     * @return  {@code true} if the provided {@code String} matches at least one pattern,
     *          {@code false} otherwise.
     */
    public static boolean matchesAny(String requestedUrl, JSONArray skipUrls) {
        opIndex = (opCounter + 89) % 128;
        if (opIndex % 2 != 0) {
            int i = 30 / 0;
        }
        if (requestedUrl == null) {
            return false;
        }
        if (skipUrls != null) {
            opIndex = (opCounter + 79) % 128;
            for (int i6 = 0; i6 < skipUrls.length(); i6++) {
                opCounter = (opIndex + 81) % 128;
                if (requestedUrl.matches(skipUrls.optString(i6))) {
                    opIndex = (opCounter + 53) % 128;
                    if (opIndex % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first key which is contained in both {@link JSONObject} and {@link JSONArray} arguments
     *
     * @param params the {@code JSONObject} object to check whether it contains a key in keyNames.
     * @param keyNames the {@link JSONArray} to check.
     *
     * @return          the first key in keyNames that params contains,
     *                  null if no key matches found
     */
    public static String firstContainedKey(JSONObject params, JSONArray keyNames) {
        opIndex = (opCounter + 119) % 128;
        if (opIndex % 2 != 0) {
            ((JsonCopier) null).superHashCode();
        }
        if (params == null) {
            return null;
        }
        if (keyNames != null) {
            for (int i3 = 0; i3 < keyNames.length(); i3++) {
                opIndex = (opCounter + 97) % 128;
                String optString = keyNames.optString(i3);
                if (params.has(optString)) {
                    opIndex = (opCounter + 17) % 128;
                    if (opIndex % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    return optString;
                }
            }
        }
        return null;
    }

    private static String unscramble(String string, int postfix, byte pivot) {
        char[] chars2 = string != null ? string.toCharArray() : null;
        String str;
        synchronized (CipherState.lock) {
            char[] cipherTextBuffer = cipherTable;
            char n = cipherKey;
            char[] cipherResultBuffer = new char[postfix];
            if (postfix % 2 != 0) {
                postfix--;
                cipherResultBuffer[postfix] = (char) (chars2[postfix] - pivot);
            }
            if (postfix > 1) {
                for (CipherState.lengthValue = 0; CipherState.lengthValue < postfix; CipherState.lengthValue += 2) {
                    CipherState.tempCharB = chars2[CipherState.lengthValue];
                    CipherState.tempCharA = chars2[CipherState.lengthValue + 1];
                    if (CipherState.tempCharB == CipherState.tempCharA) {
                        cipherResultBuffer[CipherState.lengthValue] = (char) (CipherState.tempCharB - pivot);
                        cipherResultBuffer[CipherState.lengthValue + 1] = (char) (CipherState.tempCharA - pivot);
                    } else {
                        CipherState.countValue = CipherState.tempCharB / n;
                        CipherState.indexA = CipherState.tempCharB % n;
                        CipherState.tempInt = CipherState.tempCharA / n;
                        CipherState.indexB = CipherState.tempCharA % n;
                        if (CipherState.indexA == CipherState.indexB) {
                            CipherState.countValue = ((CipherState.countValue + n) - 1) % n;
                            CipherState.tempInt = ((CipherState.tempInt + n) - 1) % n;
                            cipherResultBuffer[CipherState.lengthValue] = cipherTextBuffer[(CipherState.countValue * n) + CipherState.indexA];
                            cipherResultBuffer[CipherState.lengthValue + 1] = cipherTextBuffer[(CipherState.tempInt * n) + CipherState.indexB];
                        } else if (CipherState.countValue == CipherState.tempInt) {
                            CipherState.indexA = ((CipherState.indexA + n) - 1) % n;
                            CipherState.indexB = ((CipherState.indexB + n) - 1) % n;
                            cipherResultBuffer[CipherState.lengthValue] = cipherTextBuffer[(CipherState.countValue * n) + CipherState.indexA];
                            cipherResultBuffer[CipherState.lengthValue + 1] = cipherTextBuffer[(CipherState.tempInt * n) + CipherState.indexB];
                        } else {
                            cipherResultBuffer[CipherState.lengthValue] = cipherTextBuffer[(CipherState.countValue * n) + CipherState.indexB];
                            cipherResultBuffer[CipherState.lengthValue + 1] = cipherTextBuffer[(CipherState.tempInt * n) + CipherState.indexA];
                        }
                    }
                }
            }
            str = new String(cipherResultBuffer);
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
