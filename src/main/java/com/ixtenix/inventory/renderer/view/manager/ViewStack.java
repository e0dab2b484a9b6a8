/*
 * Contract for a stack of renderer views shown in one container: push by instance or by type, pop,
 * read the top, pass on lifecycle and context changes, and clean up.
 */
package com.ixtenix.inventory.renderer.view.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.RendererViewTypes;

public interface ViewStack {
  void pushCreatedView(RendererView rendererView);

  RendererView pushNewView(RendererViewTypes type, Context context);

  RendererView popView();

  RendererView getTopView();

  ViewGroup getContainer();

  void cleanupStack();

  void onPause();

  void onResume();

  void updateContext(Context context);
}
