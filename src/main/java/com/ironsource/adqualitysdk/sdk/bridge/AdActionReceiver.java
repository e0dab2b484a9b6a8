/*
 * Runs as a task that routes an Intent to one of three follow-up tasks. When the action matches a
 * string from decodeAction, it reads a boolean extra. If the extra is set, it dispatches
 * ClearAdsAction. Otherwise it dispatches ShowAdsAction when Storage.checkAccess passes and
 * ResetAdsAction when it fails. Each follow-up task reaches the shared Storage through this
 * receiver's storage field. Any exception is handed to ErrorLogger instead of escaping run.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

final class AdActionReceiver extends BaseTask {

    private static int actionStateA = 1;
    private static int actionStateB = 0;
    /**
     * Round keys for decodeAction, which reads entries 0 to 17, so the table needs at least 18 of
     * them.
     */
    private static int[] actionTable = {};
    /**
     * Package-visible so dispatched tasks can reach it through their owner reference.
     */
    final Storage storage;
    private Intent intent;
    private Context context;

    AdActionReceiver(Storage var1, Intent var2, Context var3) {
        this.storage = var1;
        this.intent = var2;
        this.context = var3;
    }

    @Override
    public final void run() {
        int counter = actionStateB + 21;
        actionStateA = counter % 128;
        int var1 = counter % 2;

        try {
            String var2 = this.intent.getAction();
            int[] var3 = {};
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The sign term is 1 while the elapsed-realtime clock is positive, so the expected
            // action is decoded to 36 chars.
            int var4 = 37 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1));
            // A null action makes equals throw, and the catch logs it. A non-matching action
            // dispatches nothing.
            if (var2.equals(decodeAction(var3, var4).intern())) {
                int next = actionStateA + 63;
                actionStateB = next % 128;
                boolean clearRequested;
                // Counter parity picks which log text and extra name are decoded.
                // MeasureSpec.getMode(0) and getDefaultSize(0, 0) are both 0, giving lengths 27
                // and 14, or 96 and 119 in the other branch.
                if (next % 2 == 0) {
                    Logger.log(Storage.getTag(), decodeAction(new int[]{}, View.MeasureSpec.getMode(0) + 27).intern());
                    clearRequested = this.intent.getBooleanExtra(decodeAction(new int[]{}, 14 - View.getDefaultSize(0, 0)).intern(), false);
                } else {
                    Logger.log(Storage.getTag(), decodeAction(new int[]{}, 96 - View.MeasureSpec.getMode(0)).intern());
                    clearRequested = this.intent.getBooleanExtra(decodeAction(new int[]{}, 119 << View.getDefaultSize(0, 0)).intern(), false);
                }

                // Clearing takes priority and skips the access check. axisFromString("") returns
                // -1, so the log text has 31 chars.
                if (clearRequested) {
                    Logger.log(Storage.getTag(), decodeAction(new int[]{}, MotionEvent.axisFromString("") + 32).intern());
                    Dispatcher.dispatch(new ClearAdsAction(this));
                    return;
                }

                // A missing extra defaults to false and lands here.
                if (Storage.checkAccess(this.storage, this.context)) {
                    Dispatcher.dispatch(new ShowAdsAction(this));
                    return;
                }
                Dispatcher.dispatch(new ResetAdsAction(this));
            }
        } catch (Exception var13) {
            ErrorLogger.log(Storage.getTag(), decodeAction(new int[]{}, 18 - TextUtils.indexOf("", "")).intern(), var13, false);
            return;
        }

        // Reached after a reset dispatch or a non-matching action; the clear and show paths return
        // earlier.
        int tail = actionStateA + 85;
        actionStateB = tail % 128;
        int var6 = tail % 2;
    }

    // Decrypts pairs of ints with a 16-round Feistel cipher keyed by the action table.
    private static String decodeAction(int[] var0, int var1) {
        String result;
        // Block state lives in BlockCipher's static fields, so the lock keeps concurrent decodes
        // from overwriting each other's index and halves.
        synchronized (BlockCipher.lock) {
            char[] var3 = new char[4];
            char[] var4 = new char[var0.length << 1];
            // Working on a clone keeps the reverse calls on var5 away from actionTable itself.
            int[] var5 = actionTable.clone();
            BlockCipher.blockIndex = 0;

            // Ints are consumed in pairs, so the input needs an even length.
            while (BlockCipher.blockIndex < var0.length) {
                var3[0] = (char) (var0[BlockCipher.blockIndex] >> 16);
                var3[1] = (char) var0[BlockCipher.blockIndex];
                var3[2] = (char) (var0[BlockCipher.blockIndex + 1] >> 16);
                var3[3] = (char) var0[BlockCipher.blockIndex + 1];
                BlockCipher.left = (var3[0] << 16) + var3[1];
                BlockCipher.right = (var3[2] << 16) + var3[3];
                BlockCipher.reverse(var5);

                // Each round XORs the left half with key var5[round], mixes it into the right half
                // through sboxMix and swaps, using keys 0 to 15.
                for (int round = 0; round < 16; round++) {
                    BlockCipher.right = BlockCipher.sboxMix(BlockCipher.left ^= var5[round]) ^ BlockCipher.right;
                    int var6 = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = var6;
                }

                // Undoes the last round's swap, then XORs in keys 16 and 17.
                int var8 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = var8;
                BlockCipher.right = var8 ^ var5[16];
                BlockCipher.left ^= var5[17];
                var3[0] = (char) (BlockCipher.left >>> 16);
                var3[1] = (char) BlockCipher.left;
                var3[2] = (char) (BlockCipher.right >>> 16);
                var3[3] = (char) BlockCipher.right;
                BlockCipher.reverse(var5);
                // The pair starting at int 2 fills chars 4 to 7, two chars per int.
                var4[BlockCipher.blockIndex << 1] = var3[0];
                var4[(BlockCipher.blockIndex << 1) + 1] = var3[1];
                var4[(BlockCipher.blockIndex << 1) + 2] = var3[2];
                var4[(BlockCipher.blockIndex << 1) + 3] = var3[3];
                BlockCipher.blockIndex += 2;
            }

            // var1 must not exceed twice the input length.
            result = new String(var4, 0, var1);
        }
        return result;
    }
}
