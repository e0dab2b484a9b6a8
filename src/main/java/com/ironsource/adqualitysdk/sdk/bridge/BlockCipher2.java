/*
 * Runs a Feistel-style block transform on two 32-bit halves and writes the two result words into a
 * caller-supplied array. When decrypting, it reverses the shared subkey array in place and
 * reverses it back before writing the output, so the caller's array ends in its original order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class BlockCipher2 {
    /**
     * Swaps elements pairwise from both ends in place; on an odd length the middle element stays
     * where it is.
     */
    private static void reverseArray(int[] values) {
        for (int i = 0; i < values.length / 2; ++i) {
            int swap = values[i];
            values[i] = values[values.length - i - 1];
            values[values.length - i - 1] = swap;
        }
    }

    // Feistel rounds over four S-boxes; the subkeys are used in reverse order when not encrypting.
    public static void processBlock(int left, int right, boolean encrypt, int rounds, int[] subkeys, int[][] sBoxes, int[] out) {
        if (!encrypt) {
            reverseArray(subkeys);
        }

        // Each round XORs left with subkey[round] and splits that value into four bytes for the
        // four S-boxes, so subkeys needs at least rounds entries. The >>> 24 already yields 0..255
        // without a mask.
        for (int round = 0; round < rounds; ++round) {
            int mixed = left ^ subkeys[round];
            int partial = sBoxes[0][mixed >>> 24] + sBoxes[1][mixed >>> 16 & 255];
            left = right ^ (partial ^ sBoxes[2][mixed >>> 8 & 255]) + sBoxes[3][mixed & 255];
            right = mixed;
        }

        // The last two subkeys whiten the output halves after the rounds finish.
        int outLeft = left ^ subkeys[subkeys.length - 2];
        int outRight = right ^ subkeys[subkeys.length - 1];
        if (!encrypt) {
            reverseArray(subkeys);
        }

        // The halves are stored swapped, which undoes the swap made by the final round.
        out[0] = outRight;
        out[1] = outLeft;
    }
}
