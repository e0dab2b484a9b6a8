/*
 * Holds four values that the finders in this package read when filtering reflected members, and
 * exposes them by name through dispatch. FieldFinder and MethodFinder use them as follows:
 * getIndex holds modifier bits every member must have, and getLength holds bits no member may
 * have. isEnabled decides whether to search past a class's declared members, and getFlags says how
 * many superclasses to add. Subclasses fill all four with setValues and clear them with reset.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.util.List;

public abstract class BaseInvoker extends BaseOperation implements Invocable {

    /**
     * Static counters shared by all instances; every update stores a value reduced modulo 128, so
     * both stay within 0 to 127.
     */
    private static int predicateCounter;

    private static int predicateState = 1;

    /**
     * Mixed into every character by decodeString; the cast to char keeps only its low 16 bits.
     */
    private static long xorKey = -3064257225627640099L;
    protected boolean enabled;
    protected int flags;
    protected int index;
    protected int length;

    /**
     * Leaves a filter that requires and forbids no modifier bits (a mask of 0 always passes both
     * tests) and searches declared members only.
     */
    protected void reset() {
        int i = (predicateCounter + 25) % 128;
        predicateState = i;
        this.index = 0;
        this.length = 0;
        this.enabled = false;
        this.flags = 0;
        predicateCounter = (predicateState + 33) % 128;
    }

    public final int getIndex() {
        predicateState = (predicateCounter + 85) % 128;
        int i2 = this.index;
        int i3 = predicateState + 15;
        predicateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            ((BaseInvoker) null).superHashCode();
        }
        return i2;
    }

    public final int getLength() {
        predicateState = (predicateCounter + 59) % 128;
        int i2 = this.length;
        int i3 = predicateCounter + 9;
        predicateState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 93 / 0;
        }
        return i2;
    }

    public final boolean isEnabled() {
        int i = predicateCounter + 119;
        predicateState = i % 128;
        boolean z4 = this.enabled;
        if (i % 2 == 0) {
            ((BaseInvoker) null).superHashCode();
        }
        int i2 = predicateCounter + 41;
        predicateState = i2 % 128;
        if (i2 % 2 == 0) {
            int length2 = ((Object[]) null).length;
        }
        return z4;
    }

    public final int getFlags() {
        predicateState = (predicateCounter + 47) % 128;
        int i = this.flags;
        predicateState = (predicateCounter + 123) % 128;
        return i;
    }

    /**
     * Parameters map in order to index, length, enabled and flags, so callers pass required bits,
     * forbidden bits, the superclass switch and the depth as one set.
     */
    protected final void setValues(int i, int i2, boolean z, int i3) {
        int i4 = predicateState + 23;
        predicateCounter = i4 % 128;
        if (i4 % 2 != 0) {
            this.index = i;
            this.length = i2;
            this.enabled = z;
            this.flags = i3;
            int length2 = ((Object[]) null).length;
            return;
        }
        this.index = i;
        this.length = i2;
        this.enabled = z;
        this.flags = i3;
        int i5 = predicateState + 45;
        predicateCounter = i5 % 128;
        if (i5 % 2 != 0) {
            int length3 = ((Object[]) null).length;
        }
    }

    /**
     * Resolves a name in two steps: the hashCode switch picks a candidate, and equals against the
     * decoded name confirms it, so a different string with a colliding hash still ends at -1. The
     * second switch boxes the chosen getter's value, and any unmatched name returns null rather
     * than throwing.
     */
    @Override
    public Object dispatch(String str, List<Object> list, CallContext callContext, ExecutionContext executionContext) {
        int i = predicateState + 31;
        predicateCounter = i % 128;
        int c = -1;
        int hashCode = str.hashCode();
        if (i % 2 != 0) {
            ((BaseInvoker) null).superHashCode();
        }
        switch (hashCode) {
            case 1655843769:
                if (str.equals(decodeString("", 39703 - (Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                    int i2 = predicateState + 71;
                    predicateCounter = i2 % 128;
                    c = 1;
                    int i3 = predicateState + 67;
                    predicateCounter = i3 % 128;
                }
                break;
            case 624599687:
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(decodeString("", 3060 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
                    c = 0;
                }
                break;
            case 40343229:
                if (str.equals(decodeString("", 33739 - TextUtils.getOffsetBefore("", 0)).intern())) {
                    int i4 = predicateCounter + 39;
                    predicateState = i4 % 128;
                    c = 2;
                }
                break;
            case -1364618692:
                if (str.equals(decodeString("", 47308 - Process.getGidForName("")).intern())) {
                    int i5 = predicateCounter + 11;
                    predicateState = i5 % 128;
                    c = 3;
                }
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
                return getIndex();
            case 1:
                return getLength();
            case 2:
                return isEnabled();
            case 3:
                return getFlags();
            default:
                return null;
        }
    }

    public abstract static class PlaceholderBase extends BaseOperation {
    }

    // XOR-decodes an obfuscated string with the given key.
    private static String decodeString(String str, int i) {
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        // XorState.key and XorState.position are static and shared, so the whole loop runs under
        // one lock; without it, concurrent calls would overwrite each other's key and index
        // mid-string.
        synchronized (XorState.lock) {
            XorState.key = i;
            char[] cArr = new char[charArray.length];
            XorState.position = 0;
            while (XorState.position < charArray.length) {
                // Each output char is the input char XORed with position times key and with
                // xorKey, truncated to 16 bits; at position 0 the product is 0, so only xorKey
                // changes the first char.
                cArr[XorState.position] = (char) ((int) (((long) (charArray[XorState.position] ^ (XorState.position * XorState.key))) ^ xorKey));
                XorState.position++;
            }
            str = new String(cArr);
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
