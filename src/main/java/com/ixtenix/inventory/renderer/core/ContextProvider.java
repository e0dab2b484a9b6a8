/*
 * Supplies the current activity and the application context to renderer components.
 */
package com.ixtenix.inventory.renderer.core;

import android.app.Activity;
import android.content.Context;

public interface ContextProvider {

    Activity getActivity();

    Context getApplicationContext();
}
