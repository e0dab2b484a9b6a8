/*
 * A config-load callback that turns ConfigProvider's timeout and no-network signals into failed
 * SDK initialisation. Each handler picks one of two argument sets for decode, based on the parity
 * of a static counter. It then reports the fixed error code and the decoded, interned message to
 * Services.onInitFailed on the Services that owns the enclosing task. decode shifts each char by
 * an offset, rotates the array left, and can reverse it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

final class Services$3$1
implements ConfigProvider.Callback {
    private static int branchFlag = 1;
    private static int branchCounter;
    /**
     * Subtracted from every char after n2 is added, so the net shift per char is n2 - 11.
     */
    private static int charOffset = 11;
    private Services$3 this$1;

    Services$3$1(Services$3 p0) {
        this.this$1 = p0;
    }

    @Override
    public final void onTimeout() {
        int n = branchFlag + 47;
        branchCounter = n % 128;
        Services services;
        ISAdQualityInitError error;
        String message;
        if (n % 2 == 0) {
            services = this.this$1.this$0;
            error = ISAdQualityInitError.CONFIG_LOAD_TIMEOUT;
            int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 35;
            float minVolume = AudioTrack.getMinVolume();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            message = decode("",
                    length, 103 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 18, true);
        } else {
            services = this.this$1.this$0;
            error = ISAdQualityInitError.CONFIG_LOAD_TIMEOUT;
            int length = (ViewConfiguration.getDoubleTapTimeout() + 55) * 95;
            float minVolume = AudioTrack.getMinVolume();
            int offset = 71 / (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 1);
            message = decode("",
                    length, offset, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 95, false);
        }
        // this$1.this$0 is the Services that started init. A config timeout ends initialisation
        // here.
        Services.onInitFailed(services, error, message.intern());
    }

    @Override
    public final void onNoNetwork() {
        // The same parity scheme as onTimeout, starting from branchCounter + 53. Both branches
        // report NO_NETWORK_CONNECTION.
        int n = branchCounter + 53;
        branchFlag = n % 128;
        Services services;
        ISAdQualityInitError error;
        String message;
        if (n % 2 != 0) {
            services = this.this$1.this$0;
            error = ISAdQualityInitError.NO_NETWORK_CONNECTION;
            int length = KeyEvent.getDeadChar(0, 0) + 21;
            int offset = ExpandableListView.getPackedPositionType(0L) + 111;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            message = decode("",
                    length, offset, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 9, true);
        } else {
            services = this.this$1.this$0;
            error = ISAdQualityInitError.NO_NETWORK_CONNECTION;
            int length = 119 >>> KeyEvent.getDeadChar(1, 0);
            int offset = ExpandableListView.getPackedPositionType(0L) + 93;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(1);
            message = decode("",
                    length, offset, 121 >> (packedPositionForGroup < 1L ? -1 : packedPositionForGroup == 1L ? 0 : 1), true);
        }
        // A missing network ends initialisation through the same onInitFailed path as a timeout.
        Services.onInitFailed(services, error, message.intern());
    }

    // Decodes an obfuscated string constant (offset, rotate, optional reverse)
    private static String decode(String string, int n, int n2, int n3, boolean bl) {
        char[] input = (char[]) (string != null ? string.toCharArray() : string);
        String result;
        // ShiftState.index and ShiftState.shift are shared statics, so the whole decode runs under
        // ShiftState.lock.
        synchronized (ShiftState.lock) {
            char[] output = new char[n];
            ShiftState.index = 0;
            // Each output char is input + n2 - 11, wrapped to 16 bits. For example, input 100 with
            // n2 103 gives 192.
            while (ShiftState.index < n) {
                ShiftState.current = input[ShiftState.index];
                output[ShiftState.index] = (char) (ShiftState.current + n2);
                output[ShiftState.index] -= charOffset;
                ShiftState.index++;
            }
            // A left rotation by n3. With n 5 and n3 2, the array a b c d e becomes c d e a b. n3
            // must not exceed n.
            if (n3 > 0) {
                ShiftState.shift = n3;
                char[] copy = new char[n];
                System.arraycopy(output, 0, copy, 0, n);
                System.arraycopy(copy, 0, output, n - ShiftState.shift, ShiftState.shift);
                System.arraycopy(copy, ShiftState.shift, output, 0, n - ShiftState.shift);
            }
            // When bl is true, the rotated chars are written out in reverse order, so output[0]
            // takes the last char.
            if (bl) {
                char[] reversed = new char[n];
                ShiftState.index = 0;
                while (ShiftState.index < n) {
                    reversed[ShiftState.index] = output[n - ShiftState.index - 1];
                    ShiftState.index++;
                }
                output = reversed;
            }
            result = new String(output);
        }
        return result;
    }
}
