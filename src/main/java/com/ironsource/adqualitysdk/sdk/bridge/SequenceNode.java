/*
 * Holds an ordered array of child steps and runs them one after another. All children share one
 * ExecutionContext built from the caller's context. After each child, a terminal or valid result
 * is returned at once, and a result whose hasNext is true stops the loop and is returned too.
 * Otherwise the next child runs, and with no children a new empty Result2 comes back. toString
 * wraps the children's own text in decoded separator text.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Node that holds sequence of nodes.
 * Evaluates each node until either the sequence is exhausted or a child's result ends it.
 */
public final class SequenceNode extends Step {
    /**
     * Filled once in the constructor and not reassigned afterwards.
     */
    private Step[] children;

    private static int opIndex = 1;
    private static int stateIndex = 0;

    /**
     * Constructs a sequence of nodes.
     *
     * @param list A list of nodes representing the sequence.
     */
    public SequenceNode(List<Step> list) {
        // The array is sized to the list, so toArray fills it in place in list order. A null list
        // throws NullPointerException here.
        this.children = new Step[list.size()];
        list.toArray(this.children);
    }

    @Override
    public final Result2 evaluate(ExecutionContext context, BridgeContext bridgeContext) {
        // Returned unchanged when there are no children.
        Result2 resul = new Result2(null);
        // One new context derived from the caller's is passed to every child, so later children
        // get the same context object that earlier ones ran with.
        ExecutionContext exec = new ExecutionContext(context);
        int length = this.children.length;
        int ctr = 0;
        while (ctr < length) {
            int i6 = stateIndex + 49;
            opIndex = i6 % 128;
            if (i6 % 2 == 0) {
                resul = this.children[ctr].evaluate(exec, bridgeContext);
                boolean terminal = resul.isTerminal();
                try {
                    ((Object) null).hashCode();
                } catch (Throwable th) {
                    throw th;
                }
                if (terminal) {
                    return resul;
                }
            } else {
                resul = this.children[ctr].evaluate(exec, bridgeContext);
                // A terminal result stops the sequence at once, and the remaining children never
                // run.
                if (resul.isTerminal()) {
                    return resul;
                }
            }
            int i8 = stateIndex + 77;
            opIndex = i8 % 128;
            if (i8 % 2 != 0) {
                // A valid result also ends the sequence and is returned.
                if (resul.isValid()) {
                    return resul;
                }
            } else {
                boolean valid = resul.isValid();
                try {
                    Object[] objArr = null;
                    int length2 = objArr.length;
                } catch (Throwable th2) {
                    throw th2;
                }
                if (valid) {
                    return resul;
                }
            }
            int i2 = stateIndex + 17;
            opIndex = i2 % 128;
            int i3 = i2 % 2;
            // hasNext stops the loop before the next child. For example, with three children, if
            // the second returns a result that is neither terminal nor valid but has hasNext set,
            // the third child never runs and the second's result is returned.
            if (resul.hasNext()) {
                break;
            }
            ctr++;
            int i4 = stateIndex + 57;
            opIndex = i4 % 128;
            int i5 = i4 % 2;
        }
        // If no child stops early, this is the last child's result.
        return resul;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Opening text comes first; then each child is surrounded by decoded text before and after
        // it; closing text comes last.
        sb.append(decode("", 187 - (ViewConfiguration.getTouchSlop() >> 8),
                false, 2 - ExpandableListView.getPackedPositionType(0L), Color.red(0) + 2).intern());
        int length = this.children.length;
        int i = stateIndex + 53;
        opIndex = i % 128;
        int i2 = i % 2;
        for (int i3 = 0; i3 < length; i3++) {
            int i4 = opIndex + 47;
            stateIndex = i4 % 128;
            int i5 = i4 % 2;
            Step es = this.children[i3];
            int offset = TextUtils.getTrimmedLength("") + 153;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            sb.append(decode("\0\0\0\0", offset, false,
                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 4,
                    4 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
            sb.append(es.toString());
            long uptimeMillis = SystemClock.uptimeMillis();
            sb.append(decode("", 132 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)),
                    true, -ExpandableListView.getPackedPositionChild(0L),
                    1 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        }
        sb.append(decode("", 245 - (byte) KeyEvent.getModifierMetaStateMask(),
                true, 1 - KeyEvent.keyCodeFromString(""),
                TextUtils.indexOf("", "", 0) + 1).intern());
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            int i = stateIndex + 125;
            opIndex = i % 128;
            int i1 = i % 2;
            if (getClass() == obj.getClass()) {
                SequenceNode sequenceNode = (SequenceNode) obj;
                if (this.children == null) {
                    if (sequenceNode.children == null) {
                        return true;
                    }
                    int i2 = opIndex + 19;
                    stateIndex = i2 % 128;
                    if (i2 % 2 != 0) {
                        try {
                            ((Object) null).hashCode();
                            return false;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    return false;
                }
                // Arrays inherit Object.equals, so this is true only when both nodes hold the very
                // same array instance, not merely equal contents.
                return this.children.equals(sequenceNode.children);
            }
        }
        int i3 = opIndex + 115;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
        return false;
    }

    @Override
    public final int hashCode() {
        if (this.children == null) {
            int i = opIndex + 89;
            stateIndex = i % 128;
            if (i % 2 != 0) {
                try {
                    Object[] objArr = null;
                    int length = objArr.length;
                    return 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return 0;
        }
        int i4 = opIndex + 17;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
        // The array's identity hash, which agrees with the identity comparison in equals.
        return this.children.hashCode();
    }

    // Decodes an obfuscated string literal: shifts each char, then rotates and optionally reverses.
    private static String decode(String str, int i, boolean z, int i3, int i2) {
        // Builds i2 chars, where char k is str[k] + i - opIndexA, so i2 must not exceed the length
        // of str. A positive i3 (at most i2) then rotates the array left by i3, and z reverses it.
        // For example, the chars abcd with i3 = 1 rotate to bcda, and with z set they become adcb.
        char[] cArr = null;
        char[] cArr2 = (str == null ? cArr : str.toCharArray());
        // The shared static ShiftDecoderState fields hold the loop state, so the lock keeps
        // concurrent calls apart.
        synchronized (ShiftDecoderState.lock) {
            cArr = new char[i2];
            ShiftDecoderState.index = 0;
            while (ShiftDecoderState.index < i2) {
                ShiftDecoderState.current = cArr2[ShiftDecoderState.index];
                cArr[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + i);
                cArr[ShiftDecoderState.index] = (char) (cArr[ShiftDecoderState.index] - opIndexA);
                ShiftDecoderState.index++;
            }
            if (i3 > 0) {
                ShiftDecoderState.shift = i3;
                char[] cArr22 = new char[i2];
                System.arraycopy(cArr, 0, cArr22, 0, i2);
                System.arraycopy(cArr22, 0, cArr, i2 - ShiftDecoderState.shift, ShiftDecoderState.shift);
                System.arraycopy(cArr22, ShiftDecoderState.shift, cArr, 0, i2 - ShiftDecoderState.shift);
            }
            if (z) {
                char[] cArr23 = new char[i2];
                ShiftDecoderState.index = 0;
                while (ShiftDecoderState.index < i2) {
                    cArr23[ShiftDecoderState.index] = cArr[(i2 - ShiftDecoderState.index) - 1];
                    ShiftDecoderState.index++;
                }
                cArr = cArr23;
            }
        }
        return new String(cArr);
    }

    private static int opIndexA = 121;
}
