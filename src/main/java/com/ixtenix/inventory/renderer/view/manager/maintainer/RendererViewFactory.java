/*
 * Builds a renderer view for one type; ViewStackImpl holds one factory per type.
 */
package com.ixtenix.inventory.renderer.view.manager.maintainer;

import android.content.Context;

import com.ixtenix.inventory.renderer.view.RendererView;

public interface RendererViewFactory {

  RendererView createRendererView(Context context);
}
