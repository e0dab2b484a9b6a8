/*
 * Builds the class's public string fields during class initialization by XOR-decoding slices of
 * one shared character table. initTables runs first and fills cipherTable and xorKey. Each later
 * call hands decryptString an offset, a modifier char and a length, and the result is interned and
 * stored in a decryptedStrNN field or left unassigned. Every argument is a literal nudged by an
 * Android or JDK query. The slices sit next to one another in the table, and decoding is
 * serialized on DecodeState.lock because the loop index is shared static state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;

/**
 * All state is static and filled while the class initializes, so no instance is ever needed to
 * read the decoded fields.
 */
public final class StringDecryptor {
    /**
     * Seed read once at the end of the static initializer; nothing in this class writes it, so it
     * is still 1 there and the counter computed from it is 124.
     */
    private static int callCounter = 1;

    /**
     * Holds 1899 chars and is set only by initTables; decryptString reads the window from offset
     * up to offset + length, and the slices the static initializer requests run back to back, the
     * last ending exactly at index 1899.
     */
    private static char[] cipherTable;
    /**
     * Written once, to (callCounter + 123) % 128, which is 124 with the initial counter of 1.
     */
    private static int slotIndex = 0;

    /**
     * Multiplier for the per-position key stream; decryptString narrows xorKey * i to int and then
     * to char, so only the low 16 bits of each product change the output, and a long overflow in
     * the product simply wraps.
     */
    private static long xorKey;

    /**
     * The decryptedStrNN fields below are each assigned exactly once in the static initializer
     * with an interned String. Readers see them only after class initialization finishes, and if
     * that initialization throws, later use of the class fails with NoClassDefFoundError.
     */
    public static String decryptedStr01;

    public static String decryptedStr02;

    public static String decryptedStr03;

    public static String decryptedStr04;

    public static String decryptedStr05;

    public static String decryptedStr06;

    public static String decryptedStr07;

    public static String decryptedStr08;

    public static String decryptedStr09;

    public static String decryptedStr10;

    public static String decryptedStr11;

    public static String decryptedStr12;

    public static String decryptedStr13;

    public static String decryptedStr14;

    public static String decryptedStr15;

    public static String decryptedStr16;

    public static String decryptedStr17;

    public static String decryptedStr18;

    public static String decryptedStr19;

    public static String decryptedStr20;

    public static String decryptedStr21;

    public static String decryptedStr22;

    public static String decryptedStr23;

    public static String decryptedStr24;

    public static String decryptedStr25;

    public static String decryptedStr26;

    public static String decryptedStr27;

    public static String decryptedStr28;

    public static String decryptedStr29;

    public static String decryptedStr30;

    public static String decryptedStr31;

    public static String decryptedStr32;

    public static String decryptedStr33;

    public static String decryptedStr34;

    public static String decryptedStr35;

    public static String decryptedStr36;

    public static String decryptedStr37;

    public static String decryptedStr38;

    public static String decryptedStr39;

    public static String decryptedStr40;

    public static String decryptedStr41;

    public static String decryptedStr42;

    public static String decryptedStr43;

    public static String decryptedStr44;

    public static String decryptedStr45;

    public static String decryptedStr46;

    public static String decryptedStr47;

    public static String decryptedStr48;

    public static String decryptedStr49;

    public static String decryptedStr50;

    public static String decryptedStr51;

    public static String decryptedStr52;

    public static String decryptedStr53;

    public static String decryptedStr54;

    public static String decryptedStr55;

    public static String decryptedStr56;

    public static String decryptedStr57;

    public static String decryptedStr58;

    public static String decryptedStr59;

    public static String decryptedStr60;

    public static String decryptedStr61;

    public static String decryptedStr62;

    public static String decryptedStr63;

    public static String decryptedStr64;

    public static String decryptedStr65;

    public static String decryptedStr66;

    public static String decryptedStr67;

    public static String decryptedStr68;

    public static String decryptedStr69;

    public static String decryptedStr70;

    public static String decryptedStr71;

    public static String decryptedStr72;

    public static String decryptedStr73;

    public static String decryptedStr74;

    public static String decryptedStr75;

    public static String decryptedStr76;

    public static String decryptedStr77;

    public static String decryptedStr78;

    public static String decryptedStr79;

    public static String decryptedStr80;

    public static String decryptedStr81;

    public static String decryptedStr82;

    public static String decryptedStr83;

    public static String decryptedStr84;

    public static String decryptedStr85;

    public static String decryptedStr86;

    public static String decryptedStr87;

    public static String decryptedStr88;

    public static String decryptedStr89;

    public static String decryptedStr90;

    public static String decryptedStr91;

    public static String decryptedStr92;

    public static String decryptedStr93;

    public static String decryptedStr94;

    public static String decryptedStr95;

    public static String decryptedStr96;

    public static String decryptedStr97;

    public static String decryptedStr98;

    public static String decryptedStr99;

    public static String decryptedStr100;

    public static String decryptedStr101;

    public static String decryptedStr102;

    public static String decryptedStr103;

    public static String decryptedStr104;

    public static String decryptedStr105;

    public static String decryptedStr106;

    public static String decryptedStr107;

    public static String decryptedStr108;

    public static String decryptedStr109;

    public static String decryptedStr110;

    public static String decryptedStr111;

    public static String decryptedStr112;

    /**
     * Last decoded field; its slice is the final one in the table and ends at index 1899.
     */
    public static String decryptedStr113;

    // XOR-decodes a slice of the packed character table.
    private static String decryptString(int offset, char modifier, int length) {
        // The loop counter lives in the shared static DecodeState.index rather than in a local, so
        // the whole decode holds DecodeState.lock; without it, two threads decoding at once would
        // advance each other's index and skip or repeat characters.
        synchronized (DecodeState.lock) {
            // A negative length throws NegativeArraySizeException, offset + length above
            // cipherTable.length makes the read below throw ArrayIndexOutOfBoundsException, and a
            // length of 0 returns an empty string without touching the table.
            char[] buffer = new char[length];
            for (DecodeState.index = 0; DecodeState.index < length; ++DecodeState.index) {
                // The key for position i is the low 32 bits of xorKey * i XORed with modifier. At
                // i = 0 the product is 0, so the first output char is just modifier ^
                // cipherTable[offset], and with a modifier of 0 it equals the table char itself.
                int xorKeyByte = (int) ((xorKey * DecodeState.index)) ^ modifier;
                char encryptedChar = cipherTable[offset + DecodeState.index];
                // XOR undoes itself, so applying the same key stream to the decoded text gives
                // back the table chars; the char cast keeps the low 16 bits of the int.
                buffer[DecodeState.index] = (char) (xorKeyByte ^ encryptedChar);
            }
            // The buffer is allocated fresh on each call, so the returned String shares nothing
            // with the table or with other decodes.
            return new String(buffer);
        }
    }

    static {
        // Must run before any decryptString call: until it returns, cipherTable is null and xorKey
        // is 0, and the first decode would throw a NullPointerException.
        initTables();

        // Each call forms offset, modifier and length from a literal shifted by a platform query.
        // Here the offset is getJumpTapTimeout() >> 16, which is 0 for any timeout under 65536,
        // and the length literal 47 is also the next slice's offset literal. String.intern returns
        // the pooled instance, so equal decoded texts become the same object.
        decryptedStr01 = decryptString(ViewConfiguration.getJumpTapTimeout() >> 16, (char) (31505 - (byte) KeyEvent.getModifierMetaStateMask()), ExpandableListView.getPackedPositionType(0L) + 47).intern();

        // elapsedRealtime() counts up from boot, so once it is positive, Long.compare gives 1 and
        // the modifier is 41733.
        decryptedStr02 = decryptString((ViewConfiguration.getJumpTapTimeout() >> 16) + 47, (char) (Long.compare(SystemClock.elapsedRealtime(), 0L) + 41732), Float.compare(TypedValue.complexToFloat(0), 0.0F) + 48).intern();

        // The offset literal 95 equals 47 + 48, the length literals of the two slices before it;
        // offsets keep following the previous slice's end in this way down the block.
        decryptedStr03 = decryptString(TextUtils.indexOf("", "", 0) + 95, (char) (62134 - View.MeasureSpec.getMode(0)), android.os.Process.getGidForName("") + 49).intern();

        // TextUtils.lastIndexOf over an empty string finds nothing and returns -1, so the offset
        // is 143. The modifier is a Long.compare result in -1..1, which the char cast turns into
        // 65535, 0 or 1.
        decryptedStr04 = decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 144, (char) Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L), TextUtils.indexOf("", '0', 0, 0) + 49).intern();

        decryptedStr05 = decryptString(191 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (char) (TextUtils.getOffsetAfter("", 0) + 60096), KeyEvent.keyCodeFromString("") + 48).intern();

        // The -1 not-found result turns -1 - lastIndexOf into a modifier of 0. getOffsetAfter and
        // getOffsetBefore on an empty string at index 0 both return 0, giving offset 239 here and
        // length 50.
        decryptedStr06 = decryptString(TextUtils.getOffsetAfter("", 0) + 239, (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), 50 - TextUtils.getOffsetBefore("", 0)).intern();

        // myPid() >> 22 is 0 for any pid below 4194304, so the modifier is 0 in that case; the
        // same shift of myTid() gives modifier and length further down.
        decryptedStr07 = decryptString(Drawable.resolveOpacity(0, 0) + 289, (char) (android.os.Process.myPid() >> 22), Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 57).intern();

        decryptString(android.os.Process.getGidForName("") + 348, (char) (-1 - TextUtils.indexOf("", '0')), Long.compare(android.os.Process.getElapsedCpuTime(), 0L) + 43).intern();

        decryptString(Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F) + 391, (char) (ViewConfiguration.getTouchSlop() >> 8), Long.compare(android.os.Process.getElapsedCpuTime(), 0L) + 48).intern();

        decryptString(440 - TextUtils.getOffsetBefore("", 0), (char) (Drawable.resolveOpacity(0, 0) + 29406), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 43).intern();

        decryptString(483 - Float.compare(AudioTrack.getMinVolume(), 0.0F), (char) (Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 17958), View.MeasureSpec.getSize(0) + 42).intern();

        decryptString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 525, (char) (View.getDefaultSize(0, 0) + 7967), Color.alpha(0) + 41).intern();

        // Color.argb(0, 0, 0, 0) is 0, so the length is 48. The modifier MeasureSpec.getMode(0) is
        // also 0, so only the xorKey * i term changes these chars.
        decryptedStr08 = decryptString(566 - Float.compare(TypedValue.complexToFloat(0), 0.0F), (char) View.MeasureSpec.getMode(0), Color.argb(0, 0, 0, 0) + 48).intern();

        decryptedStr09 = decryptString(614 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (char) (Float.compare(TypedValue.complexToFloat(0), 0.0F) + 14574), 48 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();

        decryptString(662 - TextUtils.getTrimmedLength(""), (char) Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F), 48 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();

        // Long.compare returns -1, 0 or 1, so subtracting 1 and casting to char yields a modifier
        // of 65534, 65535 or 0.
        decryptedStr10 = decryptString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 710, (char) (Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) - 1), TextUtils.getOffsetAfter("", 0) + 13).intern();

        decryptedStr11 = decryptString(TextUtils.getOffsetAfter("", 0) + 723, (char) (45725 - TextUtils.getOffsetBefore("", 0)), Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 7).intern();

        decryptedStr12 = decryptString(731 - (ViewConfiguration.getScrollBarSize() >> 8), (char) (35714 - (ViewConfiguration.getEdgeSlop() >> 16)), 9 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L)).intern();

        decryptedStr13 = decryptString(742 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L), (char) Drawable.resolveOpacity(0, 0), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8).intern();

        decryptedStr14 = decryptString(TextUtils.indexOf("", "", 0) + 749, (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), Drawable.resolveOpacity(0, 0) + 11).intern();

        decryptedStr15 = decryptString(android.os.Process.getGidForName("") + 761, (char) Gravity.getAbsoluteGravity(0, 0), (ViewConfiguration.getTapTimeout() >> 16) + 4).intern();

        decryptedStr16 = decryptString(MotionEvent.axisFromString("") + 765, (char) Float.compare(PointF.length(0.0F, 0.0F), 0.0F), KeyEvent.normalizeMetaState(0) + 4).intern();

        decryptedStr17 = decryptString(767 - ImageFormat.getBitsPerPixel(0), (char) (12875 - ExpandableListView.getPackedPositionChild(0L)), 4 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();

        decryptedStr18 = decryptString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 772, (char) (-1 - TextUtils.indexOf("", '0', 0, 0)), 2 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern();

        // MotionEvent.axisFromString returns -1 for a name it does not recognize, so 773 - (-1)
        // puts this slice at 774.
        decryptedStr19 = decryptString(773 - MotionEvent.axisFromString(""), (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), 2 - KeyEvent.normalizeMetaState(0)).intern();

        decryptedStr20 = decryptString((ViewConfiguration.getLongPressTimeout() >> 16) + 776, (char) (1 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L)), Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F) + 3).intern();

        decryptedStr21 = decryptString(Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 778, (char) (TextUtils.indexOf("", "", 0, 0) + 44685), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 13).intern();

        decryptedStr22 = decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 792, (char) (20667 - Color.blue(0)), TextUtils.lastIndexOf("", '0') + 14).intern();

        decryptedStr23 = decryptString(805 - TextUtils.getOffsetAfter("", 0), (char) (35908 - (KeyEvent.getMaxKeyCode() >> 16)), (ViewConfiguration.getTouchSlop() >> 8) + 9).intern();

        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216 as an int, so the length
        // works out to -16777208 + 16777216 = 8.
        decryptedStr24 = decryptString(814 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (15134 - Drawable.resolveOpacity(0, 0)), -16777208 - Color.rgb(0, 0, 0)).intern();

        decryptedStr25 = decryptString((ViewConfiguration.getScrollBarSize() >> 8) + 822, (char) (63723 - TextUtils.getTrimmedLength("")), 7 - View.MeasureSpec.getMode(0)).intern();

        decryptedStr26 = decryptString(828 - TextUtils.indexOf("", '0', 0, 0), (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 9137), 8 - View.resolveSize(0, 0)).intern();

        decryptedStr27 = decryptString(837 - (ViewConfiguration.getLongPressTimeout() >> 16), (char) (12024 - Float.compare(AudioTrack.getMaxVolume(), 0.0F)), 7 - TextUtils.indexOf("", '0', 0)).intern();

        decryptedStr28 = decryptString((ViewConfiguration.getTouchSlop() >> 8) + 845, (char) TextUtils.indexOf("", ""), (ViewConfiguration.getTapTimeout() >> 16) + 9).intern();

        decryptedStr29 = decryptString(854 - (ViewConfiguration.getTouchSlop() >> 8), (char) View.MeasureSpec.getMode(0), Color.green(0) + 6).intern();

        decryptedStr30 = decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 861, (char) (View.combineMeasuredStates(0, 0) + 25599), 7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();

        decryptedStr31 = decryptString(ImageFormat.getBitsPerPixel(0) + 868, (char) (View.getDefaultSize(0, 0) + 23270), 6 - ExpandableListView.getPackedPositionGroup(0L)).intern();

        decryptedStr32 = decryptString((KeyEvent.getMaxKeyCode() >> 16) + 873, (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), TextUtils.indexOf("", '0', 0) + 8).intern();

        decryptedStr33 = decryptString(879 - TextUtils.indexOf("", '0', 0, 0), (char) Color.blue(0), 5 - ExpandableListView.getPackedPositionChild(0L)).intern();

        decryptedStr34 = decryptString(886 - (ViewConfiguration.getScrollBarSize() >> 8), (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), (ViewConfiguration.getLongPressTimeout() >> 16) + 7).intern();

        decryptedStr35 = decryptString(893 - TextUtils.getCapsMode("", 0, 0), (char) (Float.compare(AudioTrack.getMaxVolume(), 0.0F) - 1), 6 - Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F)).intern();

        decryptedStr36 = decryptString(ExpandableListView.getPackedPositionGroup(0L) + 899, (char) (Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) - 1), (KeyEvent.getMaxKeyCode() >> 16) + 7).intern();

        decryptedStr37 = decryptString(907 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L), (char) (-1 - TextUtils.lastIndexOf("", '0')), View.resolveSizeAndState(0, 0, 0) + 6).intern();

        decryptedStr38 = decryptString(911 - TextUtils.indexOf("", '0', 0), (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 49065), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6).intern();

        decryptedStr39 = decryptString(918 - View.MeasureSpec.getMode(0), (char) Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L), (byte) KeyEvent.getModifierMetaStateMask() + 7).intern();

        decryptedStr40 = decryptString(Float.compare(PointF.length(0.0F, 0.0F), 0.0F) + 924, (char) (TextUtils.indexOf("", '0') + 5707), (ViewConfiguration.getWindowTouchSlop() >> 8) + 6).intern();

        // AndroidCharacter.getMirror leaves '0' (48) unchanged because it has no mirrored form, so
        // the offset is 48 + 882 = 930, just past the slice that starts at 924.
        decryptedStr41 = decryptString(AndroidCharacter.getMirror('0') + 882, (char) (51202 - TextUtils.indexOf("", "", 0)), 14 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();

        decryptedStr42 = decryptString(943 - TextUtils.lastIndexOf("", '0'), (char) (ViewConfiguration.getEdgeSlop() >> 16), Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 14).intern();

        decryptedStr43 = decryptString(ImageFormat.getBitsPerPixel(0) + 959, (char) View.MeasureSpec.makeMeasureSpec(0, 0), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 11).intern();

        decryptedStr44 = decryptString(Color.blue(0) + 969, (char) (1266 - TextUtils.indexOf("", "", 0, 0)), 2 - (android.os.Process.myPid() >> 22)).intern();

        // The same mirror lookup gives the length here: 48 - 42 = 6.
        decryptedStr45 = decryptString(971 - Float.compare(AudioTrack.getMinVolume(), 0.0F), (char) (Long.compare(SystemClock.uptimeMillis(), 0L) - 1), AndroidCharacter.getMirror('0') - 42).intern();

        decryptedStr46 = decryptString(977 - View.MeasureSpec.getSize(0), (char) (34580 - TextUtils.indexOf("", '0', 0)), 6 - (ViewConfiguration.getScrollBarSize() >> 8)).intern();

        decryptedStr47 = decryptString(983 - (ViewConfiguration.getTapTimeout() >> 16), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), 7 - TextUtils.indexOf("", '0', 0, 0)).intern();

        decryptedStr48 = decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 992, (char) (-1 - TextUtils.indexOf("", '0', 0)), ImageFormat.getBitsPerPixel(0) + 10).intern();

        decryptedStr49 = decryptString(TextUtils.indexOf("", '0', 0, 0) + 1001, (char) (View.resolveSizeAndState(0, 0, 0) + 17993), ExpandableListView.getPackedPositionGroup(0L) + 6).intern();

        decryptedStr50 = decryptString(1005 - TextUtils.lastIndexOf("", '0', 0), (char) Color.red(0), 6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();

        decryptedStr51 = decryptString(1013 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L), (char) (63509 - (ViewConfiguration.getEdgeSlop() >> 16)), Float.compare(TypedValue.complexToFloat(0), 0.0F) + 5).intern();

        decryptedStr52 = decryptString(View.MeasureSpec.getSize(0) + 1017, (char) (1 - Long.compare(SystemClock.elapsedRealtime(), 0L)), 5 - Drawable.resolveOpacity(0, 0)).intern();

        decryptedStr53 = decryptString(1022 - View.MeasureSpec.getMode(0), (char) Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F), 4 - TextUtils.indexOf("", '0', 0)).intern();

        decryptedStr54 = decryptString(1027 - Drawable.resolveOpacity(0, 0), (char) (TextUtils.getOffsetAfter("", 0) + 12261), TextUtils.indexOf("", '0') + 6).intern();

        decryptedStr55 = decryptString(1032 - Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F), (char) KeyEvent.getDeadChar(0, 0), Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 8).intern();

        decryptedStr56 = decryptString(1040 - TextUtils.lastIndexOf("", '0', 0, 0), (char) View.resolveSizeAndState(0, 0, 0), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 7).intern();

        decryptedStr57 = decryptString(1047 - MotionEvent.axisFromString(""), (char) (54377 - Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F)), Float.compare(AudioTrack.getMinVolume(), 0.0F) + 6).intern();

        decryptedStr58 = decryptString(1054 - View.MeasureSpec.getMode(0), (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), (ViewConfiguration.getWindowTouchSlop() >> 8) + 4).intern();

        decryptedStr59 = decryptString(ExpandableListView.getPackedPositionChild(0L) + 1059, (char) (android.os.Process.myTid() >> 22), 4 - View.resolveSizeAndState(0, 0, 0)).intern();

        decryptedStr60 = decryptString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1062, (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 56928), 10 - View.MeasureSpec.getMode(0)).intern();

        decryptedStr61 = decryptString(1072 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (char) (4216 - View.resolveSizeAndState(0, 0, 0)), (ViewConfiguration.getScrollBarSize() >> 8) + 5).intern();

        decryptedStr62 = decryptString(ImageFormat.getBitsPerPixel(0) + 1078, (char) (Color.alpha(0) + 2902), 8 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L)).intern();

        decryptedStr63 = decryptString(Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 1085, (char) (42622 - Drawable.resolveOpacity(0, 0)), Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 5).intern();

        decryptedStr64 = decryptString(1090 - (KeyEvent.getMaxKeyCode() >> 16), (char) (31197 - (ViewConfiguration.getWindowTouchSlop() >> 8)), 7 - KeyEvent.getDeadChar(0, 0)).intern();

        // Addition binds tighter than the shift, so this is (priority + 20) >> 6. Android thread
        // priorities run from -20 to 19, which keeps the sum within 0..39 and the shift at 0, for
        // an offset of 1097.
        decryptedStr65 = decryptString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 1097, (char) KeyEvent.getDeadChar(0, 0), 3 - TextUtils.indexOf("", "")).intern();

        decryptedStr66 = decryptString(1100 - TextUtils.getOffsetBefore("", 0), (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 9786), 5 - (ViewConfiguration.getTapTimeout() >> 16)).intern();

        decryptString(1106 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L), (char) Color.argb(0, 0, 0, 0), 17 - KeyEvent.normalizeMetaState(0)).intern();

        decryptedStr67 = decryptString(1123 - Long.compare(SystemClock.elapsedRealtime(), 0L), (char) View.resolveSize(0, 0), 24 - Long.compare(SystemClock.uptimeMillis(), 0L)).intern();

        decryptedStr68 = decryptString(Float.compare(ViewConfiguration.getScrollFriction(), 0.0F) + 1144, (char) KeyEvent.getDeadChar(0, 0), Color.argb(0, 0, 0, 0) + 17).intern();

        decryptedStr69 = decryptString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1162, (char) (ExpandableListView.getPackedPositionGroup(0L) + 60047), TextUtils.indexOf("", '0', 0) + 24).intern();

        decryptedStr70 = decryptString((ViewConfiguration.getLongPressTimeout() >> 16) + 1185, (char) (KeyEvent.getMaxKeyCode() >> 16), ImageFormat.getBitsPerPixel(0) + 23).intern();

        decryptedStr71 = decryptString((ViewConfiguration.getTouchSlop() >> 8) + 1207, (char) (41138 - MotionEvent.axisFromString("")), 14 - Color.red(0)).intern();

        decryptedStr72 = decryptString(1221 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L), (char) (MotionEvent.axisFromString("") + 1), 15 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();

        decryptedStr73 = decryptString(1237 - Float.compare(ViewConfiguration.getScrollFriction(), 0.0F), (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 8781), (ViewConfiguration.getJumpTapTimeout() >> 16) + 18).intern();

        decryptedStr74 = decryptString(TextUtils.indexOf("", "", 0, 0) + 1254, (char) Float.compare(TypedValue.complexToFloat(0), 0.0F), 17 - Color.blue(0)).intern();

        decryptedStr75 = decryptString(Float.compare(ViewConfiguration.getScrollFriction(), 0.0F) + 1270, (char) (ExpandableListView.getPackedPositionChild(0L) + 34722), TextUtils.lastIndexOf("", '0') + 17).intern();

        decryptedStr76 = decryptString(1286 - android.os.Process.getGidForName(""), (char) (Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 27381), 14 - View.resolveSize(0, 0)).intern();

        decryptString(1301 - View.getDefaultSize(0, 0), (char) (1 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L)), 13 - Float.compare(PointF.length(0.0F, 0.0F), 0.0F)).intern();

        decryptedStr77 = decryptString(TextUtils.lastIndexOf("", '0', 0) + 1315, (char) (ViewConfiguration.getEdgeSlop() >> 16), Drawable.resolveOpacity(0, 0) + 16).intern();

        // 1378 - 48 = 1330, which is where the slice above ends: 1315 - 1 = 1314 from
        // lastIndexOf's -1, plus a length of 16 from resolveOpacity(0, 0) returning its matching
        // argument 0.
        decryptedStr78 = decryptString(1378 - AndroidCharacter.getMirror('0'), (char) (TextUtils.indexOf("", '0', 0, 0) + 32147), 15 - Long.compare(SystemClock.elapsedRealtime(), 0L)).intern();

        decryptedStr79 = decryptString(Float.compare(ViewConfiguration.getScrollFriction(), 0.0F) + 1343, (char) (46830 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), Color.argb(0, 0, 0, 0) + 16).intern();

        decryptedStr80 = decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 1360, (char) (2641 - View.combineMeasuredStates(0, 0)), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 16).intern();

        decryptString(1376 - (ViewConfiguration.getTapTimeout() >> 16), (char) (34898 - ImageFormat.getBitsPerPixel(0)), 18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();

        decryptString(1394 - KeyEvent.keyCodeFromString(""), (char) (39579 - Float.compare(AudioTrack.getMinVolume(), 0.0F)), TextUtils.indexOf("", '0') + 19).intern();

        decryptedStr81 = decryptString(TextUtils.getOffsetBefore("", 0) + 1412, (char) Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F), 18 - KeyEvent.keyCodeFromString("")).intern();

        decryptedStr82 = decryptString(1430 - Color.alpha(0), (char) (TextUtils.lastIndexOf("", '0') + 48946), (ViewConfiguration.getTapTimeout() >> 16) + 18).intern();

        // The modifier is 10474 - Color.blue(0) = 10474 and the length is 0 + 20; the offset is
        // 1448 when the fling-velocity shift is 0.
        decryptedStr83 = decryptString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1448, (char) (10474 - Color.blue(0)), Color.blue(0) + 20).intern();

        decryptedStr84 = decryptString(1469 - Long.compare(SystemClock.elapsedRealtime(), 0L), (char) (android.os.Process.myTid() >> 22), (android.os.Process.myTid() >> 22) + 16).intern();

        decryptedStr85 = decryptString(1484 - Color.alpha(0), (char) View.MeasureSpec.getSize(0), KeyEvent.getDeadChar(0, 0) + 21).intern();

        decryptedStr86 = decryptString(1505 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 45616), KeyEvent.normalizeMetaState(0) + 18).intern();

        // With a non-negative thread time, Long.compare against -1 gives 1 and the offset is 1448.
        // With a positive scroll friction the length is 20, and getMode(0) + 10474 is 10474, the
        // same triple as the decryptedStr83 call, so both fields end up holding one interned
        // instance.
        decryptedStr87 = decryptString(Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 1447, (char) (View.MeasureSpec.getMode(0) + 10474), Float.compare(ViewConfiguration.getScrollFriction(), 0.0F) + 19).intern();

        decryptedStr88 = decryptString(TextUtils.lastIndexOf("", '0', 0) + 1524, (char) ExpandableListView.getPackedPositionGroup(0L), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22).intern();

        decryptedStr89 = decryptString(1545 - TextUtils.indexOf("", "", 0, 0), (char) (1 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)), 21 - Float.compare(AudioTrack.getMaxVolume(), 0.0F)).intern();

        decryptedStr90 = decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 1565, (char) Float.compare(TypedValue.complexToFloat(0), 0.0F), Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F) + 19).intern();

        decryptedStr91 = decryptString(1584 - TextUtils.getOffsetAfter("", 0), (char) (ViewConfiguration.getFadingEdgeLength() >> 16), 21 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L)).intern();

        decryptedStr92 = decryptString(TextUtils.lastIndexOf("", '0', 0) + 1605, (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 36595), MotionEvent.axisFromString("") + 12).intern();

        decryptedStr93 = decryptString(Color.argb(0, 0, 0, 0) + 1615, (char) (21429 - View.MeasureSpec.getMode(0)), TextUtils.lastIndexOf("", '0', 0, 0) + 11).intern();

        decryptedStr94 = decryptString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1625, (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 30505), 11 - Float.compare(TypedValue.complexToFloat(0), 0.0F)).intern();

        decryptedStr95 = decryptString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1636, (char) (MotionEvent.axisFromString("") + 1), 11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();

        decryptedStr96 = decryptString((android.os.Process.myPid() >> 22) + 1647, (char) TextUtils.indexOf("", ""), TextUtils.lastIndexOf("", '0', 0) + 12).intern();

        decryptedStr97 = decryptString(1658 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) TextUtils.indexOf("", ""), Color.blue(0) + 11).intern();

        decryptedStr98 = decryptString(TextUtils.indexOf("", '0', 0, 0) + 1670, (char) (40546 - Color.argb(0, 0, 0, 0)), 12 - android.os.Process.getGidForName("")).intern();

        // Color.rgb(0, 0, 0) + 16777230 is -16777216 + 16777230 = 14 characters; the modifier
        // getMode(0) + 41733 is 41733.
        decryptedStr99 = decryptString(Float.compare(AudioTrack.getMaxVolume(), 0.0F) + 1681, (char) (View.MeasureSpec.getMode(0) + 41733), Color.rgb(0, 0, 0) + 16777230).intern();

        decryptString(Long.compare(SystemClock.elapsedRealtime(), 0L) + 1695, (char) (MotionEvent.axisFromString("") + 34806), 5 - KeyEvent.normalizeMetaState(0)).intern();

        decryptString(1701 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L), (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 37640), 11 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();

        decryptString(1712 - android.os.Process.getGidForName(""), (char) (ImageFormat.getBitsPerPixel(0) + 34752), (android.os.Process.myPid() >> 22) + 3).intern();

        decryptString(1715 - TextUtils.indexOf("", '0'), (char) Color.red(0), 7 - ImageFormat.getBitsPerPixel(0)).intern();

        decryptString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1724, (char) (ViewConfiguration.getJumpTapTimeout() >> 16), Color.argb(0, 0, 0, 0) + 19).intern();

        decryptString(Long.compare(android.os.Process.getElapsedCpuTime(), 0L) + 1742, (char) (52878 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 10).intern();

        decryptString(android.os.Process.getGidForName("") + 1753, (char) (48584 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 19).intern();

        decryptString(Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 1771, (char) TextUtils.indexOf("", "", 0, 0), Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 3).intern();

        decryptString(1776 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (ViewConfiguration.getScrollBarSize() >> 8), (ViewConfiguration.getJumpTapTimeout() >> 16) + 5).intern();

        decryptString(1781 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (char) TextUtils.indexOf("", ""), Color.argb(0, 0, 0, 0) + 4).intern();

        // 1833 - 48 = 1785, the end of the four-character slice that starts at 1781 just above.
        decryptString(1833 - AndroidCharacter.getMirror('0'), (char) Color.red(0), 5 - ExpandableListView.getPackedPositionGroup(0L)).intern();

        decryptString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 1790, (char) KeyEvent.keyCodeFromString(""), 12 - (android.os.Process.myPid() >> 22)).intern();

        decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 1802, (char) (Long.compare(SystemClock.elapsedRealtime(), 0L) + 9289), 3 - ImageFormat.getBitsPerPixel(0)).intern();

        decryptString(1806 - Float.compare(PointF.length(0.0F, 0.0F), 0.0F), (char) (TextUtils.lastIndexOf("", '0') + 31167), 6 - TextUtils.indexOf("", '0', 0)).intern();

        decryptedStr100 = decryptString(1813 - (ViewConfiguration.getScrollBarSize() >> 8), (char) (AndroidCharacter.getMirror('0') + 23636), View.getDefaultSize(0, 0) + 9).intern();

        decryptedStr101 = decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 1822, (char) (57164 - TextUtils.getCapsMode("", 0, 0)), 9 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();

        decryptedStr102 = decryptString(1832 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), (char) (Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) - 1), Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 9).intern();

        decryptedStr103 = decryptString(TextUtils.lastIndexOf("", '0') + 1842, (char) Color.blue(0), TextUtils.indexOf("", '0', 0, 0) + 11).intern();

        decryptedStr104 = decryptString(1851 - KeyEvent.normalizeMetaState(0), (char) (ViewConfiguration.getLongPressTimeout() >> 16), 4 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();

        decryptedStr105 = decryptString(1855 - Float.compare(TypedValue.complexToFraction(0, 0.0F, 0.0F), 0.0F), (char) (50187 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L)), Color.argb(0, 0, 0, 0) + 4).intern();

        decryptedStr106 = decryptString(TextUtils.indexOf("", "", 0, 0) + 1859, (char) (65271 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L)), 5 - TextUtils.getOffsetBefore("", 0)).intern();

        decryptedStr107 = decryptString(1865 - Float.compare(AudioTrack.getMaxVolume(), 0.0F), (char) Drawable.resolveOpacity(0, 0), View.getDefaultSize(0, 0) + 5).intern();

        decryptedStr108 = decryptString(View.resolveSize(0, 0) + 1869, (char) View.resolveSizeAndState(0, 0, 0), (ViewConfiguration.getScrollBarSize() >> 8) + 5).intern();

        decryptedStr109 = decryptString(1873 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L), (char) (16465 - TextUtils.lastIndexOf("", '0', 0, 0)), TextUtils.indexOf("", "", 0) + 4).intern();

        decryptedStr110 = decryptString(View.getDefaultSize(0, 0) + 1878, (char) (-1 - TextUtils.indexOf("", '0', 0)), 5 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();

        decryptedStr111 = decryptString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1883, (char) (Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 3278), 4 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern();

        decryptedStr112 = decryptString((android.os.Process.myPid() >> 22) + 1887, (char) (ViewConfiguration.getTapTimeout() >> 16), Float.compare(AudioTrack.getMaxVolume(), 0.0F) + 7).intern();

        // Offset 1895 and length -1 + 5 = 4 end at index 1899, the exact size of cipherTable, so
        // no slice reads past this one.
        decryptedStr113 = decryptString(Color.alpha(0) + 1895, (char) (TextUtils.lastIndexOf("", '0', 0) + 51040), TextUtils.lastIndexOf("", '0') + 5).intern();

        // callCounter is still 1 here, so counter is 124 and slotIndex becomes 124 % 128 = 124.
        int counter = callCounter + 123;
        slotIndex = counter % 128;
        // Odd counter values deliberately fail with a NullPointerException.
        if ((counter % 2 == 0 ? 1 : 0) != 1) {
            int length = ((Object[]) null).length;
        }
    }

    static void initTables() {
        try {
            // The size 1899 equals the highest end offset any decode in the static initializer
            // reaches, which keeps every slice inside the array.
            char[] table = new char[1899];
            // getBytes with ISO-8859-1 maps each source char to one byte, and asCharBuffer reads
            // them in the buffer's default big-endian order, two bytes per char. Filling 1899
            // chars therefore needs 3798 bytes, and get throws BufferUnderflowException when fewer
            // chars remain than requested.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1899);
            // The field is assigned only after the copy completes, so it never points at a partly
            // filled array.
            cipherTable = table;
            // Set right after the table and before the static initializer's first decode, which
            // needs both.
            xorKey = -1071918952375467107L;
        } catch (Throwable e) {
            // getBytes declares the checked UnsupportedEncodingException. Catching Throwable and
            // rethrowing through sneakyThrow passes any failure on unchanged, and because this
            // runs during class initialization, a failure that is not an Error reaches the caller
            // as ExceptionInInitializerError.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown as
     * is without wrapping. The RuntimeException return type is never produced; it lets callers
     * write throw sneakyThrow(e) so the compiler sees the catch block end in a throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
