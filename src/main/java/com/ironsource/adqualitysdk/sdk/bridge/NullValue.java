package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Always return null.
 */
public final class NullValue extends Node2 {

    private static int counter = 1;
    private static char[] table;
    private static NullValue INSTANCE;
    private static int index;

    static {
        initTable();
        INSTANCE = new NullValue();
        int step = counter + 109;
        index = step % 128;
        int parity = step % 2;
    }

    public NullValue() {
        super(EncodedValue.create("", -1));
    }

    /**
     * @return instance of NullValue
     */
    public synchronized static NullValue getInstance() {
        int step = index + 15;
        counter = step % 128;
        NullValue nullValue;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            nullValue = NullValue.INSTANCE;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            nullValue = NullValue.INSTANCE;
        }
        int next = index + 81;
        counter = next % 128;
        if ((next % 2 == 0 ? 19 : 6) != 19) {
            return nullValue;
        }
        try {
            int length = ((Object[]) null).length;
            return nullValue;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Always results in a null value.
     */
    @Override
    public Result2 evaluate(ExecutionContext context, BridgeContext bridge) {
        Result2 result2 = new Result2(null);
        int step = index + 31;
        counter = step % 128;
        if ((step % 2 == 0 ? 40 : 28) != 40) {
            return result2;
        }
        try {
            ((NullValue) null).superHashCode();
            return result2;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public String toString() {
        int step = counter + 25;
        index = step % 128;
        int parity = step % 2;
        String decodeString = decode(new int[]{0, 4, 0, 0}, "\0\0\u0001\u0001", true).intern();
        int next = counter + 89;
        index = next % 128;
        int nextParity = next % 2;
        return decodeString;
    }

    /**
     * Decodes an obfuscated string from the table.
     */
    private static String decode(int[] layout, String flags, boolean reverse) {
        try {
            byte[] bits = (byte[]) (flags != null ? flags.getBytes("ISO-8859-1") : flags);
            String result;
            synchronized (DecodeState.lock) {
                int start = layout[0];
                int length = layout[1];
                int shift = layout[2];
                int rotation = layout[3];
                char[] source = table;
                char[] chars = new char[length];
                System.arraycopy(source, start, chars, 0, length);
                if (bits != null) {
                    char[] buffer = new char[length];
                    DecodeState.count = 0;
                    char previous = '\0';
                    while (DecodeState.count < length) {
                        if (bits[DecodeState.count] == 1) {
                            buffer[DecodeState.count] = (char) ((chars[DecodeState.count] << 1) + 1 - previous);
                        } else {
                            buffer[DecodeState.count] = (char) ((chars[DecodeState.count] << 1) - previous);
                        }
                        previous = buffer[DecodeState.count];
                        DecodeState.count++;
                    }
                    chars = buffer;
                }
                if (rotation > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(chars, 0, buffer, 0, length);
                    int split = length - rotation;
                    System.arraycopy(buffer, 0, chars, split, rotation);
                    System.arraycopy(buffer, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] buffer = new char[length];
                    DecodeState.count = 0;
                    while (DecodeState.count < length) {
                        buffer[DecodeState.count] = chars[length - DecodeState.count - 1];
                        DecodeState.count++;
                    }
                    chars = buffer;
                }
                if (shift > 0) {
                    DecodeState.count = 0;
                    while (DecodeState.count < length) {
                        chars[DecodeState.count] = (char) (chars[DecodeState.count] - layout[2]);
                        DecodeState.count++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Initialize table.
     */
    static void initTable() {
        table = new char[]{'6', 'l', 'p', 'q'};
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
