/*
 * Asks the dispatcher owning the listener to perform an action. If that throws, it logs the
 * throwable with two decoded strings and calls a second dispatcher method instead. decode XORs
 * each char with its index times shift and with the static salt, under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

final class ReconnectTask extends BaseTask {

    private static long salt = 5745693631808983365L;

    private static String decode(String s, int shift) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);

        synchronized (XorState.lock) {
            XorState.shift = shift;
            char[] output = new char[input.length];
            XorState.index = 0;
            while (XorState.index < input.length) {
                // The char cast keeps only the low 16 bits of the salt and of the index product.
                output[XorState.index] = (char) (input[XorState.index] ^ (XorState.index * XorState.shift) ^ salt);
                XorState.index += 1;
            }
            return new String(output);
        }
    }

    private NetworkStateListener listener;

    ReconnectTask(NetworkStateListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void runTask() {

        try {
            EventDispatcher.access$30600(listener.owner);
        } catch (Throwable e) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The first shift is 63618 minus the timeout's sign: 63617 for a positive timeout,
            // 63618 for zero, 63619 for negative.
            SdkLog.error(decode("", 63618 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(), decode("", 2749 + View.MeasureSpec.getMode(0)).intern(), e);
            EventDispatcher.access$30500(listener.owner);
        }
    }
}
