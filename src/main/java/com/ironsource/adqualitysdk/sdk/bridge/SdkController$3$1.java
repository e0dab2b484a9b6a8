/*
 * Handles an app session whose device is not ready. Unless the cache already holds the session id,
 * it queues a TaskManager$2 SECOND notification, builds the entry payload, adds a false flag to it
 * and stores it in the settings map under the session id. It then reads the task result for that
 * session and caches it. Next it reports AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK to the
 * controller callback, with the app key, device id and referrer joined into the message, and logs
 * the result. decode maps each input code through a static table, reading the input from back to
 * front, while holding TableCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

import org.json.JSONException;
import org.json.JSONObject;

final class SdkController$3$1
  extends Action
{
  /**
   * Together with fromChars, selects which input decode reads; while fromBytes is set, only the
   * bytes argument is used, and codes and chars are ignored.
   */
  private static boolean fromBytes = true;
  /**
   * Subtracted from every table entry after the lookup.
   */
  private static int shift = 260;
  private static boolean fromChars = true;
  private static char[] table = {};
  private SdkController$3 this$1;

  SdkController$3$1(SdkController$3 param3)
  {
    this.this$1 = param3;
  }
  
  @Override
  public final void execute()
  {
    // Makes the step run once per session id: the session is cached below, so a later call for the
    // same id returns here.
    if (SdkController.getCache(this.this$1.this$0).containsKey(this.this$1.info.getSessionId())) {
      return;
    }
    TaskQueue.submit(new TaskManager$2(SdkController.getTaskManager(this.this$1.this$0), this.this$1.info.getSessionId(), Task.TaskCallback.SECOND));
    JSONObject localJSONObject = SdkController.createEntryPayload(this.this$1.this$0, this.this$1.info);
    try
    {
      // The offset is 127 minus the scroll delay shifted right by 16, which is 127 for any delay
      // below 65536 ms.
      localJSONObject.put(decode(127 - (ViewConfiguration.getScrollDefaultDelay() >> 16), null, null, "").intern(), false);
    }
    catch (JSONException localJSONException)
    {
      // the payload is stored without the flag
    }
    // The payload is stored even when adding the flag failed.
    SdkController.getSettingsMap(this.this$1.this$0).put(this.this$1.info.getSessionId(), localJSONObject);
    String str = SdkController.getTaskManager(this.this$1.this$0).getTaskResult(this.this$1.info.getSessionId());
    // This write also marks the session as handled for the containsKey check at the top.
    SdkController.getCache(this.this$1.this$0).put(this.this$1.info.getSessionId(), str);
    this.this$1.this$0.getCallback().adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK, this.this$1.info.getAppKey() + decode((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, null, null, "").intern() + this.this$1.info.getDeviceId() + decode(TextUtils.getOffsetBefore("", 0) + 127, null, null, "").intern() + this.this$1.info.getReferrer() + decode(TextUtils.lastIndexOf("", '0', 0) + 128, null, null, "").intern());
    ErrorLogger.logInternal(decode(127 - TextUtils.indexOf("", ""), null, null, "").intern(), str, null, true, true, true);
  }

  // decodes an obfuscated string constant through the lookup table, reading the input backwards
  private static String decode(int offset, int[] codes, String chars, String bytes)
  {
    try
    {
      // getBytes takes a charset name; an unknown name throws UnsupportedEncodingException, which
      // the catch passes on unchecked.
      byte[] byteData = bytes != null ? bytes.getBytes("") : null;
      char[] charData = chars != null ? chars.toCharArray() : null;
      String result;
      synchronized (TableCipher.lock)
      {
        char[] lookup = table;
        int base = shift;
        if (fromBytes)
        {
          char[] output = new char[TableCipher.length = byteData.length];
          TableCipher.index = 0;
          while (TableCipher.index < TableCipher.length)
          {
            // Output position i reads input position length-1-i, so input [a,b,c] yields
            // table[c+offset]-shift, table[b+offset]-shift, table[a+offset]-shift.
            output[TableCipher.index] = (char)(lookup[byteData[TableCipher.length - 1 - TableCipher.index] + offset] - base);
            TableCipher.index++;
          }
          return new String(output);
        }
        if (fromChars)
        {
          char[] output = new char[TableCipher.length = charData.length];
          TableCipher.index = 0;
          while (TableCipher.index < TableCipher.length)
          {
            // Unlike the byte path, the char path subtracts offset before the lookup.
            output[TableCipher.index] = (char)(lookup[charData[TableCipher.length - 1 - TableCipher.index] - offset] - base);
            TableCipher.index++;
          }
          return new String(output);
        }
        char[] output = new char[TableCipher.length = codes.length];
        TableCipher.index = 0;
        while (TableCipher.index < TableCipher.length)
        {
          output[TableCipher.index] = (char)(lookup[codes[TableCipher.length - 1 - TableCipher.index] - offset] - base);
          TableCipher.index++;
        }
        result = new String(output);
      }
      return result;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // Casting to the generic T lets a checked throwable leave decode without a throws clause; the
    // RuntimeException return type only lets callers write throw in front of the call.
    throw (T)thrown;
  }
}
