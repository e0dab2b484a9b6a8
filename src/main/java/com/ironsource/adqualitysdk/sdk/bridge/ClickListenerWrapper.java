/*
 * Wraps a View.OnClickListener so that a ClickHandler sees each click before the wrapped listener
 * does. onClick first passes this wrapper and the view to the handler. If the handler throws, the
 * throwable goes to ErrorLogger along with two strings built by decryptString. The click is then
 * forwarded to the listener held by ValueHolder, when one is set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

public final class ClickListenerWrapper extends ValueHolder<View.OnClickListener> implements View.OnClickListener {
    /**
     * These static counters are shared by every instance. Each callback stores a new value modulo
     * 128, and only its parity is used to pick a branch.
     */
    private static int counter = 1;
    private static int state;
    /**
     * These are the four 16-bit keys for decryptString: key2 and key3 are mixed into block[1], and
     * key0 and key1 into block[0].
     */
    private static char key1 = '\ue64f';
    private static char key0 = '\ud59a';
    private static char key2 = '\u1ada';
    private static char key3 = '\ua4e4';

    private ClickHandler clickHandler;

    public interface ClickHandler {
        void handleClick(ClickListenerWrapper listenerWrapper, View v);
    }

    public ClickListenerWrapper(View.OnClickListener listener, ClickHandler clickHandler) {
        super(listener);
        this.clickHandler = clickHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = counter + 81;
        state = i % 128;
        char c = i % 2 == 0 ? 'X' : (char) 30;
        // Any throwable from the handler is caught and logged, so a failing handler never stops
        // the click from reaching the wrapped listener.
        try {
            if (c != 30) {
                this.clickHandler.handleClick(this, view);
            } else {
                this.clickHandler.handleClick(this, view);
                ((ClickListenerWrapper) null).superHashCode();
            }
        } catch (Throwable th) {
            ErrorLogger.logError(decryptString("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 24).intern(), decryptString("", TextUtils.indexOf("", "") + 28).intern(), th, false);
        }
        // Forwarding happens after the handler, so the handler observes the click first; with no
        // wrapped listener the click stops here.
        if (getValue() != null) {
            int i3 = state + 47;
            counter = i3 % 128;
            int i4 = i3 % 2;
            getValue().onClick(view);
        }
    }

    // TEA-style decryption of the text in two-char blocks
    private static String decryptString(String text, int length) {
        // Runs 16 subtract-and-mix rounds on each two-char block while holding DecodeState3.lock,
        // because DecodeState3.index is shared static state. The text needs an even number of
        // chars, and only the first length chars are returned.
        char[] chars = text != null ? text.toCharArray() : null;
        synchronized (DecodeState3.lock) {
            char[] decoded = new char[chars.length];
            DecodeState3.index = 0;
            char[] block = new char[2];
            while (DecodeState3.index < chars.length) {
                block[0] = chars[DecodeState3.index];
                block[1] = chars[DecodeState3.index + 1];
                // sum starts at 58224 and drops by 40503 each round. Each compound subtraction
                // narrows back to char, so every step wraps modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= (block[0] + sum) ^ ((block[0] << 4) + key2) ^ ((block[0] >>> 5) + key3);
                    block[0] -= (block[1] + sum) ^ ((block[1] << 4) + key0) ^ ((block[1] >>> 5) + key1);
                    sum -= 40503;
                }
                decoded[DecodeState3.index] = block[0];
                decoded[DecodeState3.index + 1] = block[1];
                DecodeState3.index += 2;
            }
            return new String(decoded, 0, length);
        }
    }

    /**
     * Calls the inherited hashCode directly.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
