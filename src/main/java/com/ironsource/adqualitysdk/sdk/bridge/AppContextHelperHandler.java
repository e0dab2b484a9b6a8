/*
 * Runs messages on the given Looper's thread: a message whose what is 1 makes the owning
 * AppContextHelper process its pending messages, and any other message goes to Handler's default
 * handling.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AppContextHelperHandler extends Handler {

  private AppContextHelper outer;

  AppContextHelperHandler(AppContextHelper appContextHelper, Looper looper) {
    super(looper);
    outer = appContextHelper;
  }

  @Override
  public final void handleMessage(Message message) {
    if (message.what == 1) {
      AppContextHelper.processPendingMessages(this.outer);
      return;
    }
    super.handleMessage(message);
  }
}
