/*
 * Exposes the topmost renderer view, as RendererControllerImpl does from its view stack.
 */
package com.ixtenix.inventory.renderer.core;

import com.ixtenix.inventory.renderer.view.RendererView;

public interface BaseComponentProvider {

    RendererView getTopView();

}
