/*
 * Retries a load after a storage change. On a change notification it removes itself from the
 * sender's storage, so later changes do not trigger it again, and then calls loadFromNetwork with
 * the same descriptor and callback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DataLoaderTaskListener implements Listener {
  private DataLoaderTask outer;
  private EncodedDescriptor descriptor;
  private StringCallback stringCallback;

  DataLoaderTaskListener(DataLoaderTask outer, EncodedDescriptor descriptor, StringCallback callback) {
    this.outer = outer;
    this.descriptor = descriptor;
    this.stringCallback = callback;
  }

  @Override
  public final void onChanged() {
    this.outer.parent.loader.callback.getStorage().removeListener(this);
    this.outer.parent.loader.loadFromNetwork(this.descriptor, this.stringCallback);
  }
}
