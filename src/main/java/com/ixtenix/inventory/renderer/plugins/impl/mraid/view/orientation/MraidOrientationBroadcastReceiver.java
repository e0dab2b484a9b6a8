/*
 * Turns system configuration-change broadcasts into orientation callbacks, forwarding only those
 * where the display rotation differs from the last one seen. register must run before any
 * broadcast is handled, and unregister detaches the receiver; the stored context doubles as the
 * "registered" flag.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.view.orientation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;

public class MraidOrientationBroadcastReceiver extends BroadcastReceiver {

    private Context context;

    private Integer previousRotation = null;
    private MraidOrientationChangedListener mraidOrientationChangedListener;

    public MraidOrientationBroadcastReceiver(MraidOrientationChangedListener mraidOrientationChangedListener) {
        this.mraidOrientationChangedListener = mraidOrientationChangedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No stored context means not yet registered or already unregistered, so late broadcasts
        // are dropped.
        if (this.context == null) {
            return;
        }

        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            final int rotation = windowManager.getDefaultDisplay().getRotation();
            // previousRotation starts null, so the first configuration change always notifies;
            // later ones notify only on a rotation change, so a change that keeps the rotation,
            // such as a locale change, is ignored.
            if (previousRotation == null || previousRotation != rotation) {
                previousRotation = rotation;
                mraidOrientationChangedListener.onOrientationChanged();
            }
        }
    }

    public void register(Context context) {
        this.context = context.getApplicationContext();

        if (this.context != null) {
            this.context.registerReceiver(this, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        }
    }

    public void unregister() {
        if (this.context != null) {
            // Clearing the context makes a second unregister a no-op.
            this.context.unregisterReceiver(this);
            this.context = null;
        }
    }
}
