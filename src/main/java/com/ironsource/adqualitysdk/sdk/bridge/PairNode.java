/*
 * Represents a node with two operands and no operator of its own, and takes its parent link from
 * Node2. toString prints the left operand, a decoded text, the right operand and a second decoded
 * text, in that order. equals and hashCode work from the two operands and treat null operands the
 * same way. Reading an operand and the overrides update the shared static counters indexA and
 * indexB. decryptWith is a private decoder that changes a four-char key and salt state with each
 * character, under CharCipherState's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

public abstract class PairNode extends Node2 {
    // Control counters
    private static int indexA = 1;
    private static int indexB = 0;

    // Keys for decryption
    private static int seedInt = 1386680289;
    private static long seedLong = 0L;
    private static char separator = 0;

    // Operand references
    private Node2 left;
    private Node2 right;

    // Constructor
    PairNode(Node2 left, Node2 right, EncodedValue digital) {
        super(digital);
        this.left = left;
        this.right = right;
    }

    // Getters
    final Node2 getLeft() {
        int op = indexA + 67;
        indexB = op % 128;
        int check = op % 2;
        Node2 result = left;
        int op2 = indexB + 123;
        indexA = op2 % 128;
        int check2 = op2 % 2;
        return result;
    }
    /**
     * Returns the stored right operand.
     */
    final Node2 getRight() {
        int op = indexB + 53;
        indexA = op % 128;
        if (op % 2 == 0) {
            int zero = 92 / 0;
            return right;
        } else {
            return right;
        }
    }

    // String formatting
    @Override
    public String toString() {
        String left = getLeft().toString();
        String decrypted = decryptWith("", "", "\0\0\0\0", -1294596659 - TextUtils.getOffsetAfter("", 0),
                (char) (View.MeasureSpec.getSize(0) + 1830)).intern();

        String right = getRight().toString();
        // Process.myPid() >> 22 is 0 for any pid below 2^22, so in that case the seed is the
        // constant alone.
        String decrypted2 = decryptWith("", "", "\0\0\0\0", (Process.myPid() >> 22) + 1059980741,
                (char) (ExpandableListView.getPackedPositionType(0L) + 63509)).intern();

        String result = left + decrypted + right + decrypted2;

        int op = indexB + 61;
        indexA = op % 128;
        boolean check = (op % 2 != 0);

        if (!check) {
            ((PairNode) null).superHashCode();
        }

        return result;
    }

    // equals
    @Override
    public boolean equals(Object obj) {
        int op = indexB + 93;
        indexA = op % 128;
        int cond = op % 2;

        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PairNode other = (PairNode) obj;

        if (left != null) {
            int op1 = indexA + 33;
            indexB = op1 % 128;
            int f1 = op1 % 2;
            if (!left.equals(other.left)) {
                return false;
            }
        } else if (other.left != null) {
            return false;
        }

        if (right != null) {
            int op2 = indexA + 37;
            indexB = op2 % 128;
            int f2 = op2 % 2;
            return right.equals(other.right);
        }
        return other.right == null;
    }

    // hashCode
    @Override
    public int hashCode() {
        int leftHash;

        if ((left != null ? 89 : 87) != 87) {
            int op1 = indexB + 57;
            indexA = op1 % 128;
            int f = op1 % 2;
            leftHash = left.hashCode();
        } else {
            int op1 = indexB + 79;
            indexA = op1 % 128;
            int f = op1 % 2;
            leftHash = 0;
        }

        int result = leftHash * 31;
        int rightHash = 0;

        if (right != null) {
            int op2 = indexB + 17;
            indexA = op2 % 128;
            boolean force = (op2 % 2 == 0 ? 66 : 9) != 9;

            if (force) {
                rightHash = right.hashCode();
                int dummy = ((Object[]) null).length;
            } else {
                rightHash = right.hashCode();
            }
        }

        return result + rightHash;
    }

    // String decoding
    private static String decryptWith(String cipherText, String out1, String out2, int seed, char offset) {
        char[] keyChars = null;
        char[] saltChars = null;
        char[] inputChars = null;

        if (out2 != null) saltChars = out2.toCharArray();
        if (out1 != null) keyChars = out1.toCharArray();
        if (cipherText != null) inputChars = cipherText.toCharArray();

        String result = null;

        // Clones are made inside the lock, so the per-character changes to key and salt never
        // touch the arrays built from the arguments.
        synchronized (CharCipherState.lock) {
            char[] key = keyChars.clone();
            char[] salt = saltChars.clone();

            key[0] = (char) (key[0] ^ offset);
            salt[2] += (char) seed;

            int len = inputChars.length;
            char[] output = new char[len];

            for (CharCipherState.index = 0; CharCipherState.index < len; CharCipherState.index = CharCipherState.index + 1) {
                final int temp = (CharCipherState.index + 2) % 4;
                final int temp2 = (CharCipherState.index + 3) % 4;

                CharCipherState.value = (char) (((salt[temp] + key[CharCipherState.index % 4] * 32718) % 65535));
                salt[temp2] = (char) (((salt[temp] + key[temp2] * 32718) / 65535));
                key[temp2] = CharCipherState.value;

                // seedLong is a long, so the XOR runs in 64 bits and the cast to char keeps only
                // the low 16.
                output[CharCipherState.index] = (char) (inputChars[CharCipherState.index] ^ key[temp2] ^ seedLong ^ seedInt ^ separator);
            }

            result = new String(output);
        }

        return result;
    }

    /**
     * Object's identity hash, not the operand-based hashCode above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
