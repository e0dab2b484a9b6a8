/*
 * Contract for turning a method URI into an action.
 */
package com.ixtenix.inventory.renderer.parser;

import android.net.Uri;

import java.io.UnsupportedEncodingException;

public interface O7MethodParser {

    void parseMethodUri(Uri methodUri) throws NoSuchMethodException, MethodException, UnsupportedEncodingException;

}
