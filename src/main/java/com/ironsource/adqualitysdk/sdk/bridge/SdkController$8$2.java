/*
 * Reports the outcome of waiting on the task manager. If there is no task manager, or not all
 * tasks are done, the controller callback gets CONNECTOR_LOAD_TIMEOUT with a decoded message and
 * the step stops. Otherwise the callback gets init success. decode XORs each input char with a key
 * stream from a multiply-with-carry generator, seeded by the seed and state strings, while holding
 * LcgCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

final class SdkController$8$2
  extends Action
{
  /**
   * keyInt, keyChar and keyLong are XORed into every decoded char, the same for each position.
   */
  private static int keyInt = 236688176;
  private static char keyChar;
  private static long keyLong;
  private SdkController$8 this$1;

  SdkController$8$2(SdkController$8 param8)
  {
    this.this$1 = param8;
  }
  
  @Override
  public final void execute()
  {
    // The null test comes first, so allTasksDone is only called on an existing task manager.
    if ((SdkController.getTaskManager(this.this$1.this$0) == null) || (!SdkController.getTaskManager(this.this$1.this$0).allTasksDone()))
    {
      this.this$1.this$0.getCallback().adQualitySdkInitFailed(ISAdQualityInitError.CONNECTOR_LOAD_TIMEOUT, decode("", "", "\0\0\0\0", -769342497 - TextUtils.indexOf("", "", 0), (char)(10592 - TextUtils.lastIndexOf("", '0'))).intern());
      return;
    }
    this.this$1.this$0.getCallback().adQualitySdkInitSuccess();
  }

  // decodes an obfuscated string constant with a multiply-with-carry key stream
  private static String decode(String encoded, String seed, String state, int offset, char key)
  {
    char[] stateChars = state != null ? state.toCharArray() : null;
    char[] seedChars = seed != null ? seed.toCharArray() : null;
    char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
    String result;
    synchronized (LcgCipher.lock)
    {
      // Works on copies, so the generator steps below only overwrite local arrays.
      char[] multipliers = (char[])seedChars.clone();
      char[] carries = (char[])stateChars.clone();
      // The key enters through the first multiplier and the offset through the third carry; seed
      // and state need at least four chars each, since indexes 0 through 3 are read.
      multipliers[0] = (char)(key ^ multipliers[0]);
      carries[2] += (char)offset;
      int length = encodedChars.length;
      char[] output = new char[length];
      LcgCipher.index = 0;
      while (LcgCipher.index < length)
      {
        int prev = (LcgCipher.index + 2) % 4;
        int next = (LcgCipher.index + 3) % 4;
        // Each step sets value = (m[i%4]*32718 + c[(i+2)%4]) mod 65535 and carry c[(i+3)%4] =
        // (m[(i+3)%4]*32718 + c[(i+2)%4]) / 65535; with m = 1 and c = 0, value is 32718 and the
        // carry is 0.
        LcgCipher.value = (char)((multipliers[LcgCipher.index % 4] * 32718 + carries[prev]) % 65535);
        carries[next] = (char)((multipliers[next] * 32718 + carries[prev]) / 65535);
        multipliers[next] = LcgCipher.value;
        output[LcgCipher.index] = (char)(int)(multipliers[next] ^ encodedChars[LcgCipher.index] ^ keyLong ^ keyInt ^ keyChar);
        LcgCipher.index++;
      }
      result = new String(output);
    }
    return result;
  }
}
