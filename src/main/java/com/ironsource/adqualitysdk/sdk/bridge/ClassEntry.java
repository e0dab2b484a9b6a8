/*
 * Describes one class entry for a bridge layer: a Class type, an integer position, a visibility
 * flag and a list of extra Class types, plus whatever configuration BaseInvoker holds. Callers
 * reach it by method name: dispatch turns a name string and an argument list into a call to
 * initialize or to one of the four getters, and sends any other name to BaseInvoker. The nested
 * Builder fills one entry through its own name-based invokeMethod and hands that same instance
 * back from build. Each method name is compared against a string rebuilt at call time, by
 * decodeString for the entry and decodeBlocks for the builder. Both decoders write shared static
 * decoder state, so each runs inside a lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseInvoker, which supplies reset, configure, getArgument, dispatch and the flags,
 * options, enabled and level fields used below.
 */
public class ClassEntry extends BaseInvoker {
    /**
     * These static counters are rewritten modulo 128 by nearly every method and are shared by all
     * instances; none of the returned values depend on them.
     */
    private static int branchState = 1;
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    private static int branchCounter = 0;
    /**
     * charOffset and charTable are the inputs decodeString uses for every lookup. Each output char
     * is a charTable entry minus charOffset.
     */
    private static int charOffset = 111;
    private static char[] charTable = {};
    /**
     * The per-entry state. reset puts it back to type null, position 0, visible true and an empty
     * types list.
     */
    private Class type;
    private int position;
    private boolean visible;
    /**
     * The list is created once per instance and only cleared afterwards, so the reference handed
     * out by getTypes stays valid across reset and initialize.
     */
    private List<Class> types = new ArrayList<>();

    /**
     * The four static store and list helpers let Builder reach the private fields of the entry it
     * wraps. Each store helper returns the value it was given, so a call can be chained or used as
     * an expression.
     */
    static Class storeType(ClassEntry entry, Class type) {
        int i = branchCounter + 89;
        branchState = i % 128;
        int i1 = i % 2 == 0 ? 0 : 1;
        entry.type = type;
        if (i1 != 1) {
            int length = ((Object[]) null).length;
        }
        return type;
    }

    /**
     * Returns the live list, not a copy, so Builder.addType appends straight into the entry.
     */
    static List typeList(ClassEntry entry) {
        int i = branchState + 1;
        branchCounter = i % 128;
        int i1 = i % 2 != 0 ? 6 : 94;
        List<Class> list = entry.types;
        if (i1 == 6) {
            ((ClassEntry) null).superHashCode();
        }
        return list;
    }

    static boolean storeVisible(ClassEntry entry, boolean z) {
        int i = branchCounter + 77;
        branchState = i % 128;
        int i1 = i % 2;
        entry.visible = z;
        int i2 = branchCounter + 1;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        return z;
    }

    static int storePosition(ClassEntry entry, int i) {
        int i1 = branchCounter + 115;
        branchState = i1 % 128;
        int i2 = i1 % 2 == 0 ? 1 : 0;
        entry.position = i;
        if (i2 != 0) {
            int length = ((Object[]) null).length;
        }
        return i;
    }

    /**
     * Field initializers run before this body, so types already exists when reset clears it.
     */
    public ClassEntry() {
        reset();
    }

    /**
     * Final, so the constructor's call to it cannot reach a subclass override. The base state is
     * reset first, then this class's own fields.
     */
    @Override
    protected final void reset() {
        int i = branchCounter + 11;
        branchState = i % 128;
        int i2 = i % 2;
        super.reset();
        this.type = null;
        this.position = 0;
        this.visible = true;
        this.types.clear();
        int i3 = branchCounter + 75;
        branchState = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Performs a full re-initialization. Arguments one to three set the entry fields, and the last
     * four go unchanged to BaseInvoker.configure.
     */
    public final void initialize(Class cls, int i, boolean z, int i2, int i3, boolean z2, int i4) {
        int i5 = branchCounter + 107;
        branchState = i5 % 128;
        int i6 = i5 % 2;
        // reset runs first, so earlier types and field values are discarded and the assignments
        // that follow are not undone by it.
        reset();
        super.configure(i2, i3, z2, i4);
        this.type = cls;
        this.position = i;
        this.visible = z;
        int i7 = branchState + 81;
        branchCounter = i7 % 128;
        int i8 = i7 % 2;
    }

    public final Class getType() {
        int i = branchCounter + 3;
        branchState = i % 128;
        int i2 = i % 2;
        Class cls = this.type;
        int i3 = branchCounter + 25;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return cls;
    }

    public final int getPosition() {
        int i = branchState + 65;
        branchCounter = i % 128;
        boolean z = i % 2 == 0;
        int i2 = this.position;
        int i3 = branchState + 17;
        branchCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return i2;
    }

    public final boolean isVisible() {
        int i = branchCounter + 15;
        branchState = i % 128;
        int i2 = i % 2;
        boolean z = this.visible;
        int i3 = branchState + 19;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    /**
     * Returns the entry's own list. Changes made through it change the entry, and a later reset
     * empties it for every holder.
     */
    public final List<Class> getTypes() {
        int i = branchState + 13;
        branchCounter = i % 128;
        boolean z = i % 2 == 0;
        List<Class> list = this.types;
        int i2 = branchState + 17;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 32 / 0;
        }
        return list;
    }

    /**
     * Maps a method name to one of five actions: 0 is initialize, 1 getType, 2 getPosition, 3
     * isVisible and 4 getTypes. The getters' results come back boxed.
     */
    @Override
    public final Object dispatch(String str, List<Object> list, CallContext callContext, ExecutionContext executionContext) {
        int i = branchCounter + 31;
        branchState = i % 128;
        int i2 = i % 2;
        // The switch on hashCode only narrows the candidates. Each case then checks the name with
        // equals, so a different name with the same hash still leaves c at -1.
        int hashCode = str.hashCode();
        if (i2 == 0) {
            int i3 = 61 / 0;
        }
        // A value of -1 means no name matched and leads to the default branch below.
        int c = -1;
        switch (hashCode) {
            case -1697766748: {
                // The key for decodeString is computed from a platform call each time this case
                // runs. The decoded name is interned before the comparison.
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (str.equals(decodeString(127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), null, null, "").intern())) {
                    c = 1;
                }
                break;
            }
            case -1694235413:
                if (str.equals(decodeString(ImageFormat.getBitsPerPixel(0) + 128, null, null, "").intern())) {
                    int i4 = branchCounter + 53;
                    branchState = i4 % 128;
                    c = 3;
                }
                break;
            case -514282226: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (str.equals(decodeString(128 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), null, null, "").intern())) {
                    c = 2;
                }
                break;
            }
            case 206689723:
                if (str.equals(decodeString(127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), null, null, "").intern())) {
                    c = 0;
                }
                break;
            case 463659024:
                if (str.equals(decodeString(View.getDefaultSize(0, 0) + 127, null, null, "").intern())) {
                    c = 4;
                }
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
                // The argument list must hold seven values in this order: Class, Integer, Boolean,
                // Integer, Integer, Boolean, Integer. Each one is read with getArgument at a fixed
                // index and unboxed.
                initialize(getArgument(list, 0, Class.class), getArgument(list, 1, Integer.class).intValue(), getArgument(list, 2, Boolean.class).booleanValue(), getArgument(list, 3, Integer.class).intValue(), getArgument(list, 4, Integer.class).intValue(), getArgument(list, 5, Boolean.class).booleanValue(), getArgument(list, 6, Integer.class).intValue());
                int i5 = branchState + 105;
                branchCounter = i5 % 128;
                if (i5 % 2 != 0) {
                    ((ClassEntry) null).superHashCode();
                }
                return null;
            case 1:
                return getType();
            case 2:
                return getPosition();
            case 3:
                return isVisible();
            case 4:
                return getTypes();
            default:
                // Names this class does not recognise go to BaseInvoker.dispatch with the same
                // arguments.
                return super.dispatch(str, list, callContext, executionContext);
        }
    }

    /**
     * Rebuilds a string from one of three sources, tried in this order: the bytes of str2, the
     * chars of str, or the ints of iArr. Each path walks its source from the last element to the
     * first, looks up charTable at that value adjusted by the key i, and subtracts charOffset. The
     * byte path adds i, while the other two subtract it.
     */
    private static String decodeString(int i, int[] iArr, String str, String str2) {
        String str3;
        byte[] bytes;
        char[] charArray;
        // Both conversions happen outside the lock; only the table walk needs to be guarded.
        if (str2 != null) {
            try {
                bytes = str2.getBytes("");
            } catch (Throwable th) {
                // Rethrows any failure from getBytes unchanged through sneakyThrow, without
                // wrapping it.
                throw sneakyThrow(th);
            }
        } else {
            bytes = null;
        }
        if (str != null) {
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        // StringDecoderState.index and length are static and shared, so the lock stops two decodes
        // from sharing a loop counter.
        synchronized (StringDecoderState.lock) {
            char[] cArr = charTable;
            int i2 = charOffset;
            // decodeFromBytes and decodeFromChars select the source; when both are false, the int
            // array is used.
            if (decodeFromBytes) {
                char[] cArr2 = new char[(StringDecoderState.length = bytes.length)];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length) {
                    // Reading from position length-1-index fills the output in reverse. A
                    // three-element source [a, b, c] gives chars for c, b, a.
                    cArr2[StringDecoderState.index] = (char) (cArr[bytes[(StringDecoderState.length - 1) - StringDecoderState.index] + i] - i2);
                    StringDecoderState.index++;
                }
                str3 = new String(cArr2);
            } else if (decodeFromChars) {
                char[] cArr3 = new char[(StringDecoderState.length = charArray.length)];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length) {
                    cArr3[StringDecoderState.index] = (char) (cArr[charArray[(StringDecoderState.length - 1) - StringDecoderState.index] - i] - i2);
                    StringDecoderState.index++;
                }
                str3 = new String(cArr3);
            } else {
                char[] cArr4 = new char[(StringDecoderState.length = iArr.length)];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length) {
                    cArr4[StringDecoderState.index] = (char) (cArr[iArr[(StringDecoderState.length - 1) - StringDecoderState.index] - i] - i2);
                    StringDecoderState.index++;
                }
                str3 = new String(cArr4);
            }
        }
        return str3;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The generic T is inferred as RuntimeException at the call site, so a checked Throwable
        // passes through undeclared. The caller's throw statement is only there for the compiler.
        throw (T) th;
    }

    /**
     * Fills a single ClassEntry held from construction onward. Every setter changes that entry in
     * place and returns this for chaining.
     */
    public static final class Builder extends BaseInvoker.PlaceholderBase implements Invocable {
        private static int builderCounter = 0;
        private static int builderState = 1;
        /**
         * Key material for decodeBlocks; it is cloned on every call.
         */
        private static int[] cipherKey = {};
        /**
         * The one instance this builder edits and returns. build hands out this same object, so
         * later builder calls still change an entry already returned.
         */
        private ClassEntry entry = new ClassEntry();

        /**
         * Changes only the type field and leaves position, visibility and types untouched.
         */
        public final Builder setType(Class cls) {
            int i = builderCounter + 101;
            builderState = i % 128;
            int i2 = i % 2;
            ClassEntry.storeType(this.entry, cls);
            int i3 = builderCounter + 77;
            builderState = i3 % 128;
            int i4 = i3 % 2;
            return this;
        }

        private Builder setPosition(int i) {
            Builder builder;
            int i2 = builderCounter + 43;
            builderState = i2 % 128;
            int i3 = i2 % 2;
            ClassEntry.storePosition(this.entry, i);
            int i4 = builderCounter + 23;
            builderState = i4 % 128;
            boolean z = i4 % 2 == 0;
            if (!z) {
                builder = this;
            } else {
                builder = this;
                int length = ((Object[]) null).length;
            }
            return builder;
        }

        private Builder setVisible(boolean z) {
            int i = builderCounter + 29;
            builderState = i % 128;
            int i2 = i % 2;
            ClassEntry.storeVisible(this.entry, z);
            int i3 = builderCounter + 89;
            builderState = i3 % 128;
            int i4 = i3 % 2;
            return this;
        }

        /**
         * Merges bits into the inherited flags field with OR. Adding 0b01 and then 0b10 leaves
         * 0b11, and this builder never clears a bit.
         */
        public final Builder addFlags(int i) {
            int i2 = builderState + 103;
            builderCounter = i2 % 128;
            int i3 = i2 % 2;
            BaseInvoker base = this.entry;
            base.flags |= i;
            int i4 = builderCounter + 87;
            builderState = i4 % 128;
            if (i4 % 2 == 0) {
                ((Builder) null).superHashCode();
            }
            return this;
        }

        /**
         * Works like addFlags, but on the inherited options field.
         */
        public final Builder addOptions(int i) {
            int i2 = builderState + 5;
            builderCounter = i2 % 128;
            boolean z = i2 % 2 != 0;
            BaseInvoker base = this.entry;
            base.options |= i;
            int i3 = builderCounter + 83;
            builderState = i3 % 128;
            if (i3 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return this;
        }

        /**
         * Sets the inherited enabled and level fields together. invokeMethod passes -1 as the
         * level when no second argument is given.
         */
        private Builder setEnabled(boolean z, int i) {
            int i2 = builderCounter + 19;
            builderState = i2 % 128;
            boolean z2 = i2 % 2 == 0;
            this.entry.enabled = z;
            this.entry.level = i;
            if (z2) {
                int i3 = 31 / 0;
            }
            int i4 = builderCounter + 77;
            builderState = i4 % 128;
            int i5 = i4 % 2;
            return this;
        }

        /**
         * Appends to the entry's list through typeList. Duplicates are kept, because the list is a
         * plain ArrayList.
         */
        private Builder addType(Class cls) {
            int i = builderCounter + 67;
            builderState = i % 128;
            boolean z = i % 2 == 0;
            ClassEntry.typeList(this.entry).add(cls);
            if (z) {
                ((Builder) null).superHashCode();
            }
            int i1 = builderState + 19;
            builderCounter = i1 % 128;
            if (i1 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return this;
        }

        /**
         * Clears the wrapped entry in place through its own reset rather than creating a new
         * entry.
         */
        private Builder resetEntry() {
            int i = builderCounter + 9;
            builderState = i % 128;
            boolean z = i % 2 == 0;
            this.entry.reset();
            if (z) {
                ((Builder) null).superHashCode();
            }
            int i3 = builderCounter + 95;
            builderState = i3 % 128;
            if (i3 % 2 == 0) {
                int i2 = 7 / 0;
            }
            return this;
        }

        /**
         * Returns the wrapped entry itself, without a copy or validation.
         */
        public final ClassEntry build() {
            ClassEntry classEntry;
            int i = builderCounter + 89;
            builderState = i % 128;
            boolean z = i % 2 != 0;
            if (!z) {
                classEntry = this.entry;
                int i2 = 0 / 0;
            } else {
                classEntry = this.entry;
            }
            return classEntry;
        }

        /**
         * Maps a builder method name to an action. 0 is setType, 1 setPosition, 2 setVisible, 3
         * addFlags, 4 addOptions, 5 setEnabled, 6 addType, 7 resetEntry and 8 build.
         */
        @Override
        public final Object invokeMethod(String str, List<Object> list, CallContext callContext, ExecutionContext executionContext) {
            // As in dispatch, the hash picks a case and equals against the decoded, interned name
            // confirms it. The second argument to decodeBlocks is the number of chars to keep.
            int hashCode = str.hashCode();
            int i = -1;
            int c;
            switch (hashCode) {
                case -1347544616:
                    if (str.equals(decodeBlocks(new int[]{}, 18 - Drawable.resolveOpacity(0, 0)).intern())) {
                        int i2 = builderCounter + 105;
                        builderState = i2 % 128;
                        int i3 = i2 % 2;
                        int i4 = builderCounter + 77;
                        builderState = i4 % 128;
                        int i5 = i4 % 2;
                        c = 2;
                        break;
                    }
                    c = -1;
                    break;
                case -923635536:
                    if (str.equals(decodeBlocks(new int[]{}, ExpandableListView.getPackedPositionType(0L) + 13).intern())) {
                        c = 0;
                        break;
                    }
                    c = -1;
                    break;
                case -216533736:
                    if (str.equals(decodeBlocks(new int[]{}, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 10).intern())) {
                        int i2 = builderCounter + 99;
                        builderState = i2 % 128;
                        int i3 = i2 % 2;
                        c = 1;
                        break;
                    }
                    c = -1;
                    break;
                case 94094958: {
                    if (!str.equals(decodeBlocks(new int[]{}, (ViewConfiguration.getFadingEdgeLength() >> 16) + 5).intern())) {
                        c = -1;
                        break;
                    }
                    int i2 = builderCounter + 31;
                    builderState = i2 % 128;
                    if (i2 % 2 == 0) {
                        c = 8;
                        break;
                    }
                    c = 8;
                    break;
                }
                case 108404047:
                    if (str.equals(decodeBlocks(new int[]{}, TextUtils.lastIndexOf("", '0', 0, 0) + 6).intern())) {
                        c = 7;
                        break;
                    }
                    c = -1;
                    break;
                case 387034026:
                    if (str.equals(decodeBlocks(new int[]{}, Color.rgb(0, 0, 0) + 16777234).intern())) {
                        c = 5;
                        break;
                    }
                    c = -1;
                    break;
                case 391966482:
                    if (str.equals(decodeBlocks(new int[]{}, 20 - TextUtils.indexOf("", '0', 0)).intern())) {
                        c = 3;
                        break;
                    }
                    c = -1;
                    break;
                case 1067445448:
                    if (str.equals(decodeBlocks(new int[]{}, 14 - TextUtils.lastIndexOf("", '0')).intern())) {
                        c = 6;
                        break;
                    }
                    c = -1;
                    break;
                case 1423210564:
                    if (str.equals(decodeBlocks(new int[]{}, 20 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                        c = 4;
                        break;
                    }
                    c = -1;
                    break;
                default:
                    c = -1;
                    break;
            }
            // Each setter reads its value from index 0 of the list. Every action except build
            // returns this builder for chaining.
            switch (c) {
                case 0:
                    return setType(getArgument(list, 0, Class.class));
                case 1:
                    return setPosition(getArgument(list, 0, Integer.class).intValue());
                case 2:
                    return setVisible(getArgument(list, 0, Boolean.class).booleanValue());
                case 3:
                    return addFlags(getArgument(list, 0, Integer.class).intValue());
                case 4:
                    return addOptions(getArgument(list, 0, Integer.class).intValue());
                // setEnabled takes an optional Integer at index 1. With a one-element list, i
                // keeps its starting value of -1.
                case 5: {
                    boolean booleanValue = getArgument(list, 0, Boolean.class).booleanValue();
                    if (list.size() > 1) {
                        int i2 = builderState + 49;
                        builderCounter = i2 % 128;
                        int i3 = i2 % 2;
                        i = getArgument(list, 1, Integer.class).intValue();
                    }
                    return setEnabled(booleanValue, i);
                }
                case 6:
                    return addType(getArgument(list, 0, Class.class));
                case 7: {
                    Builder builder = resetEntry();
                    int i2 = builderCounter + 87;
                    builderState = i2 % 128;
                    int i3 = i2 % 2;
                    return builder;
                }
                case 8:
                    return build();
                default:
                    // Unknown names return null here and are not passed on to any base class,
                    // unlike in ClassEntry.dispatch.
                    return null;
            }
        }

        /**
         * Decodes the int array two ints at a time. Each pair is split into four 16-bit chars and
         * joined into two 32-bit halves, which go through a 16-round Feistel network keyed by the
         * copied cipherKey. The result is written back as four chars, and the output keeps only
         * the first i chars.
         */
        private static String decodeBlocks(int[] iArr, int i) {
            String str;
            // The halves and the loop index are static fields on BlockDecoderState, so every
            // decode runs under its lock.
            synchronized (BlockDecoderState.lock) {
                char[] cArr = new char[4];
                // The output holds two chars per int. Four input ints give an eight-char buffer,
                // and i may not exceed that size.
                char[] cArr2 = new char[(iArr.length << 1)];
                // Works on a copy, so the static cipherKey is only read here and stays the same
                // for the next call.
                int[] clone = (int[]) cipherKey.clone();
                BlockDecoderState.index = 0;
                // Each pass reads index and index+1, so the array length must be even.
                while (BlockDecoderState.index < iArr.length) {
                    cArr[0] = (char) (iArr[BlockDecoderState.index] >> 16);
                    cArr[1] = (char) iArr[BlockDecoderState.index];
                    cArr[2] = (char) (iArr[BlockDecoderState.index + 1] >> 16);
                    cArr[3] = (char) iArr[BlockDecoderState.index + 1];
                    BlockDecoderState.left = (cArr[0] << 16) + cArr[1];
                    BlockDecoderState.right = (cArr[2] << 16) + cArr[3];
                    BlockDecoderState.transformKey(clone);
                    // Each round XORs the left half with the next key word, mixes it through round
                    // into the right half, and then swaps the two halves.
                    for (int i2 = 0; i2 < 16; i2++) {
                        BlockDecoderState.right = BlockDecoderState.round(BlockDecoderState.left ^= clone[i2]) ^ BlockDecoderState.right;
                        int i3 = BlockDecoderState.left;
                        BlockDecoderState.left = BlockDecoderState.right;
                        BlockDecoderState.right = i3;
                    }
                    // Swapping once more cancels the last round's swap before key words 16 and 17
                    // are applied.
                    int i4 = BlockDecoderState.left;
                    BlockDecoderState.left = BlockDecoderState.right;
                    BlockDecoderState.right = i4;
                    BlockDecoderState.right = i4 ^ clone[16];
                    BlockDecoderState.left ^= clone[17];
                    int i5 = BlockDecoderState.left;
                    int i6 = BlockDecoderState.right;
                    cArr[0] = (char) (BlockDecoderState.left >>> 16);
                    cArr[1] = (char) BlockDecoderState.left;
                    cArr[2] = (char) (BlockDecoderState.right >>> 16);
                    cArr[3] = (char) BlockDecoderState.right;
                    BlockDecoderState.transformKey(clone);
                    // The block's four chars go to positions 2*index through 2*index+3. Because
                    // index advances by 2, the next block starts four chars later.
                    cArr2[BlockDecoderState.index << 1] = cArr[0];
                    cArr2[(BlockDecoderState.index << 1) + 1] = cArr[1];
                    cArr2[(BlockDecoderState.index << 1) + 2] = cArr[2];
                    cArr2[(BlockDecoderState.index << 1) + 3] = cArr[3];
                    BlockDecoderState.index += 2;
                }
                // If i is larger than the buffer, String throws; if it is smaller, the trailing
                // chars are dropped.
                str = new String(cArr2, 0, i);
            }
            return str;
        }

        /**
         * Calls Object's hashCode through super, skipping any override.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Calls the inherited hashCode implementation directly, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
