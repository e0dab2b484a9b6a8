package com.ixtenix.funnetworks;

import android.content.Context;

import com.ixtenix.felis.core.util.ChinaUtil;

/**
 * Whether this is the China build: the app's "china_build" flag, as felis ChinaUtil reads it.
 */
public class ChinaHelper {

    /**
     * A static entry point, so Java callers need not go through the Kotlin object's INSTANCE.
     */
    public static boolean isChinaBuild(Context context) {
        return ChinaUtil.INSTANCE.isChinaBuild(context);
    }
}
