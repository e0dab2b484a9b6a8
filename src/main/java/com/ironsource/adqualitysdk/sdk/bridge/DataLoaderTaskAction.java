/*
 * Delivers a value to its StringCallback: perform calls onValue with the value given at
 * construction.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DataLoaderTaskAction extends Action {
  private StringCallback stringCallback;
  private String value;

  DataLoaderTaskAction(StringCallback stringCallback, String key, String value) {
    this.stringCallback = stringCallback;
    this.value = value;
  }

  @Override
  public final void perform() {
    this.stringCallback.onValue(this.value);
  }
}
