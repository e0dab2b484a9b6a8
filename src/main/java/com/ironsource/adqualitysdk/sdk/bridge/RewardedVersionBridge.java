/*
 * Adapts the myTarget ad SDK to a handler base class: it reports the SDK version, maps incoming
 * class names to myTarget classes, and registers one method handler that reads a reward's type.
 * Field names, method names and the names that findClass compares against are produced at runtime
 * by two private decoders, decodeString and decryptXor, each serialised on its own shared lock.
 * findClass switches on the name's hashCode to pick a case, then checks with equals before
 * returning a class, and a mismatch falls through to null. Static counters are rewritten on many
 * paths and one findClass case selects its result from them, so that result depends on earlier
 * calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.my.target.ads.BaseInterstitialAd;
import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.BaseAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetVersion;
import com.my.target.common.models.AudioData;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves myTarget SDK classes by name and exposes a handler that reads a reward's type.
 */
public final class RewardedVersionBridge extends BaseApiHandler {
    /**
     * Both arguments go straight to the base constructor; this class sets no instance state of its
     * own.
     */
    public RewardedVersionBridge(String key, ApiConfig apiConfig) {
        super(key, apiConfig);
    }
    // Counters updated on each call; their parities never change.
    private static int stateCounter = 0;
    private static int stepCounter = 1;
    /**
     * Shared character table that decodeString copies slices from by offset and length.
     */
    private static char[] encodedChars = {};
    /**
     * Class-wide key XORed into every character in decryptXor; because it is a long, each XOR
     * result is narrowed back to a char.
     */
    private static long xorKey = -8103495691807529273L;

    /**
     * Returns the myTarget SDK version, or null if it cannot be read.
     *
     * @return SDK version
     */
    @Override
    public final String getSdkVersion() {
        // Rewrites stateCounter before the lookup; these counters feed the parity checks in
        // findClass.
        stateCounter = (stepCounter + 119) % 128;
        String version;
        try {
            // Reads a static field by reflection with a runtime-decoded name; get(null) only works
            // for a static field, and the cast throws if the value is not a String.
            version = (String) MyTargetVersion.class.getDeclaredField(decodeString(new int[]{}, "", false).intern()).get(null);
        } catch (Exception e) {
            // Any failure of the field read falls back to the bridge's method lookup on the same
            // class with a second decoded name; if that also throws, the version is null.
            try {
                return getBridge().getMethod(MyTargetVersion.class, decodeString(new int[]{}, "", true).intern());
            } catch (Exception f) {
                return null;
            }
        }
        // Runs only on the reflective success path; both fallback returns skip this update.
        stepCounter = (stateCounter + 61) % 128;
        return version;
    }

    /**
     * Maps a class name to a myTarget class: the hashCode switch narrows to one case and equals
     * against the decoded name rules out hash collisions.
     */
    @Override
    final Class findClass(String name) {
        switch (name.hashCode()) {
            case -609786639:
                if (name.equals(decodeString(new int[]{}, "", true).intern())) {
                    return RewardedAd.class;
                }
                break;
            case 1955824356:
                if (name.equals(decodeString(new int[]{}, "", true).intern())) {
                    stepCounter = (stateCounter + 15) % 128;
                    return MyTargetView.AdSize.class;
                }
                break;
            case 448638071:
                // PointF.length(0, 0) is 0, so the sign expression yields 0 and the multiplier is
                // 8849.
                float pointLength = PointF.length(0f, 0f);
                if (name.equals(decryptXor("", (pointLength > 0f ? 1 : pointLength == 0f ? 0 : -1) + 8849).intern())) {
                    return CustomParams.class;
                }
                break;
            case -2103294848:
                if (name.equals(decodeString(new int[]{}, "", true).intern())) {
                    return AudioData.class;
                }
                break;
            case -393802555:
                if (name.equals(decodeString(new int[]{}, "", false).intern())) {
                    return RewardedAd.RewardedAdListener.class;
                }
                break;
            case 421929408:
                if (name.equals(decodeString(new int[]{}, "", true).intern())) {
                    return BaseInterstitialAd.class;
                }
                break;
            case -1850459313:
                // Color.green(0) is 0, so the multiplier here is 43577.
                if (name.equals(decryptXor("", 43577 - Color.green(0))
                        .intern())) {
                    // For example, if stepCounter is 1, stateCounter becomes 122, which is even,
                    // so Reward.class is returned.
                    stateCounter = (stepCounter + 121) % 128;
                    // The counter's parity picks the resolved class.
                    return stateCounter % 2 != 0 ? InterstitialAd.class : Reward.class;
                }
                break;
            case 1982630644:
                if (name.equals(decodeString(new int[]{}, "", false).intern())) {
                    stepCounter = (stateCounter + 67) % 128;
                    return BaseAd.class;
                }
                break;
            case 2040577055:
                if (name.equals(decodeString(new int[]{}, "", true).intern())) {
                    stepCounter = (stateCounter + 43) % 128;
                    return MyTargetConfig.class;
                }
                break;
            case 1146816194:
                if (!name.equals(decryptXor("", KeyEvent.getDeadChar(0, 0) + 30089).intern())) {
                    break;
                } else {
                    return MyTargetView.class;
                }
            case 544598087:
                // Any fading edge length below 65536 shifts to 0, leaving a multiplier of 38669.
                if (!name.equals(decryptXor("", 38669 - (ViewConfiguration.getFadingEdgeLength() >>
                        16)).intern())) {
                    break;
                } else {
                    return MyTargetActivity.class;
                }
            case 1125320581:
                if (name.equals(decodeString(new int[]{}, "", true).intern())) {
                    return ImageData.class;
                }
                break;
            case 1413638316:
                // A second hash key that also resolves to MyTargetActivity, so two different names
                // map to the same class.
                if (!name.equals(decodeString(new int[]{}, "", true).intern())) {
                    break;
                } else {
                    return MyTargetActivity.class;
                }
            case 65555862:
                // The shift again gives 0 for lengths under 65536, so the multiplier is 41381.
                if (!name.equals(decryptXor("", (ViewConfiguration
                        .getFadingEdgeLength() >>
                        16) + 41381).intern())) {
                    break;
                } else {
                    return MyTargetView.MyTargetViewListener.class;
                }
            case 487251537:
                if (!name.equals(decodeString(new int[]{}, "", true)
                        .intern())) {
                    break;
                } else {
                    return MyTargetActivity.ActivityEngine.class;
                }
            case -1766129765:
                if (!name.equals(decodeString(new int[]{}, "", true)
                        .intern())) {
                    break;
                } else {
                    return MyTargetVersion.class;
                }
            case -1282477456:
                // A scroll delay below 65536 shifts to 0, giving a multiplier of 34651.
                if (!name.equals(decryptXor("", 34651 - (ViewConfiguration
                        .getScrollDefaultDelay()
                        >> 16))
                        .intern())) {
                    break;
                } else {
                    stepCounter = (stateCounter + 27) % 128;
                    return MyTargetManager.class;
                }
            case -498709917:
                // getOffsetBefore with offset 0 returns 0, so the multiplier is 41603.
                if (!name.equals(decryptXor("", 41603 - TextUtils.getOffsetBefore("", 0))
                        .intern())) {
                    break;
                } else {
                    stateCounter = (stepCounter + 89) % 128;
                    return InterstitialAd.InterstitialAdListener.class;
                }
            case -958537051:
                if (name.equals(decodeString(new int[]{}, "", true).intern())) {
                    return VideoData.class;
                }
                break;
            case 320151695:
                if (name.equals(decodeString(new int[]{}, "", true).intern())) {
                    // Worked case: with stateCounter 0, stepCounter becomes 9 (odd),
                    // InterstitialAd.class is returned and stateCounter becomes 78; with
                    // stateCounter 1, stepCounter is 10 (even) and a matching name yields null.
                    stepCounter = (stateCounter + 9) % 128;
                    boolean evenStep = stepCounter % 2 == 0;
                    stateCounter = (stepCounter + 69) % 128;
                    return evenStep ? null : InterstitialAd.class;
                }
                break;
            default:
                break;
        }
        // Reached for unknown hashes and for hash matches whose equals check failed.
        return null;
    }

    /**
     * Builds a fresh map on every call holding one handler, keyed by a decoded name.
     */
    @Override
    final Map<String, BaseApiHandler.MethodHandler> getHandlers() {
        Map<String, BaseApiHandler.MethodHandler> handlers = new HashMap<String, BaseApiHandler
                .MethodHandler>();
        handlers.put(decodeString(new int[]{}, "", false).intern(),
                new BaseApiHandler.MethodHandler() {
                    @Override
                    public final Object invoke(List<Object> list, JsContext context) {
                        stateCounter = (stepCounter + 109) % 128;
                        // The first element must be a Reward: an empty list or another type throws
                        // here, before the counter update below.
                        String type = getRewardType((Reward) list.get(0));
                        stateCounter = (stepCounter + 99) % 128;
                        return type;
                    }
                });
        stepCounter = (stateCounter + 39) % 128;
        return handlers;
    }

    /**
     * Reads the reward's public type field directly; a null reward throws NullPointerException.
     */
    private static String getRewardType(Reward reward) {
        stepCounter = (stateCounter + 37) % 128;
        String type = reward.type;
        return type;
    }

    // Decodes a slice of the shared character table using the mask bytes, rotation, reversal and shift.
    private static String decodeString(int[] params, String mask, boolean reverse) {
        try {
            byte[] bytes = mask != null ? mask
                    .getBytes("") : (byte[]) null;
            // Every loop below steps the shared ByteDecodeState.index, so the lock stops
            // concurrent decodes from overwriting each other's position.
            synchronized (ByteDecodeState.lock) {
                // params holds offset, length, shift and rotation in that order, so it needs at
                // least four entries.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encodedChars, offset, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    char previous = 0;
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ByteDecodeState
                            .index++) {
                        // Each output char is twice the table char minus the previous output char,
                        // plus one where the mask byte is 1; for example, table chars 50 and 60
                        // with mask bytes 1 and 0 give 101, then 120 - 101 = 19.
                        char next = bytes[ByteDecodeState.index] != (byte) 1 ? ((char) ((chars[ByteDecodeState.index] << 1) - previous)) : ((char) ((chars[ByteDecodeState.index] << 1) + 1 - previous));
                        decoded[ByteDecodeState.index] = next;
                        previous = decoded[ByteDecodeState.index];
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes
                // "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }

                // Reversal runs after the rotation, so swapping these two steps would give a
                // different string.
                if (reverse) {
                    char[] reversed = new char[length];
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ByteDecodeState
                            .index++) {
                        reversed[ByteDecodeState.index] = chars[(length - ByteDecodeState.index) - 1];
                    }
                    chars = reversed;
                }
                // Subtracts the shift from every char; a zero or negative shift leaves the chars
                // unchanged.
                if (shift > 0) {
                    for (ByteDecodeState.index = 0; ByteDecodeState.index < length; ByteDecodeState
                            .index++) {
                        chars[ByteDecodeState.index] = (char) (chars[ByteDecodeState.index] - params[2]);
                    }
                }
                return new String(chars);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // XOR-decodes each character with its index times the multiplier and the class key.
    private static String decryptXor(String input, int multiplier) {
        // A null input leaves chars null, so chars.length below throws NullPointerException.
        char[] chars = input != null ? input
                .toCharArray() : (char[]) null;
        synchronized (CipherState.lock) {
            // The multiplier is stored in shared CipherState, which is why the whole loop runs
            // under its lock.
            CipherState.multiplier = multiplier;
            char[] result = new char[chars.length];
            for (CipherState.index = 0; CipherState.index < chars.length; CipherState.index++) {
                // The XOR is computed as a long and the char cast keeps only its low 16 bits; at
                // index 0 the index term is 0, so only the key applies.
                result[CipherState.index] = (char) (int) (chars[CipherState.index] ^
                        CipherState.index * CipherState.multiplier ^
                        xorKey);
            }
            return new String(result);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy the
        // compiler.
        throw (T) throwable;
    }
}
