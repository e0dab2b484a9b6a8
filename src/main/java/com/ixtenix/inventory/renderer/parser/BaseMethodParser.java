/*
 * Turns a method URI into a method name and parameters, then hands both to a subclass.
 */
package com.ixtenix.inventory.renderer.parser;

import android.net.Uri;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class BaseMethodParser implements O7MethodParser {

    @Override
    public void parseMethodUri(Uri methodUri) throws NoSuchMethodException, MethodException, UnsupportedEncodingException {
        String method = methodUri.getHost();
        Map<String, String> params = UrlUtils.splitQuery(methodUri);
        parseMethod(method, params);
    }

    protected abstract void parseMethod(String method, Map<String, String> params) throws NoSuchMethodException, MethodException;

}
