/*
 * Contract for a processor that drives one ad adapter through a load attempt and reports how it
 * ended. Types tells apart the processor variants, and States lists the outcomes load returns.
 */
package com.ixtenix.inventory.navidad.core.selection.processors;

import android.app.Activity;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;

import java.util.Map;

/**
 * Loads an ad through a single ad adapter and reports the resulting state.
 */
public interface AdSelectorProcessor {

    enum Types {
        common,
        hbLoader,
        hbRenderer
    }

    /**
     * load returns one of these values. active is the in-progress value, and it can still be
     * returned if the wait for the adapter ends early.
     */
    enum States {
        active,
        loaded,
        failed,
        timeout,
        stopped
    }

    Types getType();

    States load(SelectionContext selectionContext, SelectorControllerContext selectorControllerContext,
            Activity activity, int position, Map<String, Object> rtbInformation);

    AdAdapter getAdAdapter();

}
