/*
 * Represents an expression node with two child nodes and an operator text supplied by a subclass,
 * and takes its parent link from Node2. toString joins the left child, a decoded separator, the
 * operator, a second decoded separator and the right child. equals and hashCode compare and
 * combine the two children by value, and two null children count as equal. Most methods also
 * rewrite the static counters indexA and indexB, which all instances share. The private decoder
 * builds strings from the static table keyData and the value keyLength, under the lock held in
 * CharDecodeState.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;

public abstract class BinaryNode extends Node2 {
    /**
     * Shared by all instances; most methods set one from the other as (value + constant) % 128,
     * which keeps both in 0..127.
     */
    private static int indexA = 0;
    /**
     * Choose the input decryptString reads: flagA selects the byte path, otherwise flagB selects
     * the char path, otherwise the int array path is used.
     */
    private static boolean flagA = true;
    private static int indexB = 1;
    private static boolean flagB = true;
    /**
     * Subtracted from each table lookup in decryptString to give the output character.
     */
    private static int keyLength = 259;
    private static char[] keyData = "ģ".toCharArray();
    /**
     * Child operands; either may be null, and equals and hashCode handle a null on either side.
     */
    private Node2 left;
    private Node2 right;

    public BinaryNode(Node2 left, Node2 right, EncodedValue parent) {
        super(parent);
        this.left = left;
        this.right = right;
    }

    /**
     * Returns the stored left child reference.
     */
    public final Node2 getLeft() {
        int raw = indexB + 121;
        indexA = raw % 128;
        int check = raw % 2;
        Node2 result = left;
        int raw2 = indexB + 7;
        indexA = raw2 % 128;
        int check2 = raw2 % 2;
        if ((check2 != 0 ? 59 : 64) != 59) {
            return result;
        } else {
            int zero = 14 / 0;
        }
        return result;
    }

    /**
     * Returns the stored right child reference and sets indexA as a side effect.
     */
    public final Node2 getRight() {
        int raw = indexB + 103;
        indexA = raw % 128;
        int check = raw % 2;
        Node2 result = right;
        int indexBPlus49 = indexB + 49;
        indexA = indexBPlus49 % 128;
        int parity = indexBPlus49 % 2;
        return result;
    }

    @Override
    public String toString() {
        String leftStr = String.valueOf(left);
        int shift1 = 127 - KeyEvent.keyCodeFromString("");
        String decoded1 = decryptString(shift1, null, null, "").intern();
        String operator = getOperator();
        // The right shift by 16 drops the low 16 bits, so for any delay below 65536 ms the offset
        // passed to the decoder is exactly 127.
        int shift2 = 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        String decoded2 = decryptString(shift2, null, null, "").intern();
        String result = leftStr + decoded1
                + operator + decoded2 + right;
        int indexC = indexA + 79;
        indexB = indexC % 128;
        if ((indexC % 2 == 0 ? 1 : 0) != 1) {
            return result;
        } else {
            int zero = 5 / 0;
            return result;
        }
    }
    /**
     * Supplied by each subclass; this text sits between the two decoded separators in toString.
     */
    public abstract String getOperator();

    @Override
    public boolean equals(Object obj) {
        int indexBPlus91 = indexB + 91;
        indexA = indexBPlus91 % 128;
        int parity = indexBPlus91 % 2;
        if ((this == obj ? 16 : 34) != 34) {
            int indexAPlus21 = indexA + 21;
            indexB = indexAPlus21 % 128;
            int parity2 = indexAPlus21 % 2;
            return true;
        }

        if (obj != null && getClass() == obj.getClass()) {
            BinaryNode other = (BinaryNode) obj;
            Node2 lhs = left;
            // Fails if left is set and differs from other.left, or if left is null while
            // other.left is not.
            if (lhs != null ? !lhs.equals(other.left) : (other.left != null ? 69 : 15) != 15) {
                return false;
            }
            // When right is set the answer is right.equals(other.right); otherwise equality needs
            // other.right to be null as well.
            if ((right != null ? 1 : 0) != 0) {
                int indexAPlus29 = indexA + 29;
                indexB = indexAPlus29 % 128;
                int parity2 = indexAPlus29 % 2;
                return right.equals(other.right);
            }
            if (other.right == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash;
        int indexAPlus29 = indexA + 29;
        indexB = indexAPlus29 % 128;
        int parity = indexAPlus29 % 2;

        if (parity == 0) {
            int zero = 80 / 0;
        }
        if (left == null) {
            hash = 0;
        } else {
            hash = left.hashCode();
            int indexAPlus69 = indexA + 69;
            indexB = indexAPlus69 % 128;
            int parity2 = indexAPlus69 % 2;
        }
        int result = hash * 31;

        return result + ((right != null ? 1 : 0) == 1 ? right.hashCode() : 0);
    }

    /**
     * Reads the chosen input from its last element to its first, so the output comes out reversed,
     * and maps each element to table[element ± offset] - keyLength. The byte path adds the offset,
     * while the char and int paths subtract it. With flagA set only raw is read, which is why
     * toString can pass null for codes and chars.
     */
    private static String decryptString(int offset, int[] codes, String chars, String raw) {
        // ISO-8859-1 turns each char below 256 into one byte, but Java bytes are signed, so values
        // from 128 to 255 become negative before the offset is added.
        byte[] bytes = (raw != null) ? raw.getBytes(StandardCharsets.ISO_8859_1) : null;
        char[] charData = (chars != null) ? chars.toCharArray() : null;
        // The length and index fields in CharDecodeState are shared loop state, so the lock stops
        // concurrent decodes from overwriting each other.
        synchronized (CharDecodeState.lock) {
            char[] table = keyData;
            int mod = keyLength;
            if (flagA) {
                CharDecodeState.length = bytes.length;
                char[] result = new char[CharDecodeState.length];
                for (CharDecodeState.index = 0;
                     CharDecodeState.index < CharDecodeState.length; CharDecodeState.index++) {
                    result[CharDecodeState.index] =
                            (char) (table[(bytes[CharDecodeState.length - 1 - CharDecodeState.index] + offset)] - mod);
                }
                return new String(result);
            }
            if (flagB) {
                CharDecodeState.length = charData.length;
                char[] result = new char[CharDecodeState.length];
                for (CharDecodeState.index = 0;
                     CharDecodeState.index < CharDecodeState.length; CharDecodeState.index++) {
                    result[CharDecodeState.index] =
                            (char) (table[(charData[CharDecodeState.length - 1 - CharDecodeState.index] - offset)] - mod);
                }
                return new String(result);
            }
            CharDecodeState.length = codes.length;
            char[] result = new char[CharDecodeState.length];
            for (CharDecodeState.index = 0;
                 CharDecodeState.index < CharDecodeState.length; CharDecodeState.index++) {
                result[CharDecodeState.index] =
                        (char) (table[(codes[CharDecodeState.length - 1 - CharDecodeState.index] - offset)] - mod);
            }
            return new String(result);
        }
    }
}
