/*
 * Holds three strings read from a JSON object under keys built at run time, and hands them out
 * through getters. The constructor is the only writer: it asks decodeString for each key and reads
 * it with optString, so the getters return only what was captured then. decodeString packs pairs
 * of ints into 64-bit blocks, runs each block through sixteen Feistel rounds keyed by a copy of
 * seqKeys, and holds BlowfishState.lock because the block index and both halves live in shared
 * static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class JsonSettings {

    private String primaryValue;
    private String secondaryValue;
    private String extraValue;

    public JsonSettings(JSONObject json) {
        // A null JSON object leaves all three fields null; otherwise optString gives an empty
        // string for a missing key rather than null.
        if (json != null) {
            // Color.alpha(0) is 0, so this key keeps 10 chars.
            primaryValue = json.optString(decodeString(new int[]{}, 10 - Color.alpha(0)).intern());
            secondaryValue = json.optString(decodeString(new int[]{},
                    7 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
            extraValue = json.optString(decodeString(new int[]{},
                    10 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
        }
    }

    public final String getPrimaryValue() {
        return primaryValue;
    }

    public final String getSecondaryValue() {
        return secondaryValue;
    }

    public final String getExtraValue() {
        return extraValue;
    }

    private static int[] seqKeys = {};

    // Decodes an obfuscated string literal with a block cipher keyed by seqKeys.
    private static String decodeString(int[] codeUnits, int length) {
        synchronized (BlowfishState.lock) {
            // The key array is cloned because reverse reorders it in place, so seqKeys keeps its
            // order between calls.
            int[] targetKeys = (seqKeys.clone());
            char[] tempInChars = new char[4];
            // Each input int carries two chars, so n ints yield 2n chars before the final cut to
            // length.
            char[] finalChars = new char[codeUnits.length << 1];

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

                // The four 16-bit pieces are joined back into a left and a right 32-bit word, one
                // block for each step of two ints.
                BlowfishState.left =
                        (tempInChars[0] << 16) +
                                tempInChars[1];
                BlowfishState.right =
                        (tempInChars[2] << 16) +
                                tempInChars[3];
                // Reversing the round keys here and again after the rounds leaves them in their
                // starting order for the next block.
                BlowfishState.reverse(targetKeys);
                for (int i = 0; i < 16; i++) {
                    BlowfishState.left ^= targetKeys[i];
                    BlowfishState.right = (BlowfishState.sboxMix(
                            BlowfishState.left) ^ BlowfishState.right);

                    int temp = BlowfishState.left;
                    BlowfishState.left = BlowfishState.right;
                    BlowfishState.right = temp;
                }
                // Undoes the swap made by the last round, as a Feistel network needs before keys
                // 16 and 17 are XORed into the halves.
                int temp = BlowfishState.left;
                BlowfishState.left = BlowfishState.right;
                BlowfishState.right = temp;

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
            // Only the first length chars are kept, so padding in the last block is dropped.
            return new String(finalChars, 0, length);
        }
    }
}
