/*
 * Wraps an existing View.OnTouchListener, kept by ValueHolder, so that every touch event first
 * reaches a TouchCallback and then the wrapped listener. The callback's return value is ignored.
 * Anything it throws is caught and passed to ErrorLogger, so the wrapped listener still runs. The
 * wrapped listener's answer becomes the result, or false when none is set. Static counters kept
 * modulo 128 are updated around the delegation. unscrambleText builds the two ErrorLogger strings
 * by shifting, rotating and optionally reversing characters while holding TextShiftState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class TouchListenerWrapper extends ValueHolder<View.OnTouchListener> implements View.OnTouchListener {
    /**
     * Both counters stay within 0..127 because every update takes the sum modulo 128.
     */
    private static int oddCounter = 1;
    private static int evenCounter;
    /**
     * Subtracted from each shifted character in unscrambleText.
     */
    private static int charOffset = 10;
    /**
     * Set once by the constructor. A null callback throws inside onTouch, and that exception is
     * caught and logged like any other.
     */
    private TouchCallback callback;

    public interface TouchCallback {
        boolean handleTouch(TouchListenerWrapper ex, View view, MotionEvent motionEvent);
    }

    public TouchListenerWrapper(View.OnTouchListener onTouchListener, TouchCallback demoWrapper) {
        super(onTouchListener);
        this.callback = demoWrapper;
    }

    @Override 
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        try {
            // The boolean is discarded, so only the wrapped listener decides whether the event is
            // consumed.
            this.callback.handleTouch(this, view, motionEvent);
        } catch (Throwable th) {
            ErrorLogger.logError(unscrambleText("", (113 - View.MeasureSpec.makeMeasureSpec(0, 0)), false, (69 - AndroidCharacter.getMirror('0')), (24 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L))).intern(), unscrambleText("", (106 - (ViewConfiguration.getWindowTouchSlop() >> 8)), true, (KeyEvent.normalizeMetaState(0) + 19), 27 - TextUtils.indexOf("", '0')).intern(), th, false);
        }
        // With no wrapped listener the event is reported as not consumed.
        if (getValue() != null) {
            // For example, oddCounter 1 gives (1 + 89) % 128 = 90.
            int i = (oddCounter + 89) % 128;
            evenCounter = i;
            boolean onTouch = getValue().onTouch(view, motionEvent);
            int i2 = (evenCounter + 117) % 128;
            oddCounter = i2;
            if (i2 % 2 == 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                return onTouch;
            }
            // Obfuscation filler: dereferences null if ever reached.
            ((TouchListenerWrapper) null).superHashCode();
            return onTouch;
        }
        return false;
    }

    // Shifts each char, rotates the result left by i2 places and optionally reverses it.
    private static String unscrambleText(String text, int i, boolean z, int i2, int i3) {
        char[] charArray = (text != null ? text.toCharArray() : null);
        // The lock serialises use of the shared TextShiftState index, current and rotation fields
        // across threads.
        synchronized (TextShiftState.lock) {
            char[] cArr = new char[i3];
            TextShiftState.index = 0;
            while (TextShiftState.index < i3) {
                TextShiftState.current = charArray[TextShiftState.index];
                // Each character moves by i minus charOffset. For example, 'A' (65) with i = 113
                // and charOffset 10 becomes 168.
                cArr[TextShiftState.index] = (char) (TextShiftState.current + i);
                cArr[TextShiftState.index] -= charOffset;
                TextShiftState.index++;
            }
            // Left rotation by i2 places, which assumes i2 is at most i3. For example, "abcde"
            // with i2 = 2 becomes "cdeab".
            if (i2 > 0) {
                TextShiftState.rotation = i2;
                char[] cArr2 = new char[i3];
                System.arraycopy(cArr, 0, cArr2, 0, i3);
                System.arraycopy(cArr2, 0, cArr, i3 - TextShiftState.rotation, TextShiftState.rotation);
                System.arraycopy(cArr2, TextShiftState.rotation, cArr, 0, i3 - TextShiftState.rotation);
            }
            // Reverses the whole rotated array when z is true.
            if (z) {
                char[] cArr3 = new char[i3];
                TextShiftState.index = 0;
                while (TextShiftState.index < i3) {
                    cArr3[TextShiftState.index] = cArr[i3 - TextShiftState.index - 1];
                    TextShiftState.index++;
                }
                cArr = cArr3;
            }
            return new String(cArr);
        }
    }

    /**
     * Calls ValueHolder's hashCode implementation directly.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
