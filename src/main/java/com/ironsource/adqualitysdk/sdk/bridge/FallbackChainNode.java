/*
 * Runs a loop over the bridge's node tree. evaluate resolves the primary node once as a setup
 * step. It then re-resolves the secondary node before every pass and runs the fallback step as the
 * body while that node matches, resolving the tertiary node after each body pass that continues
 * the loop. A terminal body result is handed back unchanged; every other way out of the loop
 * yields a new empty Result2. toString joins decoded separator text with the four parts, and
 * equals and hashCode compare all four parts, treating null as equal to null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Loop node: evaluates the primary node once, then evaluates the fallback step while the
 * secondary node matches, evaluating the tertiary node after each pass.
 */
public final class FallbackChainNode extends Step {
    /**
     * Setup node, resolved once before the loop; may be null because evaluateWith skips a null
     * node.
     */
    private Node2 primary;
    /**
     * Loop condition; evaluate calls resolve on it directly, so it must not be null.
     */
    private Node2 secondary;
    /**
     * Update node, resolved after each body pass that continues the loop; may be null.
     */
    private Node2 tertiary;
    /**
     * Loop body; it is only called after the condition matches, and then it must not be null.
     */
    private Step fallback;

    private static int opIndex = 1;
    private static int stateIndex = 0;

    public FallbackChainNode(Node2 node, Node2 node2, Node2 node3, Step step) {
        this.primary = node;
        this.secondary = node2;
        this.tertiary = node3;
        this.fallback = step;
    }

    @Override
    public final Result2 evaluate(ExecutionContext context, BridgeContext bridgeContext) {
        int i = opIndex + 31;
        stateIndex = i % 128;
        int i1 = i % 2;
        // The setup result is discarded; only what resolving the node does to the contexts carries
        // into the loop.
        evaluateWith(this.primary, context, bridgeContext);
        while (true) {
            // The condition is resolved again on each pass with the same contexts, so changes made
            // by the body or the update node decide whether the loop goes on.
            if (this.secondary.resolve(context, bridgeContext).isMatch()) {
                Result2 resolve = this.fallback.evaluate(context, bridgeContext);
                // Only a result that is not valid keeps the loop going. A valid result skips this
                // block and falls through to the empty-result return, so the loop ends without
                // handing back that result.
                if (!resolve.isValid()) {
                    int i2 = stateIndex + 51;
                    opIndex = i2 % 128;
                    boolean terminal = resolve.isTerminal();
                    if (i2 % 2 == 0) {
                        try {
                            int i3 = 97 / 0;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    // A terminal result is returned as the body produced it, so the caller sees
                    // the same object that stopped the loop.
                    if (terminal) {
                        return resolve;
                    }
                    // The update runs only on this continuing path; continue then goes back to the
                    // condition check.
                    evaluateWith(this.tertiary, context, bridgeContext);
                    continue;
                }
            }
            // Reached when the condition fails or the body result is valid. For example, if the
            // condition matches twice and then fails, and both body results are neither valid nor
            // terminal, the body and the update each run twice and a new empty Result2 comes back.
            return new Result2(null);
        }
    }

    /**
     * Resolves an optional node. A null node yields a new empty Result2 instead of throwing, which
     * lets the setup and update parts be left out.
     */
    private static Result2 evaluateWith(Node2 node2, ExecutionContext executionContext, BridgeContext bridgeContext) {
        int i = stateIndex + 75;
        opIndex = i % 128;
        int i1 = i % 2;
        if (node2 != null) {
            Result2 resolve = node2.resolve(executionContext, bridgeContext);
            int i2 = stateIndex + 97;
            opIndex = i2 % 128;
            if (i2 % 2 != 0) {
                return resolve;
            }
            try {
                int i3 = 9 / 0;
                return resolve;
            } catch (Throwable th) {
                throw th;
            }
        }
        Result2 resolve = new Result2(null);
        int i2 = opIndex + 39;
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                ((Object) null).hashCode();
                return resolve;
            } catch (Throwable th) {
                throw th;
            }
        }
        return resolve;
    }

    @Override
    public final String toString() {
        // Builds decoded text, primary, decoded text, secondary, decoded text, tertiary, decoded
        // text, fallback, in that order. A null primary or tertiary is left out.
        StringBuilder builder = new StringBuilder();
        // Each decode call takes a table offset, a char key and a length. The result is interned,
        // so repeated calls share one String instance.
        builder.append(decode(KeyEvent.keyCodeFromString(""),
                (char) (MotionEvent.axisFromString("") + 1),
                5 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
        if (primary != null) {
            int i = opIndex + 83;
            stateIndex = i % 128;
            if (i % 2 != 0) {
                builder.append(this.primary);
                try {
                    int i1 = 17 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                builder.append(this.primary);
            }
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        builder.append(decode(6 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)),
                (char) (-1 - ImageFormat.getBitsPerPixel(0)),
                2 - TextUtils.getOffsetBefore("", 0)).intern());
        // The condition is appended even when null; StringBuilder then writes the text "null".
        builder.append(secondary);
        builder.append(decode(5 - TextUtils.indexOf("", ""),
                (char) View.MeasureSpec.getSize(0),
                (ViewConfiguration.getJumpTapTimeout() >> 16) + 2).intern());
        if (tertiary != null) {
            int i2 = opIndex + 125;
            stateIndex = i2 % 128;
            if (i2 % 2 != 0) {
                builder.append(this.tertiary);
                try {
                    int i3 = 89 / 0;
                } catch (Throwable th2) {
                    throw th2;
                }
            } else {
                builder.append(this.tertiary);
            }
        }
        builder.append(decode(7 - (ViewConfiguration.getTouchSlop() >> 8),
                (char) ((KeyEvent.getMaxKeyCode() >> 16) + 47973),
                ExpandableListView.getPackedPositionType(0L) + 2).intern());
        // Like the condition, the body is appended unconditionally, so a null body prints as
        // "null".
        builder.append(fallback);
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        int i = opIndex + 87;
        stateIndex = i % 128;
        int i2 = i % 2;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            int i3 = opIndex + 63;
            stateIndex = i3 % 128;
            int i4 = i3 % 2;
            // The classes must match exactly. Because the class is final, this has the same effect
            // as an instanceof check.
            if (getClass() == obj.getClass()) {
                FallbackChainNode fallbackChainNode = (FallbackChainNode) obj;
                Node2 node2 = this.primary;
                // Null-safe comparison: two null parts count as equal, and a null part never
                // equals a non-null one. The same pattern repeats for each of the four parts.
                if (node2 != null ? !node2.equals(fallbackChainNode.primary) : fallbackChainNode.primary != null) {
                    return false;
                }
                Node2 node = this.secondary;
                if (node != null) {
                    if (!node.equals(fallbackChainNode.secondary)) {
                        int i5 = opIndex + 121;
                        stateIndex = i5 % 128;
                        int i6 = i5 % 2;
                        return false;
                    }
                } else if (fallbackChainNode.secondary != null) {
                    return false;
                }
                Node2 node3 = this.tertiary;
                if (node3 != null ? !node3.equals(fallbackChainNode.tertiary) : fallbackChainNode.tertiary != null) {
                    return false;
                }
                Step step = this.fallback;
                if (step != null) {
                    return step.equals(fallbackChainNode.fallback);
                }
                if (fallbackChainNode.fallback == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        int i = stateIndex + 109;
        opIndex = i % 128;
        if (i % 2 == 0) {
            try {
                int i1 = 43 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        if (this.primary != null) {
            hashCode = this.primary.hashCode();
        } else {
            int i2 = opIndex + 41;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            hashCode = 0;
        }
        // Combines the part hashes in the order primary, secondary, tertiary, fallback,
        // multiplying by 31 before each addition, with a null part counting as 0. With all four
        // parts null the result is 0, and it follows the same fields as equals.
        int result = hashCode * 31;
        Node2 local = this.secondary;
        int result2 = (result + (local != null ? local.hashCode() : 0)) * 31;
        if (this.tertiary != null) {
            int i4 = stateIndex + 21;
            opIndex = i4 % 128;
            if (i4 % 2 == 0) {
                result = this.tertiary.hashCode();
                try {
                    int i5 = 4 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                result = this.tertiary.hashCode();
            }
        } else {
            result = 0;
        }
        int result3 = (result2 + result) * 31;
        Step step = this.fallback;
        if (step != null) {
            int i6 = stateIndex + 13;
            opIndex = i6 % 128;
            if (i6 % 2 == 0) {
                hashCode = step.hashCode();
                try {
                    Object[] objArr = null;
                    int length = objArr.length;
                } catch (Throwable th2) {
                    throw th2;
                }
            } else {
                hashCode = step.hashCode();
            }
        } else {
            hashCode = 0;
        }
        return result3 + hashCode;
    }

    // Decodes an obfuscated string literal from the cipher table.
    private static String decode(int i, char c, int i2) {
        // Produces i2 chars. Char k is cipherTable[i + k] XORed with the low 16 bits of k *
        // seedKey and then with c, so i + i2 must not exceed the table length.
        String str;
        // The loop index lives in the shared static DecodeState.index, so the lock keeps
        // concurrent calls from advancing each other's index.
        synchronized (DecodeState.lock) {
            char[] cArr = new char[i2];
            DecodeState.index = 0;
            while (DecodeState.index < i2) {
                cArr[DecodeState.index] = (char) ((cipherTable[DecodeState.index + i] ^ (DecodeState.index * seedKey)) ^ c);
                DecodeState.index++;
            }
            str = new String(cArr);
        }
        return str;
    }

    /**
     * Multiplied by the position and XORed into each output char; only its low 16 bits survive the
     * char cast.
     */
    private static long seedKey = 163189916156266151L;

    private static char[] cipherTable = {};
}
