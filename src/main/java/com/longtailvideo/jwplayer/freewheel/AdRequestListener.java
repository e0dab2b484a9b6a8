/*
 * Callback that reports whether a FreeWheel ad request succeeded or failed.
 */
package com.longtailvideo.jwplayer.freewheel;

interface AdRequestListener {
  void onRequestFailed();
  void onRequestSucceeded();
}
