package com.ixtenix.funnetworks.util;

import android.content.Context;

import androidx.core.content.FileProvider;

/**
 * The app's file provider, which shares files with other apps (e.g. attachments of a message).
 * Its authority is "<package>.funnetworks.fileprovider" (see the manifest).
 */
public class FunnetworkFileProvider extends FileProvider {

    /**
     * Has to equal the provider's authority in the manifest; content URIs built with any other
     * name do not resolve.
     */
    public static String getFileProviderAuth(Context context) {
        return context.getPackageName() + ".funnetworks.fileprovider";
    }
}
