/*
 * Hook that ViewStackImpl runs on every view before it is pushed.
 */
package com.ixtenix.inventory.renderer.view.manager.maintainer;

import com.ixtenix.inventory.renderer.view.RendererView;

public interface RendererViewDecorator {

  void apply(RendererView rendererView);
}
