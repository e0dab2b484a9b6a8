/*
 * Answers a JSON payload request for the enclosing controller. buildPayload compares the requested
 * name with a string rebuilt by decode. On a match it returns the controller's current payload,
 * and otherwise it returns null. decode runs a 64-bit block cipher over pairs of ints while
 * holding FeistelCipher.lock, so its static working fields (index, left, right) are only changed
 * inside that lock here.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;

import org.json.JSONObject;

final class SdkController$1
  implements JsonCallback
{
  /**
   * Key schedule that decode copies on every call, so mixKeys can change the copy without
   * affecting later calls; decode reads entries 0 through 17 of it.
   */
  private static int[] keySchedule = {};
  private SdkController this$0;

  SdkController$1(SdkController paramController)
  {
    this.this$0 = paramController;
  }
  
  @Override
  public final JSONObject buildPayload(String paramString, JSONObject paramJSONObject)
  {
    int[] encoded = {};
    float maxVolume = AudioTrack.getMaxVolume();
    // The decoded length is 9 minus the sign of the maximum volume, so a positive volume gives 8
    // characters and zero gives 9; paramString must be non-null or equals throws.
    if (paramString.equals(decode(encoded, 9 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
      return this.this$0.getPayload();
    }
    return null;
  }

  // decodes an obfuscated string constant with a 16-round Feistel network
  private static String decode(int[] encoded, int length)
  {
    String result;
    synchronized (FeistelCipher.lock)
    {
      char[] block = new char[4];
      char[] output = new char[encoded.length << 1];
      // Cloning keeps each decode starting from the same schedule, even though mixKeys runs twice
      // per block.
      int[] keys = (int[])keySchedule.clone();
      FeistelCipher.index = 0;
      // Each pass consumes two ints as one 64-bit block and writes four chars, which is why output
      // is twice the int count; length then trims it.
      while (FeistelCipher.index < encoded.length)
      {
        block[0] = (char)(encoded[FeistelCipher.index] >> 16);
        block[1] = (char)encoded[FeistelCipher.index];
        block[2] = (char)(encoded[FeistelCipher.index + 1] >> 16);
        block[3] = (char)encoded[FeistelCipher.index + 1];
        FeistelCipher.left = (block[0] << 16) + block[1];
        FeistelCipher.right = (block[2] << 16) + block[3];
        FeistelCipher.mixKeys(keys);
        for (int step = 0; step < 16; step++)
        {
          FeistelCipher.right = FeistelCipher.roundFunction(FeistelCipher.left ^= keys[step]) ^ FeistelCipher.right;
          int swap = FeistelCipher.left;
          FeistelCipher.left = FeistelCipher.right;
          FeistelCipher.right = swap;
        }
        // Undoes the swap from the last round before the final whitening with keys 16 and 17.
        int swap = FeistelCipher.left;
        FeistelCipher.left = FeistelCipher.right;
        FeistelCipher.right = swap;
        FeistelCipher.right = swap ^ keys[16];
        FeistelCipher.left ^= keys[17];
        block[0] = (char)(FeistelCipher.left >>> 16);
        block[1] = (char)FeistelCipher.left;
        block[2] = (char)(FeistelCipher.right >>> 16);
        block[3] = (char)FeistelCipher.right;
        FeistelCipher.mixKeys(keys);
        output[FeistelCipher.index << 1] = block[0];
        output[(FeistelCipher.index << 1) + 1] = block[1];
        output[(FeistelCipher.index << 1) + 2] = block[2];
        output[(FeistelCipher.index << 1) + 3] = block[3];
        FeistelCipher.index += 2;
      }
      // length must not exceed output.length, or the String constructor throws.
      result = new String(output, 0, length);
    }
    return result;
  }
}
