/*
 * Holds extra inputs for AdAdapterFactory.createAdapter: the adapters already created, a
 * PropertyChangeSupport, and the Activity held weakly. Every getter returns null until its setter
 * is called.
 */
package com.ixtenix.inventory.navidad.core.factories;

import android.app.Activity;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Custom parameters for {@link AdAdapterFactory}
 */
public class AdAdapterFactoryCustomParameters {
    private List<AdAdapter> existingAdapters;
    private PropertyChangeSupport propertyChangeSupport;
    /**
     * Held as a WeakReference so this object does not keep the Activity alive; get() on it can
     * return null once the Activity is collected.
     */
    private WeakReference<Activity> activity;

    public List<AdAdapter> getExistingAdapters() {
        return existingAdapters;
    }

    public void setExistingAdapters(List<AdAdapter> existingAdapters) {
        this.existingAdapters = existingAdapters;
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }

    public void setPropertyChangeSupport(PropertyChangeSupport propertyChangeSupport) {
        this.propertyChangeSupport = propertyChangeSupport;
    }

    public WeakReference<Activity> getActivity() {
        return activity;
    }

    public void setActivity(WeakReference<Activity> activity) {
        this.activity = activity;
    }
}
