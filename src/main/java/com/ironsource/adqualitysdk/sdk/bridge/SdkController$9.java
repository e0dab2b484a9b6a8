/*
 * Setup step: it stores the current session from ConfigProvider on the controller, then starts
 * async setup with the registry keys and the completion Runnable. Last, it registers
 * SdkController$9$3 so that the session is refreshed and onSetupDone runs once config is ready.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class SdkController$9
  extends Action
{
  /**
   * Package-visible because SdkController$9$3 reaches the controller through this field.
   */
  final SdkController this$0;
  private Context val$app;
  private Runnable val$onSetupDone;

  SdkController$9(SdkController paramController, Context paramContext, Runnable paramRunnable)
  {
    this.this$0 = paramController;
    this.val$app = paramContext;
    this.val$onSetupDone = paramRunnable;
  }
  
  @Override
  public final void execute()
  {
    SdkController.setSession(this.this$0, ConfigProvider.getInstance().getSession());
    SdkController.startAsync(this.this$0, this.val$app, ClassNameRegistry.getKeys(), this.val$onSetupDone);
    // The ready listener is registered only after startAsync has been called.
    ConfigProvider.getInstance().addListener(new SdkController$9$3(this));
  }
}
