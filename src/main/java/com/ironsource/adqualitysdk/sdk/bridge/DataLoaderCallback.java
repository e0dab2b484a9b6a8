/*
 * Receives the asynchronous expiry result for one storage key. Only when the entry is expired and
 * ConfigProvider reports itself enabled does it start a fetch through UrlParamUtils.load with a
 * new DataLoaderTask; otherwise nothing happens.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DataLoaderCallback implements AsyncStorage.BooleanCallback {
  final DataLoader loader;
  /**
   * Holds the request parameter built in loadFromNetwork; the storage key is key.
   */
  private String cacheKey;
  private EncodedDescriptor descriptor;
  private String key;
  private StringCallback stringCallback;

  DataLoaderCallback(DataLoader outer, String cacheKey, EncodedDescriptor descriptor, String key, StringCallback callback) {
    this.loader = outer;
    this.cacheKey = cacheKey;
    this.descriptor = descriptor;
    this.key = key;
    this.stringCallback = callback;
  }

  @Override
  public final void onResult(boolean expired) {
    if ((ConfigProvider.getInstance().isEnabled()) && (expired)) {
      DataLoaderTask task = new DataLoaderTask(this);
      UrlParamUtils.load(task, this.cacheKey, this.descriptor, this.key, this.stringCallback);
    }
  }
}
