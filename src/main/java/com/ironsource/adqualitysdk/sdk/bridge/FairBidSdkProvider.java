/*
 * Supplies another SDK's name, class, credentials, adapter and version, decoding each string at
 * call time with a 16-round pair cipher keyed by the four static chars keyA to keyD. Each public
 * method writes a sum modulo 128 from one static counter into the other and tests its parity. The
 * length passed to each decode is an expression built from Android framework calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.FairBid;

public final class FairBidSdkProvider implements SdkProvider {
    private static int stateIndex = 1;
    private static int counter;
    /**
     * The key chars work in fixed pairs in the round: keyB and keyC update the second char, keyA
     * and keyD the first.
     */
    private static char keyA = '\ua6fa';
    private static char keyB = '\u9bbf';
    private static char keyC = '\u84df';
    private static char keyD = '\u72e9';

    @Override
    public final String getSdkName() {
        int i = counter + 77;
        stateIndex = i % 128;
        int i1 = i % 2;
        // View.combineMeasuredStates ORs its two arguments, so with zeros this asks for 17 chars.
        String intern = decodeString("", View.combineMeasuredStates(0, 0) + 17).intern();
        int i2 = counter + 89;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        return intern;
    }

    @Override
    public final Class getSdkClass() {
        boolean z;
        int i = counter + 45;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            try {
                // Deliberate null dereference on even state
                int length = ((Object[]) null).length;
                return FairBid.class;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            return FairBid.class;
        }
    }

    @Override
    public final SdkInfo.SdkCredentials getCredentials() {
        SdkInfo.SdkCredentials sdkCredentials = new SdkInfo.SdkCredentials(decodeString("", TextUtils.getCapsMode("", 0, 0) + 18).intern(), decodeString("", ExpandableListView.getPackedPositionChild(0L) + 4).intern());
        int i = counter + 9;
        stateIndex = i % 128;
        int i2 = i % 2;
        return sdkCredentials;
    }

    @Override
    public final ReflectiveBridge createAdapter(AdConfig2 adConfig2) {
        FairBidAdapter fairBidAdapter = new FairBidAdapter(decodeString("", 7 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), adConfig2);
        int i = counter + 121;
        stateIndex = i % 128;
        int i2 = i % 2;
        return fairBidAdapter;
    }

    @Override
    public final String getVersion() {
        int i = stateIndex + 51;
        counter = i % 128;
        String intern = decodeString("", i % 2 != 0 ? 67 / AndroidCharacter.getMirror('g') : 55 - AndroidCharacter.getMirror('0')).intern();
        int i2 = stateIndex + 37;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return intern;
    }

    // Decrypts the char pairs with a 16-round Feistel-style cipher and keeps the first i chars
    private static String decodeString(String str, int i) {
        // Input is read in pairs, so an odd length makes the read at index plus one throw.
        char[] cArr2 = (char[]) (str != null ? str.toCharArray() : str);
        // DecodeState.index is a shared static loop index, so the lock keeps concurrent decodes
        // from moving it.
        synchronized (DecodeState.lock) {
            char[] decoded = new char[cArr2.length];
            DecodeState.index = 0;
            char[] cArr = new char[2];
            while (DecodeState.index < cArr2.length) {
                cArr[0] = cArr2[DecodeState.index];
                cArr[1] = cArr2[DecodeState.index + 1];
                // The round sum starts at 16 times 40503 modulo 65536, which is 58224, and drops
                // by 40503 each round, so the schedule runs backwards and the last round uses
                // 40503.
                int i2 = 58224;
                for (int i3 = 0; i3 < 16; i3++) {
                    cArr[1] = (char) (cArr[1] - ((((cArr[0] << 4) + keyB) ^ (cArr[0] + i2)) ^ ((cArr[0] >>> 5) + keyC)));
                    cArr[0] = (char) (cArr[0] - ((((cArr[1] << 4) + keyA) ^ (cArr[1] + i2)) ^ ((cArr[1] >>> 5) + keyD)));
                    i2 -= 40503;
                }
                decoded[DecodeState.index] = cArr[0];
                decoded[DecodeState.index + 1] = cArr[1];
                DecodeState.index += 2;
            }
            // Only the first i chars are kept; an i above the input length throws.
            str = new String(decoded, 0, i);
        }
        return str;
    }
}
