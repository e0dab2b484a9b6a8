/*
 * Represents a string literal as a value expression. The constructor stores the key that KeyCodec
 * derives from the text, together with the encoded value. toString wraps the superclass text
 * between two tokens decoded from the same constant, so the literal prints framed by matching
 * delimiters. decode runs under a shared lock because its block index is a static field.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

/**
 * A string literal
 */
public final class StringLiteral extends ValueExpression<String> {

    /**
     * The four 16-bit key words used in decode's rounds. They are static and never reassigned
     * here.
     */
    private static char keyPart1 = '\u2239', keyPart2 = '\u35be', keyPart3 = '\u336e', keyPart4 = '\u9461';
    private static int counter = 1, stateIndex;

    public StringLiteral(String str, EncodedValue encoded) {
        super(KeyCodec.keyOf(str), encoded);
    }

    @Override
    public String toString() {
        String prefix = decode("\u02b5\u0847", 1 - TextUtils.indexOf("", "", 0)).intern();
        String body = super.toString();
        String suffix = decode("\u02b5\u0847", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1).intern();
        int step = counter + 29;
        stateIndex = step % 128;
        int parity = step % 2;
        return prefix + body + suffix;
    }

    /**
     * Decodes an obfuscated string literal, two chars per block.
     */
    private static String decode(String encoded, int length) {
        // Undoes 16 rounds per two-char block. sum starts at 58224 and drops by 40503 each round,
        // and all arithmetic wraps to 16 bits because the values are chars. The input must have an
        // even length. Only the first length decoded chars are returned.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (TeaCipherState.lock) {
            char[] decoded = new char[chars.length];
            TeaCipherState.index = 0;
            char[] block = new char[2];
            while (TeaCipherState.index < chars.length) {
                block[0] = chars[TeaCipherState.index];
                block[1] = chars[TeaCipherState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + keyPart4 ^ (block[0] >>> 5) + keyPart1;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + keyPart2 ^ (block[1] >>> 5) + keyPart3;
                    sum -= 40503;
                }
                decoded[TeaCipherState.index] = block[0];
                decoded[TeaCipherState.index + 1] = block[1];
                TeaCipherState.index += 2;
            }
            result = new String(decoded, 0, length);
        }
        return result;
    }
}
