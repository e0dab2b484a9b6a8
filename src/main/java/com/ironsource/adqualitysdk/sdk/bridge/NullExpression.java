package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Step that evaluates to a normalized null result.
 */
public final class NullExpression extends Step {

    private static int counter, index = 1;
    private static char[] table = {'2', 'k', 'j', 'N', 'S', 'f'};

    @Override
    public Result2 evaluate(ExecutionContext context, BridgeContext bridge) {
        Result2 result2 = new Result2(null);
        result2.normalize();
        int step = index + 47;
        counter = step % 128;
        int parity = step % 2;
        return result2;
    }

    @Override
    public String toString() {
        int step = index + 15;
        counter = step % 128;
        int parity = step % 2;
        String decodeString = decode(new int[]{0, 6, 0, 3}, "\u0001\u0001\0\u0001\0\0", true).intern();
        int next = index + 125;
        counter = next % 128;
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

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
