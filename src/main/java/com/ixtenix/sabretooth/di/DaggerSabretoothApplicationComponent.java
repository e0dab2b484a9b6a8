/*
 * Implements the application component through a Factory that rejects null arguments and builds an
 * implementation. The implementation stores only the application context. getContext returns it,
 * and inject leaves the application untouched. The Application argument is checked for null but
 * not kept.
 */
package com.ixtenix.sabretooth.di;

import android.app.Application;
import android.content.Context;

import com.ixtenix.sabretooth.SabretoothApplication;

import dagger.internal.Preconditions;

/**
 * The application component: holds the two bound instances; the application has no injected
 * members.
 */
public final class DaggerSabretoothApplicationComponent {
  private DaggerSabretoothApplicationComponent() {
  }

  public static SabretoothApplicationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SabretoothApplicationComponent.Factory {
    @Override
    public SabretoothApplicationComponent create(Context applicationContext,
        Application application) {
      // A null argument throws NullPointerException here, before any component object exists.
      Preconditions.checkNotNull(applicationContext);
      Preconditions.checkNotNull(application);
      return new SabretoothApplicationComponentImpl(applicationContext, application);
    }
  }

  private static final class SabretoothApplicationComponentImpl implements SabretoothApplicationComponent {
    private final Context applicationContext;

    private final SabretoothApplicationComponentImpl sabretoothApplicationComponentImpl = this;

    private SabretoothApplicationComponentImpl(Context applicationContextParam,
        Application applicationParam) {
      this.applicationContext = applicationContextParam;
    }

    /**
     * Every activity component built on this one gets its Context through this method.
     */
    @Override
    public Context getContext() {
      return applicationContext;
    }

    @Override
    public void inject(SabretoothApplication application) {
    }
  }
}
