/*
 * Forwards a script-reported exception to the services layer, tagged with the session and an id
 * derived from the callback name. reportException reads optional trailing arguments, an extra JSON
 * details object and a boolean flag, and defaults them to null and false. decodeString produces
 * the separator used inside that id.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONObject;

public final class ExceptionReporter extends BaseOperation {

    private static char cipherKeyChar;
    private static int sequenceBase = 1;
    private static long cipherKey = -4544676170882651946L;
    private static int cipherKeyInt;
    private static int sequence;

    public static Object reportException(BridgeContext bridge, List<Object> args) {
        String callback = arg(args, 0, String.class);
        // The id is the session id, a decoded separator, then the callback name's hashCode in hex.
        // For example, a callback named "a" has hashCode 97, which gives the suffix "61".
        String thisId = bridge.getSessionId() + decodeString("\u4aa6", "\udc8d\u61b0\u529a\u439f", "\u68d6\uef5b\u1119\uc0ee", KeyEvent.normalizeMetaState(0) - 1704873764, (char)((ViewConfiguration.getFadingEdgeLength() >> 16) + 40786)).intern() + Integer.toHexString(callback.hashCode());
        Throwable exception = arg(args, 1, Throwable.class);
        // With only two arguments, both details and flag take their defaults.
        if (args.size() > 2) {
            int next = sequenceBase + 35;
            sequence = next % 128;
            JSONObject details;
            boolean debug;
            if (next % 2 != 0 ? hasArg(args, 4, JSONObject.class) : hasArg(args, 2, JSONObject.class)) {
                details = arg(args, 2, JSONObject.class);
                if (args.size() > 3 && hasArg(args, 3, Boolean.class)) {
                    int nextFlag = sequenceBase + 97;
                    sequence = nextFlag % 128;
                    debug = nextFlag % 2 == 0 ? arg(args, 3, Boolean.class) : arg(args, 2, Boolean.class);
                } else {
                    debug = false;
                }
            } else if (hasArg(args, 2, Boolean.class)) {
                debug = arg(args, 2, Boolean.class).booleanValue();
                details = null;
            } else {
                details = null;
                debug = false;
            }
            bridge.getServices().sendException(bridge.getSessionId(), callback, thisId, exception, details, debug);
        } else {
            bridge.getServices().sendException(bridge.getSessionId(), callback, thisId, exception, null, false);
        }
        return null;
    }

    // Decodes an encrypted string constant with a rolling character stream.
    private static String decodeString(String input, String keyChars, String stateChars, int offset, char mask) {
        char[] stateArray = stateChars != null ? stateChars.toCharArray() : null;
        char[] keyArray = keyChars != null ? keyChars.toCharArray() : null;
        char[] inputArray = input != null ? input.toCharArray() : null;
        String result;
        // The decoder's running index and value are static CharCipherState fields, so the loop
        // holds that lock throughout.
        synchronized (CharCipherState.lock) {
            // Works on copies so that mixing the mask into the first key char and the offset into
            // the third state char does not alter the source arrays.
            char[] keyClone = (char[])keyArray.clone();
            char[] stateClone = (char[])stateArray.clone();
            keyClone[0] = (char)(mask ^ keyClone[0]);
            stateClone[2] += (char)offset;
            int length = inputArray.length;
            char[] chars = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < length) {
                int n6 = (CharCipherState.index + 2) % 4;
                int n7 = (CharCipherState.index + 3) % 4;
                // Each step multiplies a key char by 32718 and adds a state char. The remainder
                // mod 65535 becomes the new key char at position (i + 3) % 4, and the quotient is
                // carried into the state at that position. This makes each output char depend on
                // all earlier ones.
                CharCipherState.value = (char)((keyClone[CharCipherState.index % 4] * 32718 + stateClone[n6]) % 65535);
                stateClone[n7] = (char)((keyClone[n7] * 32718 + stateClone[n6]) / 65535);
                keyClone[n7] = CharCipherState.value;
                int position = CharCipherState.index;
                char current = inputArray[CharCipherState.index];
                chars[position] = (char)(int)(keyClone[n7] ^ current ^ cipherKey ^ cipherKeyInt ^ cipherKeyChar);
                CharCipherState.index++;
            }
            result = new String(chars);
        }
        return result;
    }
}
