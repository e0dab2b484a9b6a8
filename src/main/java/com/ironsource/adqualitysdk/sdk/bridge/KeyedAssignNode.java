/*
 * Evaluates an assignment: the value expression is resolved, its value is stored in the execution
 * context under the literal key's text, and the whole result is handed back so the assignment can
 * itself serve as a value. equals and hashCode compare the key and value nodes with null-safe
 * checks. toString joins the two nodes around a separator made by decodeString, which holds
 * BlowfishState.lock because its block index and halves are static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.widget.ExpandableListView;

public final class KeyedAssignNode extends Node2 {

    private LiteralNode keyNode;
    private Node2 valueNode;
    public KeyedAssignNode(final LiteralNode key, final Node2 value,
                           EncodedValue encodedValue) {
        super(encodedValue);
        keyNode = key;
        valueNode = value;
    }
    @Override
    public final Result2 evaluate(ExecutionContext context,
                                  final BridgeContext bridgeContext) {
        // The value is resolved before anything is stored, so if resolve throws, setVariable is
        // never reached and the variable keeps its old value.
        Result2 result = valueNode.resolve(context, bridgeContext);
        // The variable is named by the key's text, so two key nodes with the same text write the
        // same variable.
        context.setVariable(keyNode.getText(), result.getValue());
        return result;
    }

    @Override
    public final String toString() {
        // The two ints form one block and give four chars, of which the length argument keeps only
        // the leading ones.
        return(new StringBuilder().append(keyNode)
                .append(decodeString(new int[]{-261029231, -61757459}, ExpandableListView.getPackedPositionType(0L) + 3).intern())
                .append(valueNode)).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if(this != obj) {

        } else
            return true;
        // Only another KeyedAssignNode can match; keys are compared first, and a mismatch returns
        // false before the values are looked at.
        if (obj != null && !((getClass() != obj.getClass()))) {
            KeyedAssignNode other = (KeyedAssignNode) obj;
            if (keyNode != null) {
                if (!keyNode.equals(other.keyNode)) {
                    return false;
                }
            } else if (other.keyNode != null) {
                return false;
            }
            // When both value nodes are null the nodes are equal; a null value against a non-null
            // one falls through to false.
            if (valueNode != null) {
                return valueNode.equals(other.valueNode);
            } else if (other.valueNode == null) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int keyCode = ((keyNode == null) ? 0 : keyNode.hashCode());
        // Uses the same two fields as equals, so equal nodes hash alike; for example a key hash of
        // 2 and a value hash of 5 give 31 * 2 + 5 = 67.
        int result = (31 * keyCode) + ((valueNode != null) ? valueNode.hashCode() : 0);
        return result;
    }

    private static int[] seqKeys = {};

    // Decodes an obfuscated string literal with a block cipher keyed by seqKeys.
    private static String decodeString(int[] codeUnits, int length) {
        synchronized (BlowfishState.lock) {
            // Working on a clone keeps seqKeys in its original order, even though reverse is
            // applied to the copy.
            int[] targetKeys = (seqKeys.clone());
            char[] tempInChars = new char[4];
            char[] finalChars = new char[codeUnits.length << 1];

            // Each step consumes two ints, one 64-bit block, and writes four chars starting at
            // twice the block index.
            for (
                    BlowfishState.blockIndex = 0;
                    BlowfishState.blockIndex < codeUnits.length;
                    BlowfishState.blockIndex = BlowfishState.blockIndex + 2) {
                tempInChars[0] = (char)
                        (codeUnits[BlowfishState.blockIndex] >> 16);
                tempInChars[1] = (char) codeUnits[BlowfishState.blockIndex];
                tempInChars[2] = (char)
                        (codeUnits[BlowfishState.blockIndex + 1] >> 16);
                tempInChars[3] = (char) codeUnits[BlowfishState.blockIndex + 1];

                BlowfishState.left =
                        (tempInChars[0] << 16) +
                                tempInChars[1];
                BlowfishState.right =
                        (tempInChars[2] << 16) +
                                tempInChars[3];
                BlowfishState.reverse(targetKeys);
                // Each of the sixteen rounds XORs a round key into left, mixes left through
                // sboxMix into right, then swaps the halves.
                for (int i = 0; i < 16; i++) {
                    BlowfishState.left ^= targetKeys[i];
                    BlowfishState.right = (BlowfishState.sboxMix(
                            BlowfishState.left) ^ BlowfishState.right);

                    int temp = BlowfishState.left;
                    BlowfishState.left = BlowfishState.right;
                    BlowfishState.right = temp;
                }
                int temp = BlowfishState.left;
                BlowfishState.left = BlowfishState.right;
                BlowfishState.right = temp;

                // Keys 16 and 17 are XORed into the halves after the closing swap.
                BlowfishState.right ^= targetKeys[16];
                BlowfishState.left ^= targetKeys[17];

                tempInChars[0] =
                        (char) (BlowfishState.left >>> 16);
                tempInChars[1] =
                        (char) BlowfishState.left;
                tempInChars[2] =
                        (char) (BlowfishState.right >>> 16);
                tempInChars[3] =
                        (char) BlowfishState.right;
                // The second reverse restores the key order before the next block.
                BlowfishState.reverse(targetKeys);
                finalChars[BlowfishState.blockIndex << 1] =
                        tempInChars[0];
                finalChars[(BlowfishState.blockIndex << 1) + 1] =
                        tempInChars[1];
                finalChars[(BlowfishState.blockIndex << 1) + 2] =
                        tempInChars[2];
                finalChars[(BlowfishState.blockIndex << 1) + 3] =
                        tempInChars[3];
            }
            // Chars past length are dropped.
            return new String(finalChars, 0, length);
        }
    }
}
