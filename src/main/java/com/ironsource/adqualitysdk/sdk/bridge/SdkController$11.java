/*
 * Runs a deferred setup step for the controller: it logs the action, then calls performSetup with
 * the captured context, app key, action and partner list. If setup throws anything, it queues a
 * TaskManager$2 with the FIRST callback when a task manager exists. It then records the root cause
 * under the app key in the controller's cache and logs the failure together with the throwable.
 * decode rebuilds the log text from a static char table while holding XorCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.List;

final class SdkController$11
  extends Action
{
  private static char[] table = {};
  /**
   * Mixed into each character together with its position in decode; only the low 16 bits survive
   * the char cast.
   */
  private static long mask = -8318851383854708517L;
  private SdkController this$0;
  private String extraAction;
  private Context val$app;
  private String val$appKey;
  private List val$partnerInfo;

  SdkController$11(SdkController paramController, String paramString, Context paramContext, String paramString2, List paramList)
  {
    this.this$0 = paramController;
    this.extraAction = paramString;
    this.val$app = paramContext;
    this.val$appKey = paramString2;
    this.val$partnerInfo = paramList;
  }
  
  @Override
  public final void execute()
  {
    // indexOf over an empty range returns -1, so start is 0.
    int start = TextUtils.indexOf("", '0', 0, 0) + 1;
    float length = PointF.length(0.0F, 0.0F);
    Logger.log(decode(start, (char)(44674 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16).intern(), decode(Drawable.resolveOpacity(0, 0) + 16, (char)Gravity.getAbsoluteGravity(0, 0), 22 - TextUtils.indexOf("", '0', 0)).intern() + this.extraAction);
    try
    {
      SdkController.performSetup(this.this$0, this.val$app, this.val$appKey, this.extraAction, this.val$partnerInfo);
      return;
    }
    catch (Throwable localThrowable)
    {
      // The task manager can be null here, and then the FIRST notification is skipped, while the
      // cache write and the log still run.
      if (SdkController.getTaskManager(this.this$0) != null) {
        TaskQueue.submit(new TaskManager$2(SdkController.getTaskManager(this.this$0), this.extraAction, Task.TaskCallback.FIRST));
      }
      // Stores the string form of the root cause, not of the top-level throwable, keyed by the app
      // key.
      SdkController.getCache(this.this$0).put(this.val$appKey, ErrorLogger.getRootCause(localThrowable).toString());
      long threadTime = SystemClock.currentThreadTimeMillis();
      // The first offset is 1 minus the sign of (thread time + 1), so it is 0 for any non-negative
      // thread time.
      ErrorLogger.logInternal(decode(1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1), (char)(44674 - Color.green(0)), 16 - KeyEvent.getDeadChar(0, 0)).intern(), decode((ViewConfiguration.getWindowTouchSlop() >> 8) + 39, (char)(Color.rgb(0, 0, 0) + 16777216), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 25).intern() + this.extraAction, localThrowable, true, true, true);
    }
  }

  // decodes an obfuscated string constant from the character table
  private static String decode(int offset, char key, int length)
  {
    String result;
    synchronized (XorCipher.lock)
    {
      char[] chars = new char[length];
      XorCipher.index = 0;
      // Reads length entries starting at offset, so offset + length must stay within table.
      while (XorCipher.index < length)
      {
        chars[XorCipher.index] = (char)(int)(table[XorCipher.index + offset] ^ XorCipher.index * mask ^ key);
        XorCipher.index++;
      }
      result = new String(chars);
    }
    return result;
  }
}
