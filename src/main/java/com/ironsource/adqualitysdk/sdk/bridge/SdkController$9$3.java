/*
 * Runs when ConfigProvider signals ready: it refreshes the controller session from the provider,
 * logs a decoded message, then calls onSetupDone. The session is stored before onSetupDone runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

final class SdkController$9$3
  implements ReadyCallback
{
  private static char[] table = {};
  /**
   * Mixed into each table character with its position; only the low 16 bits survive the char cast.
   */
  private static long mask = 3641798813525076505L;
  private SdkController$9 this$1;

  SdkController$9$3(SdkController$9 param9)
  {
    this.this$1 = param9;
  }
  
  @Override
  public final void onReady()
  {
    SdkController.setSession(this.this$1.this$0, ConfigProvider.getInstance().getSession());
    String tag = decode(KeyEvent.normalizeMetaState(0), (char)(Color.rgb(0, 0, 0) + 16777216), 16 - ExpandableListView.getPackedPositionType(0L)).intern();
    int offset = 16 - Color.blue(0);
    char key = (char)(TextUtils.lastIndexOf("", '0') + 27169);
    long uptimeMillis = SystemClock.uptimeMillis();
    // With offset 16 and length 33 minus the sign of uptime, a positive uptime reads 32 entries,
    // table[16] through table[47].
    Logger.log(tag, decode(offset, key, 33 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern());
    SdkController.onSetupDone(this.this$1.this$0);
  }

  // decodes an obfuscated string constant from the character table
  private static String decode(int offset, char key, int length)
  {
    String result;
    synchronized (XorCipher.lock)
    {
      char[] chars = new char[length];
      XorCipher.index = 0;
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
