/*
 * Exposes integer width and height so CreativeSizeComparator can rank media files and companions
 * by area.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker;

public interface CreativeSizeElement {

    int getWidth();
    int getHeight();
}
