/*
 * Deferred init step: it builds an AppInfo from the context, nickname and handler, then passes
 * that AppInfo to startInit with the app key, app name and provider, and with the boolean argument
 * set to true.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class SdkController$5
  extends Action
{
  private SdkController this$0;
  private Context val$app;
  private String val$nick;
  private BaseApiHandler val$handler;
  private String val$appKey;
  private String val$appName;
  private SdkProvider val$dev;

  SdkController$5(SdkController paramController, Context paramContext, String paramString, BaseApiHandler paramBaseApiHandler, String paramString2, String paramString3, SdkProvider paramDev)
  {
    this.this$0 = paramController;
    this.val$app = paramContext;
    this.val$nick = paramString;
    this.val$handler = paramBaseApiHandler;
    this.val$appKey = paramString2;
    this.val$appName = paramString3;
    this.val$dev = paramDev;
  }
  
  @Override
  public final void execute()
  {
    // The AppInfo must exist before startInit, which receives it; the same handler goes to both
    // calls.
    AppInfo localAppInfo = SdkController.createAppInfo(this.this$0, this.val$app, this.val$nick, this.val$handler);
    SdkController.startInit(this.this$0, this.val$app, this.val$appKey, this.val$appName, this.val$dev, localAppInfo, true, this.val$handler);
  }
}
