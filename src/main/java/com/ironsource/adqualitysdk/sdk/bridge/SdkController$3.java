/*
 * Starts tracking for one app session. It skips the work when there is no AppInfo or the provider
 * is already pending; otherwise it queues a TaskManager$4 with the init reason and the tracking
 * flag. When the device is ready, it logs the partner and whether tracking is on, then starts the
 * API handler. If Services reports disabled, it also processes the entry and may mark the provider
 * pending. When the device is not ready, it queues SdkController$3$1 instead. this$0 and info are
 * package-visible because SdkController$3$1 reads them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewConfiguration;

final class SdkController$3
  extends Action
{
  /**
   * XORed into every decoded char along with position times key; only its low 16 bits matter after
   * the char cast.
   */
  private static long cipherMask = -5781784995539463024L;
  final SdkController this$0;
  final AppInfo info;
  private SdkProvider val$dev;
  private String val$initReason;
  private boolean val$doTrack;
  private String val$partnerName;
  private BaseApiHandler val$handler;
  private Context val$context;

  SdkController$3(SdkController paramController, AppInfo paramInfo, SdkProvider paramDev, String paramString, boolean paramBoolean, String paramString2, BaseApiHandler paramBaseApiHandler, Context paramContext)
  {
    this.this$0 = paramController;
    this.info = paramInfo;
    this.val$dev = paramDev;
    this.val$initReason = paramString;
    this.val$doTrack = paramBoolean;
    this.val$partnerName = paramString2;
    this.val$handler = paramBaseApiHandler;
    this.val$context = paramContext;
  }
  
  @Override
  public final void execute()
  {
    // The null check has to come first, and a provider already in the pending set makes repeated
    // calls return here.
    if ((this.info == null) || (SdkController.getPendingSet(this.this$0).contains(this.val$dev))) {
      return;
    }
    TaskQueue.submit(new TaskManager$4(SdkController.getTaskManager(this.this$0), this.val$initReason, this.info, this.val$doTrack));
    if (SdkController.isDeviceReady(this.info))
    {
      String tag = decode("", 25391 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();
      StringBuilder message = new StringBuilder().append(decode("", 4801 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern()).append(this.val$partnerName).append(decode("", Color.red(0) + 20323).intern());
      String reason;
      if (this.val$doTrack)
      {
        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The key is 36480 minus the sign of the timeout, for example 36479 for a positive
        // timeout.
        reason = decode("", 36480 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1)).intern();
      }
      else
      {
        reason = decode("", 17623 - Color.alpha(0)).intern();
      }
      DebugLog.log(tag, message.append(reason).toString());
      this.val$handler.start();
      // When Services is enabled, nothing more happens here after the handler starts.
      if (!Services.getInstance().isEnabled())
      {
        SdkController.processEntry(this.this$0, this.info, this.val$partnerName);
        // The provider is added to the pending set only when hasPending is false for the session;
        // only then does a later call with the same provider stop at the top.
        if (!SdkController.hasPending(this.this$0, this.info.getSessionId())) {
          SdkController.getPendingSet(this.this$0).add(this.val$dev);
        }
      }
    }
    else
    {
      TaskQueue.submit(new SdkController$3$1(this));
    }
  }

  // decodes an obfuscated string constant with a position-dependent xor key
  private static String decode(String encoded, int key)
  {
    // encoded must be non-null, because chars.length is read below.
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    String result;
    synchronized (KeyedXorCipher.lock)
    {
      KeyedXorCipher.key = key;
      char[] output = new char[chars.length];
      KeyedXorCipher.index = 0;
      while (KeyedXorCipher.index < chars.length)
      {
        // Char i becomes chars[i] ^ (i * key) ^ cipherMask, cut to 16 bits, so at i = 0 only the
        // low 16 bits of cipherMask change the char.
        output[KeyedXorCipher.index] = (char)(int)(chars[KeyedXorCipher.index] ^ KeyedXorCipher.index * KeyedXorCipher.key ^ cipherMask);
        KeyedXorCipher.index++;
      }
      result = new String(output);
    }
    return result;
  }
}
