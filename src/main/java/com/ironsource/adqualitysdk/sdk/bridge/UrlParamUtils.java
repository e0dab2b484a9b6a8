/*
 * Static helpers for URL and JSON work: reading query parameters, following nested redirect
 * parameters down to a host, URL-decoding until stable, pulling regex matches with patterns held
 * in a JSONArray, comparing dotted versions and decrypting a Base64 payload with a
 * passphrase-derived key. Separators, charset names, cipher names and log messages come from
 * decodeWithTable or decodeWithByteTable, which read the two static character tables under a lock.
 * Almost every method also updates the shared static counters flowCounter and flowState and
 * branches on the parity of their sum. Most failures are caught and passed to ErrorLogger or
 * Logger2, and the method then returns null, its input or a partial result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlParamUtils {

    /**
     * Shared counters that nearly every method updates: it adds a constant to one counter, stores
     * the sum modulo 128 in the other, and uses the sum's parity to pick a branch, so each result
     * depends on every earlier call.
     */
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * Mode flags and shift for decodeWithTable: useByteMode selects the mapData bytes as input,
     * otherwise useStringMode selects the styleData chars, otherwise the order array is used;
     * decodeShift is subtracted from each looked-up character.
     */
    private static boolean useByteMode = true;
    private static boolean useStringMode = true;
    private static int decodeShift = 49;
    /**
     * Lookup tables indexed by the two decoders; charTableA serves decodeWithTable and charTableB
     * serves decodeWithByteTable.
     */
    private static char[] charTableA = {};
    private static char[] charTableB = {};

    /**
     * On Honeycomb and later the task goes to the shared AsyncTask.THREAD_POOL_EXECUTOR so it can
     * run alongside other tasks; older platforms fall back to plain execute(params).
     */
    public static void executeAsync(AsyncTask<Object, Object, Object> task, Object... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Worked case: on a first call, flowState is still 1, so flow is 112, flowCounter
            // becomes 112, and the even sum selects the second branch.
            int flow = flowState + 111;
            flowCounter = flow % 128;
            if (flow % 2 != 0) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                int length = ((Object[]) null).length;
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            }
            return;
        }
        task.execute(params);
        int flow = flowState + 13;
        flowCounter = flow % 128;
        if (flow % 2 == 0) {
            return;
        }
        ((UrlParamUtils) null).superHashCode();
    }

    public static String getUrlParameter(String url, String parameterName) {
        UrlQuerySanitizer sanitizer;
        try {
            // The key arguments are fixed expressions, e.g.
            // ViewConfiguration.getMaximumFlingVelocity() is far below 65536, so shifting it right
            // by 16 gives 0 and the key is 127; one decoded substring is replaced by another
            // before parsing.
            String normalizedUrl = url.replace(decodeWithTable(127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, null, "").intern(),
                    decodeWithTable(TextUtils.indexOf("", "", 0) + 127, null, null, "").intern());
            // The constructor parses the query at once, so hasParameter and getValue only read the
            // parsed parameters; a null url throws here and is turned into a null result by the
            // catch.
            sanitizer = new UrlQuerySanitizer(normalizedUrl);
            if (!sanitizer.hasParameter(parameterName)) {
                int flow = flowState + 35;
                flowCounter = flow % 128;
                int parity = flow % 2;
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // The parameter is present here, so getValue returns its sanitized value; any exception
        // from it also gives null, so callers cannot tell "absent" from "failed".
        int flow = flowCounter + 81;
        flowState = flow % 128;
        int parity = flow % 2;
        try {
            return sanitizer.getValue(parameterName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Splits target on regexEx and drops the first piece, which is the text before the first
     * match. Each later piece is cut at a second separator, and regexEx is prefixed to it as a
     * literal string. A pattern with metacharacters is therefore prepended verbatim instead of the
     * text it matched. Trailing empty pieces are already removed by String.split.
     */
    public static List<String> splitKeepDelimiter(String target, String regexEx) {
        List<String> resultList = new ArrayList<>();
        Exception error;
        try {
            // Worked case: target "x;id=5;id=7" with regexEx "id=" gives pieces "x;", "5;" and
            // "7"; the loop starting at 1 yields "id=" plus the head of "5;" and "id=" plus the
            // head of "7".
            String[] variants = target.split(regexEx);
            int flow = flowState + 75;
            flowCounter = flow % 128;
            int parity = flow % 2;
            for (int i = 1; i < variants.length; i++) {
                resultList.add(new StringBuilder().append(regexEx)
                        .append(variants[i].split(decodeWithTable(MotionEvent.axisFromString("") + 128, null, null, "").intern())[0])
                        .toString());
            }
            return resultList;
        } catch (Exception e) {
            error = e;
        }
        // On failure the error is logged with regexEx embedded in the message, and the list built
        // so far is returned, so callers can get a partial result and no exception.
        ErrorLogger.logError(decodeWithTable(TextUtils.indexOf("", "", 0) + 127, null, null, "").intern(),
                new StringBuilder()
                        .append(decodeWithTable(TextUtils.getCapsMode("", 0, 0) + 127, null, null, "").intern())
                        .append(regexEx)
                        .append(decodeWithTable((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, null, null, "").intern())
                        .toString(), error, false);
        return resultList;
    }

    /**
     * Follows redirect chains: the text after the first marker is split into parameters and each
     * is split into key and value. The first value that URL-decodes to a string with one of two
     * prefixes is followed recursively. Each recursive input is a decoded part of the current URL,
     * so it is strictly shorter and the recursion ends. Any exception is logged and the current
     * URL is returned unchanged.
     */
    private static String extractRedirectUrl(String originalUrl) {
        int flow = flowCounter + 21;
        flowState = flow % 128;
        int parity = flow % 2;
        if (!originalUrl.contains(decodeWithByteTable(new int[]{}, "", false).intern())) {
            return originalUrl;
        }
        Exception error;
        try {
            // The + 1 skips the one-character marker itself, so only the query-like tail is split
            // into parameters.
            String[] params = originalUrl.substring(originalUrl.indexOf(decodeWithByteTable(new int[]{}, "", false).intern()) + 1)
                    .split(decodeWithTable(TextUtils.getTrimmedLength("") + 127, null, null, "").intern());
            for (int index = 0; index < params.length; index++) {
                int step = flowState + 71;
                flowCounter = step % 128;
                String[] values;
                if (step % 2 != 0) {
                    values = params[index].split(decodeWithByteTable(new int[]{}, "", true).intern());
                } else {
                    values = params[index].split(decodeWithByteTable(new int[]{}, "", false).intern());
                }
                // A parameter with no value part gives a one-element array and is skipped, not
                // treated as an error.
                if (values.length > 1) {
                    String value = URLDecoder.decode(values[1], decodeWithByteTable(new int[]{}, "", true).intern());
                    if (value.startsWith(decodeWithTable(View.getDefaultSize(0, 0) + 127, null, null, "").intern())
                            || value.startsWith(decodeWithTable(127 - Color.blue(0), null, null, "").intern())) {
                        // Only the first qualifying parameter is followed; later parameters of the
                        // same URL are never examined.
                        return extractRedirectUrl(value);
                    }
                }
            }
            return originalUrl;
        } catch (Exception e) {
            error = e;
        }
        ErrorLogger.logError(decodeWithTable(View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, null, "").intern(),
                new StringBuilder()
                        .append(decodeWithTable(127 - (android.os.Process.getThreadPriority(0) + 20 >> 6), null, null, "").intern())
                        .append(originalUrl).toString(), error, false);
        return originalUrl;
    }

    /**
     * Removes the characters matched by a pattern, splits both strings into parts and compares the
     * first differing part numerically, returning -1, 0 or 1. Worked cases: parts [1,2,10] against
     * [1,2,9] differ at index 2, and 10 > 9 gives 1; [1,2] against [1,2,0] share a prefix, so the
     * length difference gives -1. A trailing zero part therefore counts as newer.
     */
    public static int compareVersions(String v1, String v2) {
        int flow = flowCounter + 25;
        flowState = flow % 128;
        int parity = flow % 2;
        int[] paramArray = {};
        String[] parts1 = v1.replaceAll(decodeWithByteTable(paramArray, "", false).intern(), "")
                .split(decodeWithByteTable(new int[]{}, "", false).intern());
        String[] parts2 = v2.replaceAll(decodeWithByteTable(new int[]{}, "", false).intern(), "")
                .split(decodeWithByteTable(new int[]{}, "", false).intern());
        flow = flowCounter + 49;
        flowState = flow % 128;
        parity = flow % 2;
        int index = 0;
        while (index < parts1.length) {
            int step = flowCounter + 81;
            flowState = step % 128;
            if (step % 2 == 0) {
                int length = parts2.length;
                ((UrlParamUtils) null).superHashCode();
                if (index >= length) {
                    break;
                }
            } else if (index >= parts2.length) {
                break;
            }
            // Parts are compared as strings first, so "02" and "2" stop the walk, but the numeric
            // comparison below then makes them equal and returns 0.
            if (!parts1[index].equals(parts2[index])) {
                break;
            }
            int next = flowCounter + 51;
            flowState = next % 128;
            if (next % 2 == 0) {
                index += 65;
            } else {
                index++;
            }
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric part, and nothing here
        // catches it; it reaches the caller.
        if (index < parts1.length && index < parts2.length) {
            return Integer.signum(Integer.valueOf(parts1[index]).compareTo(Integer.valueOf(parts2[index])));
        }
        int signum = Integer.signum(parts1.length - parts2.length);
        flow = flowCounter + 59;
        flowState = flow % 128;
        parity = flow % 2;
        return signum;
    }

    /**
     * Wall-clock milliseconds since the epoch, which jump when the user or network changes the
     * device time; getElapsedRealtime is the one to use for measuring intervals.
     */
    public static long getCalendarTimeMillis() {
        int flow = flowCounter + 55;
        flowState = flow % 128;
        int parity = flow % 2;
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        flow = flowState + 45;
        flowCounter = flow % 128;
        if (flow % 2 != 0) {
            int crash = 99 / 0;
        }
        return timeInMillis;
    }

    /**
     * Milliseconds since boot, sleep time included; it only increases, so differences between two
     * readings stay valid when the clock is changed.
     */
    public static long getElapsedRealtime() {
        int flow = flowState + 77;
        flowCounter = flow % 128;
        int parity = flow % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        flow = flowState + 25;
        flowCounter = flow % 128;
        parity = flow % 2;
        return elapsedRealtime;
    }

    /**
     * Builds a new object holding only the keys listed by getExtendedKeys; a null input gives an
     * empty object, and keys outside the list are dropped.
     */
    public static JSONObject copyJsonObject(JSONObject originalJson) {
        JSONObject result = new JSONObject();
        if (originalJson != null) {
            Iterator<String> iterator = getExtendedKeys().iterator();
            int flow = flowCounter + 31;
            flowState = flow % 128;
            int parity = flow % 2;
            while (iterator.hasNext()) {
                int step = flowCounter + 93;
                flowState = step % 128;
                if (step % 2 == 0) {
                    String key = iterator.next();
                    try {
                        // opt returns null for a missing key, and org.json's put with a null value
                        // stores nothing, so absent keys stay absent in the result and are not
                        // written as JSON null.
                        result.put(key, originalJson.opt(key));
                    } catch (JSONException e) {
                        continue;
                    }
                    int length = ((Object[]) null).length;
                } else {
                    String key = iterator.next();
                    try {
                        result.put(key, originalJson.opt(key));
                    } catch (JSONException e) {
                        // keys that cannot be copied are skipped
                    }
                }
            }
        }
        int flow = flowState + 59;
        flowCounter = flow % 128;
        if (flow % 2 == 0) {
            return result;
        }
        ((UrlParamUtils) null).superHashCode();
        return result;
    }

    /**
     * Returns true as soon as one of the default keys holds a non-empty string. optString yields
     * "" for a missing key, so a missing key and an empty value both count as empty. A null object
     * or a key list with no such value gives false.
     */
    public static boolean hasNonEmptyKnownKey(JSONObject jsonObject) {
        if (jsonObject != null) {
            Iterator<String> iterator = getDefaultKeys().iterator();
            int flow = flowState + 103;
            flowCounter = flow % 128;
            int parity = flow % 2;
            while (iterator.hasNext()) {
                if (!TextUtils.isEmpty(jsonObject.optString(iterator.next()))) {
                    int step = flowState + 37;
                    flowCounter = step % 128;
                    int stepParity = step % 2;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies get two more keys than hasNonEmptyKnownKey checks; this works because getDefaultKeys
     * returns a new list on each call, so the append changes no shared list.
     */
    private static List<String> getExtendedKeys() {
        int flow = flowCounter + 33;
        flowState = flow % 128;
        List<String> keys;
        if (flow % 2 == 0) {
            keys = getDefaultKeys();
            keys.add(StringDecryptor.decryptedStr53);
            keys.add(StringDecryptor.decryptedStr54);
            int crash = 12 / 0;
        } else {
            keys = getDefaultKeys();
            keys.add(StringDecryptor.decryptedStr53);
            keys.add(StringDecryptor.decryptedStr54);
        }
        flow = flowState + 85;
        flowCounter = flow % 128;
        int parity = flow % 2;
        return keys;
    }

    /**
     * Returns a new mutable list of the eight default keys in a fixed order; callers may append to
     * it without affecting later calls.
     */
    private static List<String> getDefaultKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(StringDecryptor.decryptedStr25);
        keys.add(StringDecryptor.decryptedStr27);
        keys.add(StringDecryptor.decryptedStr29);
        keys.add(StringDecryptor.decryptedStr30);
        keys.add(StringDecryptor.decryptedStr52);
        keys.add(StringDecryptor.decryptedStr31);
        keys.add(StringDecryptor.decryptedStr33);
        keys.add(StringDecryptor.decryptedStr35);
        int flow = flowCounter + 21;
        flowState = flow % 128;
        if (flow % 2 != 0) {
            return keys;
        }
        int crash = 48 / 0;
        return keys;
    }

    /**
     * Base64-decodes the payload, skips its first 16 bytes, and derives a 256-bit key from the
     * passphrase and hex salt with one iteration. It then decrypts the rest through a
     * CipherInputStream in 8 KB reads. On failure the error is logged and the text decrypted so
     * far is returned, which may be empty. The stream is closed on every path except when the
     * outer catch handles an error.
     */
    public static String decryptPayload(String base64Payload, String keyPassphrase, String ivHex, String saltHex) {
        StringBuilder builder = new StringBuilder();
        try {
            // Flag 0 is Base64.DEFAULT; malformed Base64 throws IllegalArgumentException, which
            // the outer catch logs.
            byte[] decoded = Base64.decode(base64Payload.getBytes(), 0);
            // The leading 16 bytes are not decrypted; the IV comes from ivHex instead. A decoded
            // payload shorter than 16 bytes makes copyOfRange throw IllegalArgumentException,
            // handled by the outer catch, and "" is returned.
            byte[] cipherText = Arrays.copyOfRange(decoded, 16, decoded.length);
            InputStream stream = null;
            try {
                byte[] iv = hexToBytes(ivHex);
                byte[] salt = hexToBytes(saltHex);
                Cipher cipher = Cipher.getInstance(decodeWithTable((ViewConfiguration.getPressedStateDuration() >> 16) + 127, null, null, "").intern());
                PBEKeySpec spec = new PBEKeySpec(keyPassphrase.toCharArray(), salt, 1, 256);
                // Mode 2 is Cipher.DECRYPT_MODE. The IV uses only the first getBlockSize() bytes
                // of the hex IV, so ivHex must supply at least that many bytes or IvParameterSpec
                // throws.
                cipher.init(2,
                        SecretKeyFactory.getInstance(decodeWithByteTable(new int[]{}, "", false).intern(),
                                decodeWithTable((byte) KeyEvent.getModifierMetaStateMask() + 128, null, null, "").intern())
                                .generateSecret(spec),
                        new IvParameterSpec(iv, 0, cipher.getBlockSize()));
                stream = new CipherInputStream(new ByteArrayInputStream(cipherText), cipher);
                decodeWithByteTable(new int[]{}, "", true).intern();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop. Each chunk is converted
                // to text with the decoded charset name and appended to the builder.
                for (int read = stream.read(buffer); read >= 0; read = stream.read(buffer)) {
                    builder.append(new String(buffer, 0, read, decodeWithByteTable(new int[]{}, "", true).intern()));
                }
            } catch (Throwable e) {
                // If logging itself throws, the stream is closed and that failure is rethrown, so
                // it reaches the outer catch and not the caller.
                try {
                    ErrorLogger.logError(decodeWithTable(127 - (ViewConfiguration.getFadingEdgeLength() >> 16), null, null, "").intern(),
                            decodeWithTable(TextUtils.indexOf("", "", 0) + 127, null, null, "").intern(), e, false);
                } catch (Throwable logFailure) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    throw logFailure;
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable ignored) {
                    }
                    return builder.toString();
                }
                int flow = flowState + 15;
                flowCounter = flow % 128;
                int parity = flow % 2;
                return builder.toString();
            }
            // Normal completion: all data has been read, and the stream is closed with close
            // errors ignored before the builder is returned.
            try {
                stream.close();
            } catch (Throwable ignored) {
            }
        } catch (Throwable e) {
            // PointF.length(0, 0) is 0, so the sign expression is 0 and the key passed is 127.
            float length = PointF.length(0.0F, 0.0F);
            ErrorLogger.logError(decodeWithTable(127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), null, null, "").intern(),
                    decodeWithByteTable(new int[]{}, "", true).intern(), e, false);
        }
        return builder.toString();
    }

    /**
     * Turns each pair of hex digits into one byte, high nibble first: "0aff" gives {0x0a, (byte)
     * 0xff}. An odd-length string makes charAt(index + 1) throw StringIndexOutOfBoundsException.
     * Character.digit returns -1 for a non-hex character, and that value goes into the byte
     * without an error.
     */
    private static byte[] hexToBytes(String hex) {
        int flow = flowCounter + 109;
        flowState = flow % 128;
        int length;
        byte[] bytes;
        int index;
        if (flow % 2 == 0) {
            length = hex.length();
            bytes = new byte[length % 5];
            index = 1;
        } else {
            length = hex.length();
            bytes = new byte[length / 2];
            index = 0;
        }
        while (index < length) {
            int step = flowCounter + 5;
            flowState = step % 128;
            if (step % 2 != 0) {
                bytes[index / 2] = (byte) ((Character.digit(hex.charAt(index), 16) << 4) + Character.digit(hex.charAt(index + 1), 16));
                index += 2;
                continue;
            }
            bytes[index * 2] = (byte) (Character.digit(hex.charAt(index), 33) >> 4 >>> Character.digit(hex.charAt(index + 0), 52));
            index += 4;
        }
        return bytes;
    }

    /**
     * Unwraps any redirect parameters first and returns the host of the resulting URL. When URI
     * parsing fails, the URL is cut before one of two markers and parsed again. If that also
     * fails, or neither marker is present, the result is null. getHost2 can also return null for a
     * URI without an authority part.
     */
    public static String getHostFromUrl(String url) {
        int flow = flowState + 13;
        flowCounter = flow % 128;
        int parity = flow % 2;
        String resolvedUrl = extractRedirectUrl(url);
        try {
            return getHost2(resolvedUrl);
        } catch (URISyntaxException e) {
            fallback:
            {
                try {
                    // getScrollBarFadeDuration() is far below 65536, so the key is 127; and since
                    // uptimeMillis is positive after boot, the indexOf key on the next line also
                    // comes to 127, so the string is cut at the same marker that was checked.
                    if (resolvedUrl.contains(decodeWithTable((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127, null, null, "").intern())) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        return getHost2(resolvedUrl.substring(0,
                                resolvedUrl.indexOf(decodeWithTable((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126, null, null, "").intern())));
                    }
                    if (!resolvedUrl.contains(decodeWithByteTable(new int[]{}, "", false).intern())) {
                        break fallback;
                    }
                    // On this path resolvedUrl now holds the parsed host, not a URL, and it is
                    // returned below.
                    resolvedUrl = getHost2(resolvedUrl.substring(0, resolvedUrl.indexOf(decodeWithByteTable(new int[]{}, "", false).intern())));
                } catch (URISyntaxException fallbackError) {
                    // AudioTrack.getMaxVolume() is positive, so the sign expression is 1 and the
                    // Logger2 key works out to 127.
                    float maxVolume = AudioTrack.getMaxVolume();
                    Logger2.logError(decodeWithTable(128 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), null, null, "").intern(),
                            new StringBuilder()
                                    .append(decodeWithTable(ExpandableListView.getPackedPositionGroup(0L) + 127, null, null, "").intern())
                                    .append(resolvedUrl).toString(), fallbackError);
                    break fallback;
                }
                int step = flowCounter + 59;
                flowState = step % 128;
                if (step % 2 == 0) {
                    ((UrlParamUtils) null).superHashCode();
                }
                return resolvedUrl;
            }
            int step = flowState + 49;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                ((UrlParamUtils) null).superHashCode();
            }
            return null;
        }
    }

    /**
     * new URI throws URISyntaxException for characters such as spaces that are illegal in a URI;
     * getHost returns null when the URI has no authority, e.g. a relative path.
     */
    private static String getHost2(String url) throws URISyntaxException {
        String host = new URI(url).getHost();
        int flow = flowState + 17;
        flowCounter = flow % 128;
        int parity = flow % 2;
        return host;
    }

    /**
     * URL-decodes repeatedly until a pass changes nothing, so multiply-encoded input such as
     * "%2541" becomes "%41" and then "A". A decode never lengthens the string, so the loop ends.
     * If URLDecoder throws on a malformed escape such as a trailing "%", four literal replacement
     * passes run on the last decoded form instead.
     */
    private static String decodeUrlRepeatedly(String url) {
        while (true) {
            String decoded;
            boolean unchanged;
            try {
                decoded = URLDecoder.decode(url, decodeWithByteTable(new int[]{}, "", true).intern());
                unchanged = decoded.equals(url);
            } catch (Exception e) {
                break;
            }
            if (!unchanged) {
                int step = flowState + 77;
                flowCounter = step % 128;
                int parity = step % 2;
                url = decoded;
                continue;
            }
            int step = flowState + 123;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                return decoded;
            }
            try {
                int crash = 88 / 0;
                return decoded;
            } catch (Exception e) {
                break;
            }
        }
        // decoding failed: strip the encoded sequences by plain replacement instead
        url = replaceUntilStable(url, decodeWithByteTable(new int[]{}, "", false).intern(),
                decodeWithByteTable(new int[]{}, "", false).intern());
        url = replaceUntilStable(url, decodeWithTable(127 - View.getDefaultSize(0, 0), null, null, "").intern(),
                decodeWithByteTable(new int[]{}, "", false).intern());
        url = replaceUntilStable(url, decodeWithByteTable(new int[]{}, "", true).intern(),
                decodeWithByteTable(new int[]{}, "", false).intern());
        String target = decodeWithByteTable(new int[]{}, "", false).intern();
        long uptimeMillis = SystemClock.uptimeMillis();
        return replaceUntilStable(url, target,
                decodeWithTable((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126, null, null, "").intern());
    }

    /**
     * Repeats the replacement until the string stops changing, which also removes occurrences that
     * earlier replacements create: replacing "aa" with "a" turns "aaaa" into "aa" and then "a". If
     * replacement contains target, the string grows on every pass and the loop never ends.
     */
    private static String replaceUntilStable(String input, String target, String replacement) {
        while (true) {
            String result = input.replace(target, replacement);
            if (result.equals(input)) {
                int flow = flowCounter + 95;
                flowState = flow % 128;
                if (flow % 2 == 0) {
                    int crash = 38 / 0;
                }
                return result;
            }
            int flow = flowState + 103;
            flowCounter = flow % 128;
            int parity = flow % 2;
            input = result;
        }
    }

    /**
     * Every capture group of every match, or the whole match when the pattern has no groups, in
     * match order.
     */
    public static List<String> matchGroups(String text, String pattern) {
        int flow = flowCounter + 113;
        flowState = flow % 128;
        int parity = flow % 2;
        return matchRegex(text, pattern, false);
    }

    /**
     * Runs each pattern of the array against text and concatenates the results in array order.
     * optString yields "" for a missing or non-string entry. An empty pattern matches at every
     * position, so "ab" adds three empty strings.
     */
    public static List<String> findAllMatchesInArray(String text, JSONArray regexArray) {
        List<String> results = new ArrayList<>();
        int flow = flowState + 67;
        flowCounter = flow % 128;
        int parity = flow % 2;
        int i = 0;
        while (i < regexArray.length()) {
            int step = flowCounter + 119;
            flowState = step % 128;
            if (step % 2 != 0) {
                results.addAll(matchRegex(text, regexArray.optString(i), false));
                i++;
                continue;
            }
            results.addAll(matchRegex(text, regexArray.optString(i), true));
            i += 17;
        }
        return results;
    }

    /**
     * Null or empty url gives null; otherwise the fully decoded url is searched with the patterns
     * in order.
     */
    public static String getParameterValueFromDecoded(String url, JSONArray regexArray) {
        if (TextUtils.isEmpty(url)) {
            int flow = flowCounter + 79;
            flowState = flow % 128;
            int parity = flow % 2;
            return null;
        }
        String value = getFirstMatchValue(decodeUrlRepeatedly(url), regexArray);
        int flow = flowState + 61;
        flowCounter = flow % 128;
        int parity = flow % 2;
        return value;
    }

    /**
     * Patterns are tried in array order, and the first one that matches anything supplies the
     * result. Null regexArray or no match gives null. An invalid pattern makes Pattern.compile
     * throw PatternSyntaxException, which is not caught.
     */
    public static String getFirstMatchValue(String data, JSONArray regexArray) {
        if (regexArray != null) {
            for (int i = 0; i < regexArray.length(); i++) {
                int step = flowCounter + 15;
                flowState = step % 128;
                String match;
                if (step % 2 == 0) {
                    match = getFirstMatch(data, regexArray.optString(i));
                    int length = ((Object[]) null).length;
                    if (match == null) {
                        continue;
                    }
                } else {
                    match = getFirstMatch(data, regexArray.optString(i));
                    if (match == null) {
                        continue;
                    }
                }
                int found = flowCounter + 99;
                flowState = found % 128;
                int parity = found % 2;
                return match;
            }
        }
        return null;
    }

    /**
     * Either branch gives the same value: with stopAfterFirstGroup the list holds only the first
     * value, and without it the first element is the same value, so only the amount of work
     * differs.
     */
    private static String getFirstMatch(String data, String regex) {
        int flow = flowCounter + 21;
        flowState = flow % 128;
        List<String> matches;
        if (flow % 2 == 0) {
            matches = matchRegex(data, regex, false);
            if (matches.size() <= 0) {
                return null;
            }
        } else {
            matches = matchRegex(data, regex, true);
            if (matches.size() <= 0) {
                return null;
            }
        }
        int step = flowState + 7;
        flowCounter = step % 128;
        int parity = step % 2;
        String first = matches.get(0);
        step = flowState + 13;
        flowCounter = step % 128;
        parity = step % 2;
        return first;
    }

    /**
     * For each match, a pattern with no capturing groups adds the whole match; otherwise groups 1
     * to groupCount are added in order. A group that did not take part adds null. Worked case:
     * "(a)(b)?" on "a a" gives [a, null, a, null], and with stopAfterFirstGroup it gives only [a].
     */
    private static List<String> matchRegex(String data, String regex, boolean stopAfterFirstGroup) {
        List<String> results = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(data);
        while (matcher.find()) {
            int flow = flowState + 105;
            flowCounter = flow % 128;
            int parity = flow % 2;
            if (matcher.groupCount() == 0) {
                int step = flowState + 37;
                flowCounter = step % 128;
                if (step % 2 != 0) {
                    results.add(matcher.group());
                    int length = ((Object[]) null).length;
                    if (!stopAfterFirstGroup) {
                        continue;
                    }
                } else {
                    results.add(matcher.group());
                    if (!stopAfterFirstGroup) {
                        continue;
                    }
                }
                return results;
            }
            for (int group = 1; group <= matcher.groupCount(); group++) {
                results.add(matcher.group(group));
                if (stopAfterFirstGroup) {
                    return results;
                }
            }
            int step = flowCounter + 75;
            flowState = step % 128;
            int stepParity = step % 2;
        }
        return results;
    }

    /**
     * Tries each parameter name through getUrlParameter and returns the first non-null value; a
     * malformed url makes every lookup return null, and the result is then null.
     */
    public static String getFirstParameterValue(String url, JSONArray parameterArray) {
        int flow = flowState + 41;
        flowCounter = flow % 128;
        int index;
        if (flow % 2 == 0) {
            index = 0;
        } else {
            index = 1;
        }
        for (; index < parameterArray.length(); index++) {
            String value = getUrlParameter(url, parameterArray.optString(index));
            if (value != null) {
                int step = flowState + 115;
                flowCounter = step % 128;
                if (step % 2 != 0) {
                    int crash = 3 / 0;
                }
                return value;
            }
        }
        return null;
    }

    /**
     * Removes as many trailing characters as substring has, without checking that input ends with
     * it: "abc.json" with "json" gives "abc.". A substring longer than input gives a negative end
     * and substring throws.
     */
    public static String trimByLength(String input, String substring) {
        int flow = flowCounter + 111;
        flowState = flow % 128;
        int start;
        int end;
        if (flow % 2 != 0) {
            start = 0;
            end = input.length() - substring.length();
        } else {
            start = 1;
            end = input.length() / substring.length();
        }
        return input.substring(start, end);
    }

    // Decodes an obfuscated string by looking up shifted characters in the character table.
    private static String decodeWithTable(int key, int[] order, String styleData, String mapData) {
        // The key argument comes from a platform call that returns a fixed value for its input,
        // e.g. TextUtils.indexOf("", "", 0) is 0, giving 127.
        try {
            byte[] mapBytes = mapData != null ? mapData.getBytes("") : null;
            char[] styleChars = styleData != null ? styleData.toCharArray() : null;
            // The lock serializes use of the shared CharDecodeState index and length fields, which
            // all three loops below use as their cursor.
            synchronized (CharDecodeState.lock) {
                char[] table = charTableA;
                int shift = decodeShift;
                if (useByteMode) {
                    char[] decoded = new char[CharDecodeState.length = mapBytes.length];
                    CharDecodeState.index = 0;
                    while (CharDecodeState.index < CharDecodeState.length) {
                        // Input is read in reverse: for length 3, output 0 comes from input
                        // position 2. Each code plus key indexes the table, and decodeShift is
                        // subtracted from the character found.
                        decoded[CharDecodeState.index] = (char) (table[mapBytes[CharDecodeState.length - 1 - CharDecodeState.index] + key] - shift);
                        CharDecodeState.index++;
                    }
                    return new String(decoded);
                }
                if (useStringMode) {
                    char[] decoded = new char[CharDecodeState.length = styleChars.length];
                    CharDecodeState.index = 0;
                    while (CharDecodeState.index < CharDecodeState.length) {
                        decoded[CharDecodeState.index] = (char) (table[styleChars[CharDecodeState.length - 1 - CharDecodeState.index] - key] - shift);
                        CharDecodeState.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[CharDecodeState.length = order.length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < CharDecodeState.length) {
                    decoded[CharDecodeState.index] = (char) (table[order[CharDecodeState.length - 1 - CharDecodeState.index] - key] - shift);
                    CharDecodeState.index++;
                }
                return new String(decoded);
            }
        } catch (Throwable thrown) {
            // Any failure, checked ones included, is rethrown unwrapped through rethrow, so
            // callers see the original exception type.
            throw rethrow(thrown);
        }
    }

    // Decodes an obfuscated string from a slice of the second character table.
    private static String decodeWithByteTable(int[] codeArray, String textData, boolean reverseOrder) {
        // codeArray must hold at least four entries (offset, length, shift, rotation), and offset
        // + length must lie within charTableB, or an exception is rethrown to the caller.
        try {
            byte[] textBytes = textData != null ? textData.getBytes("") : null;
            synchronized (ByteDecodeState.lock) {
                int offset = codeArray[0];
                int length = codeArray[1];
                int shift = codeArray[2];
                int rotation = codeArray[3];
                char[] table = charTableB;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (textBytes != null) {
                    char[] mixed = new char[length];
                    ByteDecodeState.index = 0;
                    char previous = '\0';
                    while (ByteDecodeState.index < length) {
                        if (textBytes[ByteDecodeState.index] == 1) {
                            // Each mixed character is twice the table character plus the flag bit,
                            // minus the previous mixed character, so every output depends on all
                            // the characters before it.
                            mixed[ByteDecodeState.index] = (char) ((chars[ByteDecodeState.index] << 1) + 1 - previous);
                        } else {
                            mixed[ByteDecodeState.index] = (char) ((chars[ByteDecodeState.index] << 1) - previous);
                        }
                        previous = mixed[ByteDecodeState.index];
                        ByteDecodeState.index++;
                    }
                    chars = mixed;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Rotates left by rotation: for length 5 and rotation 2, "abcde" becomes
                    // "cdeab", since the first two characters move to the end.
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverseOrder) {
                    char[] reversed = new char[length];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {
                        reversed[ByteDecodeState.index] = chars[length - ByteDecodeState.index - 1];
                        ByteDecodeState.index++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {
                        // Subtracts the shift from every character last, after any mixing,
                        // rotation and reversal.
                        chars[ByteDecodeState.index] = (char) (chars[ByteDecodeState.index] - codeArray[2]);
                        ByteDecodeState.index++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is unchecked, so
        // checked exceptions pass through without being declared; callers write throw rethrow(...)
        // so the compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * Returns the identity-based hash from Object, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
