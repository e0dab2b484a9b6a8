/*
 * Stores, removes and queries JSON payloads through an AsyncStorage, posting every storage action
 * to the handler from AsyncStorage.getHandler() rather than running it on the calling thread.
 * Storage keys are the session id followed directly by a payload id. sendWithCallback writes a
 * payload's JSON only while an int read from storage is at or below timeoutMs, logs the write
 * against the string from buildUrl, and then passes the optional runnable to Dispatcher3;
 * sendEvent removes the same key. requestAds and requestCount post task objects whose listeners
 * are reached through AdsListener and CountListener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {
    /**
     * Prefix of every storage key built by withBaseUrl.
     */
    private String sessionId;
    /**
     * Upper bound for the stored int checked in sendWithCallback; the constructor always sets it
     * to 10000.
     */
    private int timeoutMs;
    /**
     * Read only by buildUrl, where it sits between two fixed strings.
     */
    private String baseUrl;
    /**
     * Storage that is read with getInt, written with putString and cleared with remove, always
     * from posted actions.
     */
    AsyncStorage dispatcher;
    static int cursorB = 1;
    static int cursorA = 0;
    private static long seed = -4486758391072717165L;

    /**
     * The first argument becomes baseUrl and the second sessionId.
     */
    public AdManager(String str, String str2, AsyncStorage asyncStorage) {
        this(str, str2, asyncStorage, (byte) 0);
    }

    /**
     * The byte parameter only selects this overload; the defaults set first are overwritten
     * straight away.
     */
    private AdManager(String str, String str2, AsyncStorage asyncStorage, byte b2) {
        this.baseUrl = "";
        this.sessionId = "";
        this.timeoutMs = 0;
        this.sessionId = str2;
        this.timeoutMs = 10000;
        this.baseUrl = str;
        this.dispatcher = asyncStorage;
    }

    /**
     * Wraps the given JSONObject in a new JsonPayload.
     */
    public static JsonPayload createResponse(JSONObject jSONObject) {
        JsonPayload jsonPayload = new JsonPayload(jSONObject);
        int i = cursorB + 59;
        cursorA = i % 128;
        int i2 = i % 2;
        return jsonPayload;
    }

    public final void requestAds(int i, AdsListener adsListener) {
        // Only queues the request; the listener is reached later through the task, by
        // AdsLoadedCallback with a list or EmptyAdsCallback with an empty one.
        AsyncStorage.getHandler().post(new AdsRequestTask(this, i, adsListener));
        int i2 = cursorA + 19;
        cursorB = i2 % 128;
        if ((i2 % 2 == 0 ? 39 : 53) != 53) {
            try {
                int i3 = 16 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final void requestCount(CountListener countListener) {
        // Only queues the request; CountCallback later passes the count to the task's
        // countListener.
        AsyncStorage.getHandler().post(new CountRequestTask(this, countListener));
        int i = cursorB + 105;
        cursorA = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int i2 = 86 / 0;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void sendWithCallback(JsonPayload jsonPayload, Runnable runnable) {
        AdManager adManager = this;
        AsyncStorage.getHandler().post(new Action() {
            private static int innerCursorB = 1;
            private static int innerCursorA;
            private static int[] cipherKey = {};

            @Override
            public final void execute() {
                AsyncStorage storage = adManager.dispatcher;
                int[] encoded = {926696369, -2943041};
                long elapsedCpuTime = Process.getElapsedCpuTime();
                int absent = 1;
                // The stored int is read under the session-prefixed key; when it is above
                // timeoutMs, nothing is written and control goes straight to the runnable check.
                if (storage.getInt(adManager.withBaseUrl(
                        decodeBlocks(encoded, elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern()))
                        <= adManager.timeoutMs) {
                    int i = innerCursorA + 121;
                    innerCursorB = i % 128;
                    int i2 = i % 2;
                    String str = adManager.buildPayload(jsonPayload);
                    // With an empty key the action logs and returns early, so neither the write
                    // nor the runnable happens.
                    if ((TextUtils.isEmpty(str) ? 95 : 46) != 46) {
                        int i3 = innerCursorA + 69;
                        innerCursorB = i3 % 128;
                        int i4 = i3 % 2;
                        Logger2.log(adManager.buildUrl(),
                                decodeBlocks(new int[]{},
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 12).intern(),
                                decodeBlocks(new int[]{}, 45 - View.resolveSize(0, 0)).intern(), true);
                        return;
                    }
                    String jSONObject;
                    try {
                        jSONObject = jsonPayload.toJson().toString();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        return;
                    }
                    int i5 = innerCursorA + 29;
                    innerCursorB = i5 % 128;
                    int i6 = i5 % 2;
                    Logger2.logWithPayload(adManager.buildUrl(),
                            decodeBlocks(new int[]{}, 12 - View.resolveSizeAndState(0, 0, 0)).intern(),
                            decodeBlocks(new int[]{}, 15 - (Process.myPid() >> 22)).intern(), jSONObject, true);
                    // The key comes from buildPayload, so sendEvent with the same payload id
                    // removes this entry.
                    adManager.dispatcher.putString(str, jSONObject);
                }
                // A null runnable is skipped; otherwise it runs after a write or after the limit
                // check fails.
                if ((runnable != null ? 0 : absent) == 0) {
                    Dispatcher3.dispatch(runnable);
                }
            }

            // Decodes an obfuscated string packed into pairs of int blocks.
            private static String decodeBlocks(int[] encoded, int length) {
                String result;
                // The lock is needed because index, left and right are static fields of
                // BlockCipher shared by every caller.
                synchronized (BlockCipher.lock) {
                    char[] block = new char[4];
                    // Each pair of ints yields four chars, so the output is twice the input
                    // length.
                    char[] out = new char[encoded.length << 1];
                    // The key is cloned because mixKey changes it in place, and cipherKey must
                    // stay the same for later calls.
                    int[] key = cipherKey.clone();
                    BlockCipher.index = 0;
                    while (BlockCipher.index < encoded.length) {
                        block[0] = (char) (encoded[BlockCipher.index] >> 16);
                        block[1] = (char) encoded[BlockCipher.index];
                        block[2] = (char) (encoded[BlockCipher.index + 1] >> 16);
                        block[3] = (char) encoded[BlockCipher.index + 1];
                        BlockCipher.left = (block[0] << 16) + block[1];
                        BlockCipher.right = (block[2] << 16) + block[3];
                        BlockCipher.mixKey(key);
                        for (int round = 0; round < 16; round++) {
                            BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= key[round])
                                    ^ BlockCipher.right;
                            int swap = BlockCipher.left;
                            BlockCipher.left = BlockCipher.right;
                            BlockCipher.right = swap;
                        }
                        // The last round's swap is undone before key[16] and key[17] are mixed
                        // into the two halves.
                        int swap = BlockCipher.left;
                        BlockCipher.left = BlockCipher.right;
                        BlockCipher.right = swap;
                        BlockCipher.right = swap ^ key[16];
                        BlockCipher.left ^= key[17];
                        int leftWord = BlockCipher.left;
                        int rightWord = BlockCipher.right;
                        block[0] = (char) (BlockCipher.left >>> 16);
                        block[1] = (char) BlockCipher.left;
                        block[2] = (char) (BlockCipher.right >>> 16);
                        block[3] = (char) BlockCipher.right;
                        BlockCipher.mixKey(key);
                        out[BlockCipher.index << 1] = block[0];
                        out[(BlockCipher.index << 1) + 1] = block[1];
                        out[(BlockCipher.index << 1) + 2] = block[2];
                        out[(BlockCipher.index << 1) + 3] = block[3];
                        BlockCipher.index += 2;
                    }
                    // Only the first length chars are kept, so padding chars in the last block are
                    // dropped.
                    result = new String(out, 0, length);
                }
                return result;
            }
        });
        int i = cursorA + 65;
        cursorB = i % 128;
        if ((i % 2 == 0 ? 76 : 14) != 76) {
            return;
        }
        try {
            ((AdManager) null).superHashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void sendEvent(JsonPayload jsonPayload) {
        AdManager adManager = this;
        AsyncStorage.getHandler().post(new Action() {
            @Override
            public final void execute() {
                // Removes the entry under sessionId + payload id, the key sendWithCallback writes.
                adManager.dispatcher.remove(adManager.buildPayload(jsonPayload));
            }
        });
        int i = cursorB + 121;
        cursorA = i % 128;
        if ((i % 2 != 0 ? 52 : 99) != 99) {
            try {
                int i2 = 20 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    private String buildPayload(JsonPayload jsonPayload) {
        int i = cursorB + 95;
        cursorA = i % 128;
        int i2 = i % 2 != 0 ? 0 : 1;
        // The key is the session id joined to the payload id with no separator, e.g. session "s1"
        // and id "42" give "s142".
        String withBaseUrl = withBaseUrl(jsonPayload.getId());
        if (i2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return withBaseUrl;
    }

    private String withBaseUrl(String str) {
        // Despite the method's name, sessionId is the prefix and baseUrl is not used.
        String sb = new StringBuilder().append(this.sessionId).append(str).toString();
        int i = cursorA + 9;
        cursorB = i % 128;
        int i2 = i % 2;
        return sb;
    }

    final String buildUrl() {
        // The result is baseUrl between two fixed strings and is only used as the first argument
        // to Logger2.
        String sb = new StringBuilder()
                .append(decodeString("", -Process.getGidForName("")).intern()).append(this.baseUrl)
                .append(decodeString("", 1 - TextUtils.indexOf("", "", 0, 0)).intern()).toString();
        int i = cursorB + 49;
        cursorA = i % 128;
        int i2 = i % 2;
        return sb;
    }

    // Decodes an obfuscated string literal; the first four chars of the shuffled buffer are the key.
    private static String decodeString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        String result;
        // Held because counterA and counterB are static fields of CharShuffler shared by every
        // caller.
        synchronized (CharShuffler.lock) {
            char[] shuffleChars = CharShuffler.shuffleChars(seed, charArray, i);
            CharShuffler.counterB = 4;
            while (CharShuffler.counterB < shuffleChars.length) {
                CharShuffler.counterA = CharShuffler.counterB - 4;
                // Each char from index 4 on is XORed with one of the first four chars (index mod
                // 4) and with (index - 4) * seed, cut to 16 bits.
                shuffleChars[CharShuffler.counterB] = (char) ((int) ((((long) shuffleChars[CharShuffler.counterB]) ^ ((long) shuffleChars[CharShuffler.counterB % 4])) ^ (((long) CharShuffler.counterA) * seed)));
                CharShuffler.counterB++;
            }
            // The first four chars only serve as key material, so they are left out of the result.
            result = new String(shuffleChars, 4, shuffleChars.length - 4);
        }
        return result;
    }

    /**
     * Receives the ads found for a requestAds call.
     */
    public interface AdsListener {
        void onAdsLoaded(List<JsonPayload> list);
    }

    /**
     * Receives the number reported for a requestCount call.
     */
    public interface CountListener {
        void onCount(int i);
    }

    /**
     * Calls Object.hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
