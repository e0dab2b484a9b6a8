/*
 * Lets subclasses react to an activity pausing or resuming by listening for property-change
 * events. The event name marks the lifecycle step and the new value carries the Activity. Only the
 * second constructor registers the instance as a listener; an instance built with the no-argument
 * constructor hears nothing until it is added elsewhere. Subclasses override onPause or onResume,
 * which do nothing by default.
 */
package com.ixtenix.inventory.navidad.adapters;

import android.app.Activity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class BaseProxy implements PropertyChangeListener {
    private static final String PROPERTY_CHANGE_ON_PAUSE = "property-change-on-pause";
    private static final String PROPERTY_CHANGE_ON_RESUME = "property-change-on-resume";

    public BaseProxy() {
        // default constructor
    }

    public BaseProxy(PropertyChangeSupport propertyChangeSupport) {
        propertyChangeSupport.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Names other than the two lifecycle constants are ignored. A null name throws
        // NullPointerException, since switching on a null String does.
        switch (evt.getPropertyName()) {
            case PROPERTY_CHANGE_ON_PAUSE:
                // The new value must be an Activity, or this cast throws ClassCastException; the
                // resume branch makes the same assumption.
                final Activity onPauseActivity = (Activity) evt.getNewValue();
                onPause(onPauseActivity);
                break;
            case PROPERTY_CHANGE_ON_RESUME:
                final Activity onResumeActivity = (Activity) evt.getNewValue();
                onResume(onResumeActivity);
                break;
        }
    }

    public void onResume(Activity activity) {
        // empty by default
    }

    public void onPause(Activity activity) {
        // empty by default
    }
}
