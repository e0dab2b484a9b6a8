package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;

final class LayoutChangeListener implements View.OnLayoutChangeListener {

    private static long key = -8403836060892959640L;

    private ViewScanner owner;

    LayoutChangeListener(ViewScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        try {
            owner.onLayoutChanged(view);
        } catch (Throwable e) {
            ErrorLogger.logError(decode("", View.MeasureSpec.getSize(0)).intern(),
                    decode("", Color.blue(0)).intern(), e, false);
        }
    }

    private static String decode(String s, int seed) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        String result;
        synchronized (CipherState.lock) {
            char[] output = CipherState.prepare(key, input, seed);
            CipherState.index = 4;
            while (CipherState.index < output.length) {
                CipherState.offset = CipherState.index - 4;
                output[CipherState.index] = (char) (int) (output[CipherState.index] ^ output[CipherState.index % 4] ^ CipherState.offset * key);
                CipherState.index++;
            }
            result = new String(output, 4, output.length - 4);
        }
        return result;
    }

}
