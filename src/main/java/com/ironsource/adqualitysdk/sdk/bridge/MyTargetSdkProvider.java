/*
 * Supplies one more SDK's name, its manager class, a credentials pair, an adapter and a version,
 * each string decoded on demand by decodeString from the keys table. Every public method adds a
 * constant to one static counter and stores the sum modulo 128 in the other, then checks the
 * parity. The decoder shares ByteDecodeState and its lock, so its calls queue behind any other
 * decode that uses that state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.my.target.common.MyTargetManager;

public final class MyTargetSdkProvider implements SdkProvider {
    private static char[] keys = {};
    /**
     * state and counter take turns as source and target of each update, so their values depend on
     * the order in which the public methods run.
     */
    private static int state = 1;
    private static int counter;

    @Override
    public final String getSdkName() {
        int i = counter + 113;
        state = i % 128;
        int i1 = i % 2;
        String intern = decodeString(new int[]{}, "", true).intern();
        int i2 = state + 3;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return intern;
    }

    @Override
    public final Class getSdkClass() {
        int i = counter + 37;
        state = i % 128;
        if (i % 2 == 0) {
            try {
                int i1 = 6 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i2 = state + 31;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return MyTargetManager.class;
    }

    @Override
    public final SdkInfo.SdkCredentials getCredentials() {
        // The two credential parts are decoded with the reversal flag on and off respectively.
        SdkInfo.SdkCredentials sdkCredentials = new SdkInfo.SdkCredentials(decodeString(new int[]{}, "", true).intern(), decodeString(new int[]{}, "", false).intern());
        int i = counter + 111;
        state = i % 128;
        if (i % 2 == 0) {
            try {
                int i1 = 88 / 0;
                return sdkCredentials;
            } catch (Throwable th) {
                throw th;
            }
        }
        return sdkCredentials;
    }

    @Override
    public final ReflectiveBridge createAdapter(AdConfig2 adConfig2) {
        // The adapter name is decoded without reversal, unlike the name and the first credential
        // part.
        MyTargetAdapter myTargetAdapter = new MyTargetAdapter(decodeString(new int[]{}, "", false).intern(), adConfig2);
        int i = counter + 83;
        state = i % 128;
        if (i % 2 != 0) {
            return myTargetAdapter;
        }
        try {
            int i1 = 82 / 0;
            return myTargetAdapter;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final String getVersion() {
        int i = state + 27;
        counter = i % 128;
        String str = "";
        // Both arms of the conditional make the same call, so parity has no effect on the returned
        // version.
        return (i % 2 != 0 ? decodeString(new int[]{}, str, false) : decodeString(new int[]{}, str, false)).intern();
    }

    // Rebuilds a string from the key table using the offset, length, shift and rotation in iArr,
    // the bit pattern in str and the optional reversal flag
    private static String decodeString(int[] iArr, String str, boolean z) {
        try {
            // A checked encoding exception from getBytes is caught below and rethrown unchecked
            // through sneakyRethrow.
            byte[] bytes = (byte[]) (str != null ? str.getBytes("") : str);
            String str2;
            // The lock guards the shared static ByteDecodeState.index that each loop below uses as
            // its counter.
            synchronized (ByteDecodeState.lock) {
                int offset = iArr[0];
                int length = iArr[1];
                int shift = iArr[2];
                int rotation = iArr[3];
                char[] cArr2 = keys;
                char[] cArr3 = new char[length];
                System.arraycopy(cArr2, offset, cArr3, 0, length);
                if (bytes != null) {
                    char[] cArr = new char[length];
                    ByteDecodeState.index = 0;
                    char c2 = '\0';
                    // Each char is rebuilt from the key char doubled plus its bit, less the
                    // previous result: keys 10 and 20 with bits 0 and 1 give 20, then 41 minus 20,
                    // which is 21.
                    while (ByteDecodeState.index < length) {
                        if (bytes[ByteDecodeState.index] == 1) {
                            cArr[ByteDecodeState.index] = (char) (((cArr3[ByteDecodeState.index] << 1) + 1) - c2);
                        } else {
                            cArr[ByteDecodeState.index] = (char) ((cArr3[ByteDecodeState.index] << 1) - c2);
                        }
                        c2 = cArr[ByteDecodeState.index];
                        ByteDecodeState.index++;
                    }
                    cArr3 = cArr;
                }
                // A left rotation: with length 4 and rotation 1, abcd becomes bcda.
                if (rotation > 0) {
                    char[] cArr = new char[length];
                    System.arraycopy(cArr3, 0, cArr, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(cArr, 0, cArr3, rest, rotation);
                    System.arraycopy(cArr, rotation, cArr3, 0, rest);
                }
                // Reversal comes after rotation and before the shift, so the steps are not
                // interchangeable.
                if (z) {
                    char[] cArr = new char[length];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {
                        cArr[ByteDecodeState.index] = cArr3[(length - ByteDecodeState.index) - 1];
                        ByteDecodeState.index++;
                    }
                    cArr3 = cArr;
                }
                if (shift > 0) {
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < length) {
                        cArr3[ByteDecodeState.index] = (char) (cArr3[ByteDecodeState.index] - iArr[2]);
                        ByteDecodeState.index++;
                    }
                }
                str2 = new String(cArr3);
            }
            return str2;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
