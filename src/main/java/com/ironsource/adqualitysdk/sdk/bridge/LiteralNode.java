/*
 * Represents a leaf node that holds a text value, normalized by KeyCodec.prepare when the node is
 * built. Evaluating the node looks the text up through the CallListener and wraps the answer in a
 * Result2. If anything in that step throws, the node logs a decoded message with its text and its
 * describe() suffix and returns a Result2 holding null. equals, hashCode and toString depend only
 * on the stored text, so two literals with equal text are equal whatever their parent. The private
 * decoder runs a Feistel-style block routine over BlockCipher's shared state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

public final class LiteralNode extends Node2 {
    // Fields for control flow
    private static int indexA = 0;
    private static int indexB = 1;

    // Data
    private static int[] keyData = new int[]{};

    // Field
    private String text;

    // Constructor
    public LiteralNode(String text, EncodedValue digital) {
        // Passes the parent value to Node2 and stores the prepared form of text, so getText
        // returns the prepared form rather than the argument.
        super(digital);
        this.text = KeyCodec.prepare(text);
    }

    // Getter
    public final String getText() {
        int op1 = indexB + 45;
        indexA = op1 % 128;
        int check = op1 % 2;

        String result = text;
        int op2 = indexB + 37;
        indexA = op2 % 128;

        if ((op2 % 2 != 0 ? 0 : 1) != 0) {
            return result;
        } else {
            int zero = 66 / 0;
            return result;
        }
    }

    // Evaluate
    @Override
    public final Result2 evaluate(CallListener callListener, BridgeContext bridgeContext) {
        Result2 result;
        try {
            result = new Result2(callListener.lookup(getText()));
        } catch (Exception e) {
            // The message is a decoded prefix, then this node's text through toString, then the
            // parent description; the length argument limits how many decoded characters are kept.
            Log2.error(bridgeContext.getContext(), decryptChars(new int[]{}, 27 - TextUtils.indexOf("", '0', 0)).intern() + this + describe(), e);
            // The failure is not rethrown; the caller, such as Node2.resolve, continues with a
            // Result2 that wraps null.
            return new Result2(null);
        }
        int op1 = indexA + 77;
        indexB = op1 % 128;
        if ((op1 % 2 == 0 ? 73 : 80) != 80) {
            int zero = ((Object[]) null).length;
        }
        return result;
    }

    // toString
    @Override
    public final String toString() {
        String result;

        int op1 = indexA + 35;
        indexB = op1 % 128;
        if (op1 % 2 == 0) {
            result = getText();
            int zero = 2 / 0;
        } else {
            result = getText();
        }

        return result;
    }

    // equals
    @Override
    public final boolean equals(Object obj) {
        boolean result;
        int op1 = indexB + 109;
        indexA = op1 % 128;

        // Check for identity or null/class mismatch
        boolean sameReference;
        if (op1 % 2 != 0) {
            int zero = 44 / 0;
            sameReference = (this == obj);
        } else {
            sameReference = !(this != obj);
        }

        if (sameReference) {
            result = true;
        } else {
            boolean notNull = (obj != null) ? true : false;

            if (notNull) {
                int op2 = indexA + 43;
                indexB = op2 % 128;

                boolean classMismatch;
                if (op2 % 2 == 0) {
                    int zero = ((Object[]) null).length;
                    classMismatch = getClass() != obj.getClass();
                } else {
                    classMismatch = getClass() != obj.getClass();
                }

                if (classMismatch) {
                    result = false;
                } else {
                    LiteralNode other = (LiteralNode) obj;
                    // Compares prepared text, so two literals built from different raw strings
                    // that prepare to the same text are equal.
                    result = this.text.equals(other.text);
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    // hashCode
    @Override
    public final int hashCode() {
        int op1 = indexB + 101;
        indexA = op1 % 128;
        int check = op1 % 2;

        int textCheckResult;

        // 55 and 44 act only as markers here: any value other than 44 means the text is present.
        if (text != null) {
            textCheckResult = 55;
        } else {
            textCheckResult = 44;
        }

        int result;
        if (textCheckResult != 44) {
            int op2 = indexB + 3;
            indexA = op2 % 128;
            int goLeft;

            if (op2 % 2 == 0) {
                goLeft = 1;
            } else {
                goLeft = 0;
            }

            int hash = text.hashCode();

            if (goLeft != 1) {
                result = hash;
                int zero = ((Object[]) null).length;
            } else {
                result = hash;
            }
        } else {
            result = 0;
        }

        return result;
    }

    // Decryption
    private static String decryptChars(int[] data, int len) {
        String output = null;

        // BlockCipher's halves and block index are static, so every decoder that uses them must
        // hold this lock for the whole loop.
        synchronized (BlockCipher.lock) {
            char[] buffer = new char[4];
            char[] result = new char[data.length << 1];
            // Works on a clone so that the reversals below never change keyData itself.
            int[] workingKey = keyData.clone();

            // Steps two ints at a time, so data is expected to have an even length.
            for (BlockCipher.blockIndex = 0; BlockCipher.blockIndex < data.length; BlockCipher.blockIndex += 2) {
                // Split the pair of ints into four 16-bit halves
                buffer[0] = (char) (data[BlockCipher.blockIndex] >> 16);
                buffer[1] = (char) data[BlockCipher.blockIndex];
                buffer[2] = (char) (data[BlockCipher.blockIndex + 1] >> 16);
                buffer[3] = (char) data[BlockCipher.blockIndex + 1];

                // Rebuild into left/right 32-bit ints
                BlockCipher.left = (buffer[0] << 16) + buffer[1];
                BlockCipher.right = (buffer[2] << 16) + buffer[3];

                // Reversing once before and once after each block puts the copy back in its first
                // order for the next pair.
                BlockCipher.reverse(workingKey);

                // 16 Feistel rounds
                for (int i = 0; i < 16; i++) {
                    BlockCipher.left ^= workingKey[i];
                    BlockCipher.right ^= BlockCipher.sboxMix(BlockCipher.left);

                    int temp = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = temp;
                }

                // Undo the last swap
                int temp2 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = temp2;

                // Apply the output whitening keys
                BlockCipher.right ^= workingKey[16];
                BlockCipher.left ^= workingKey[17];

                // Split back into 16-bit chars
                buffer[0] = (char) (BlockCipher.left >>> 16);
                buffer[1] = (char) BlockCipher.left;
                buffer[2] = (char) (BlockCipher.right >>> 16);
                buffer[3] = (char) BlockCipher.right;

                BlockCipher.reverse(workingKey);

                // Save results to result buffer
                result[BlockCipher.blockIndex << 1] = buffer[0];
                result[(BlockCipher.blockIndex << 1) + 1] = buffer[1];
                result[(BlockCipher.blockIndex << 1) + 2] = buffer[2];
                result[(BlockCipher.blockIndex << 1) + 3] = buffer[3];
            }

            // Keeps only the first len chars, so the decoded text can be shorter than the padded
            // block output.
            output = new String(result, 0, len);
        }

        return output;
    }
}
