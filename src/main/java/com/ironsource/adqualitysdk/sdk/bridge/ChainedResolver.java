/*
 * Runs a loop node in the bridge's step tree: the node stored in primary is resolved as the
 * condition, and while it reads true the step stored in fallback runs as the body. Both get the
 * same ExecutionContext and BridgeContext on every pass, so anything the body changes is seen by
 * the next condition check. A break from the body ends the loop with a Result2 holding null, and a
 * return is handed back unchanged. equals and hashCode compare and combine the same two fields,
 * with null allowed in each.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class ChainedResolver extends Step {

    /**
     * Condition node, resolved again before every pass and read through toBoolean.
     */
    private Node2 primary;
    /**
     * Loop body, run once for each pass whose condition holds.
     */
    private Step fallback;

    public ChainedResolver(Node2 node2, Step step) {
        this.primary = node2;
        this.fallback = step;
    }

    // Repeats the step while the condition holds; a break ends the loop, a return hands its result out.
    @Override
    public final Result2 evaluate(ExecutionContext executionContext, BridgeContext bridgeContext) {

        while (true) {

            // The condition is re-resolved on every pass, so it sees the body's effects; a false
            // value falls through to the null-valued result below.
            if (primary.resolve(executionContext, bridgeContext).toBoolean()) {

                Result2 result = fallback.evaluate(executionContext, bridgeContext);

                // A break result is not passed outward: the caller gets the same null-valued
                // Result2 as when the condition fails.
                if (!result.isBreak()) {

                    if (!result.isReturn()) {

                        // Ordinary results are discarded here, so only the condition, a break or a
                        // return can end the loop.
                        continue;
                    }

                    // The return result goes up unchanged and keeps its return flag.
                    return result;
                }
            }

            return new Result2(null);

        }

    }

    private static long cipherKey = 6612602877341070282L;
    private static int cipherOffset = 0;
    private static char cipherSalt;


    // Decodes an obfuscated string.
    private static String decryptString(java.lang.String str, java.lang.String str2, java.lang.String str3, int i, char c) {
        // Works on clones of the two key arrays so the caller's arrays are left untouched; c is
        // XORed into the first key char and i is added to the third before the loop.
        char[] charArray = str3 != null ? str3.toCharArray() : null;
        char[] charArray2 = str2 != null ? str2.toCharArray() : null;
        char[] charArray3 = str != null ? str.toCharArray() : null;
        // The loop position and the running value live in shared CharCipherState fields, so the
        // lock keeps concurrent decodes from overwriting each other.
        synchronized (CharCipherState.lock) {
            char[] cArr = (char[]) charArray2.clone();
            char[] cArr2 = (char[]) charArray.clone();
            cArr[0] = (char) (cArr[0] ^ c);
            cArr2[2] = (char) (cArr2[2] + i);
            char[] cArr3 = new char[charArray3.length];
            CharCipherState.count = 0;
            while (CharCipherState.count < charArray3.length) {
                int i2 = CharCipherState.count + 2;
                int i3 = i2 % 4;
                int i4 = (CharCipherState.count + 3) % 4;
                // cArr holds four state values and cArr2 four carries; each step multiplies a
                // state by 32718, adds a carry, keeps the remainder mod 65535 as the new state and
                // the quotient as the new carry.
                CharCipherState.marker = (char) (((cArr[CharCipherState.count % 4] * 32718) + cArr2[i3]) % 65535);
                cArr2[i4] = (char) ((((cArr[i4] * 32718) + cArr2[i3]) / 65535) & 0xFFFF);
                cArr[i4] = CharCipherState.marker;
                int i5 = CharCipherState.count;
                // Each output char is the new state XORed with the input char and the three class
                // constants; the char cast keeps only the low 16 bits.
                cArr3[i5] = (char) (cArr[i4] ^ charArray3[CharCipherState.count] ^ cipherKey ^ cipherOffset ^ cipherSalt);
                CharCipherState.count++;
            }
            return new java.lang.String(cArr3);
        }
    }


    @Override
    public final java.lang.String toString() {
        // The text is built from a decoded prefix, the condition, a decoded middle piece and then
        // the body; the runtime calls only supply the decode arguments.
        java.lang.String str = (decryptString("", "", "", (ViewConfiguration.getEdgeSlop() >> 16) + -461168999, (char) (android.os.Process.myPid() >> 22)).intern() + primary) + decryptString("", "", "", ViewConfiguration.getMaximumDrawingCacheSize() >> 24, (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 17254)).intern();
        StringBuilder sb = new StringBuilder(str);
        sb.append(fallback);
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        byte b = 0;

        // Two loops are equal when both fields match by equals, and a null field matches only
        // null; b just records whether primary is non-null.
        if (this == obj) {
            return true;
        }
        if (obj != null ) {
            if (getClass() != obj.getClass()) {
                return false;
            }
            ChainedResolver andNode = (ChainedResolver) obj;
            if (primary != null) {
                b = 80;
            }
            if (b != 80) {
                if (andNode.primary != null) {
                    return false;
                }
            } else if (!primary.equals(andNode.primary)) {
                return false;
            }
            if (fallback != null) {
                return fallback.equals(andNode.fallback);
            }
            return andNode.fallback == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 * primary hash + fallback hash, with 0 for a null field, so
        // equal objects hash alike; for example, a null primary and a body hashing to 5 give 5.
        boolean z = true;
        int i = 0;
        if (primary != null) {
            z = false;
        }
        if (z) {
            i = 31 * 0;
            if (fallback != null) {
                i = fallback.hashCode();
            }
            return i;
        } else {
            int hashCode = 31 * primary.hashCode();
            if (fallback != null) {
                i = fallback.hashCode();
            }
            return hashCode + i;
        }
    }

}
