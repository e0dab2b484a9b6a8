/*
 * Base type for bridge expression nodes; the constructor stores an optional EncodedValue parent
 * shared by all subclasses. resolve evaluates a node and, while the result carries another Node2,
 * evaluates that one instead, so a subclass's evaluate may hand back further nodes to run.
 * getDepth and describe expose the parent's code and a decoded label followed by the parent.
 * concatParts joins values into one string with decoded separators and decoded marks around String
 * parts. Most methods also rewrite the static counters opCounter and opIndex.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class Node2 {
    private static int opCounter = 0;
    private static int opIndex = 1;
    /**
     * XOR key that decrypt folds into every character, together with the index times the mode.
     */
    private static long key = -8499443846121119559L;
    private EncodedValue parent;
    
    public Node2(EncodedValue parent) {
        this.parent = parent;
    }

    /**
     * Works as a loop rather than recursion, so long chains of nodes do not grow the stack. A null
     * result, or a result whose getNode() is not a Node2, ends the loop and is returned as it is.
     * Nodes that keep returning each other would loop forever.
     */
    public final Result2 resolve(CallListener listener, BridgeContext context) {
        Node2 node = this;
        while (true) {
            Result2 result = node.evaluate(listener, context);
            if ((result != null ? 16 : 18) != 18) {
                int step = opCounter + 89;
                opIndex = step % 128;
                if (step % 2 == 0) {
                    boolean isNode = result.getNode() instanceof Node2;
                    ((Node2) null).superHashCode();
                    if ((isNode ? 98 : 10) == 98) {
                        node = (Node2) result.getNode();
                        continue;
                    }
                } else if ((result.getNode() instanceof Node2 ? 1 : 0) == 1) {
                    // Keep evaluating while the result is itself a node
                    node = (Node2) result.getNode();
                    continue;
                }
            }
            int step5 = opCounter + 51;
            opIndex = step5 % 128;
            if (step5 % 2 == 0) {
                ((Node2) null).superHashCode();
            }
            return result;
        }
    }

    
    /**
     * Puts a decoded separator before every part except the first and wraps String parts in a
     * decoded mark on each side. Other parts are appended through StringBuilder, so null prints as
     * "null". For example, three parts get two separators, and an empty array gives an empty
     * string.
     */
    static String concatParts(Object[] parts) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        int length = parts.length;
        int index = opCounter + 9;
        opIndex = index % 128;
        int parity = index % 2;
        for (int i = 0; i < length; i++) {
            int indexPlus37 = opCounter + 37;
            opIndex = indexPlus37 % 128;
            Object part = parts[i];
            boolean appendSeparator;
            if ((indexPlus37 % 2 == 0 ? 0 : 1) != 0) {
                appendSeparator = (!first ? 59 : 7) != 7;
            } else {
                int zero = 63 / 0;
                appendSeparator = !first;
            }
            if (appendSeparator) {
                int opCounterPlus27 = opCounter + 27;
                opIndex = opCounterPlus27 % 128;
                builder.append(decrypt("",
                        (opCounterPlus27 % 2 == 0 ? 71 : 87) != 87 ? 27321 >>> TextUtils.indexOf("", "")
                        : TextUtils.indexOf("", "") + 16901).intern());
            }
            if (part instanceof String) {
                builder.append(decrypt("", View.MeasureSpec.getSize(0) + 65053).intern());
                builder.append(part);
                builder.append(decrypt("", 65053 - View.resolveSize(0, 0)).intern());
            } else {
                builder.append(part);
            }
            first = false;
        }
        return builder.toString();
    }

    /**
     * Returns -1 when there is no parent, otherwise the parent's getCode().
     */
    public final int getDepth() {
        int index = opCounter + 35;
        opIndex = index % 128;
        if ((index % 2 == 0 ? 0 : 1) != 1) {
            EncodedValue current = this.parent;
            ((Node2) null).superHashCode();
            if (current == null) {
                return -1;
            }
        } else if ((this.parent != null ? 58 : 24) != 58) {
            return -1;
        }
        int indexPlus117 = opCounter + 117;
        opIndex = indexPlus117 % 128;
        int parity = indexPlus117 % 2;
        return parent.getCode();
    }

    /**
     * Returns a decoded label followed by the parent's string form, or an empty string when there
     * is no parent, so callers can append the result in either case.
     */
    public final String describe() {
        int index = opIndex + 61;
        opCounter = index % 128;
        int parity = index % 2;
        if (parent != null) {
            String resultStr = new StringBuilder()
                    .append(decrypt("", (ViewConfiguration.getPressedStateDuration() >> 16) + 14923).intern())
                    .append(parent).toString();
            int opCounterPlus113 = opCounter + 113;
            opIndex = opCounterPlus113 % 128;
            int parity2 = opCounterPlus113 % 2;
            return resultStr;
        }
        return "";
    }

    public abstract Result2 evaluate(CallListener callListener, BridgeContext bridgeContext);

    /**
     * Output char i is input char i XOR (i * mode) XOR key, cut to 16 bits. The mode and the
     * counter live in CipherState2, so both are set only while holding its lock.
     */
    private static String decrypt(String name, int mode) {
        String result;
        char[] nameChars = name != null ? name.toCharArray() : null;
        synchronized (CipherState2.lock) {
            CipherState2.shift = mode;
            char[] out = new char[nameChars.length];
            for (CipherState2.counter = 0; CipherState2.counter < nameChars.length; CipherState2.counter = CipherState2.counter + 1) {
                // At index 0 the product is 0, so the first char is changed by key alone; at index
                // 2 with mode 16901 it is also XORed with 33802.
                out[CipherState2.counter] = (char) (int) (nameChars[CipherState2.counter] ^ CipherState2.counter * CipherState2.shift ^ key);
            }
            result = new String(out);
        }
        return result;
    }

    /**
     * Object's identity hash, which skips any subclass override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
