/*
 * Holds the shared working state and two helpers for a 16-round block decoder. Callers lock on
 * lock, keep the two halves and the block position in the static fields, reverse key arrays with
 * reverse and mix a half with sboxMix.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class BlockCipher {
    public static final Object lock = new Object();

    // Static Fields
    public static int left;
    public static int right;
    public static int blockIndex;

    // Reverses int array
    public static void reverse(int[] array) {
        int midPoint = array.length / 2;
        for (int i = 0; i < midPoint; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    // SBox substitution
    public static int sboxMix(int v) {
        SBoxTables tables = SBoxTables.instance;
        // Each byte of v, most significant first, indexes its own table.
        int q1 = tables.tables[0][v >>> 24];
        int q2 = tables.tables[1][(v >>> 16) & 0xFF];
        int q3 = tables.tables[2][(v >>> 8) & 0xFF];
        int q4 = tables.tables[3][v & 0xFF];
        return (q3 ^ (q2 + q1)) + q4;
    }
}
