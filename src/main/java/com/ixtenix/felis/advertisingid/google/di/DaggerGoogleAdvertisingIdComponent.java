/*
 * Dagger component that injects GoogleAdvertisingIdRetriever with the default dispatcher from a
 * FelisCoreComponent. It is built through factory().create(core), which rejects a null core. On
 * each inject call, the component asks the core for its default dispatcher and requires that
 * result to be non-null. It then writes the dispatcher through DispatcherInjector. Nothing is
 * cached between calls.
 */
package com.ixtenix.felis.advertisingid.google.di;

import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.advertisingid.google.DispatcherInjector;
import com.ixtenix.felis.advertisingid.google.GoogleAdvertisingIdRetriever;

import dagger.internal.Preconditions;

public final class DaggerGoogleAdvertisingIdComponent implements GoogleAdvertisingIdComponent {
  private final DaggerGoogleAdvertisingIdComponent self = this;

  private final FelisCoreComponent component;

  private DaggerGoogleAdvertisingIdComponent(FelisCoreComponent component) {
    this.component = component;
  }

  public static GoogleAdvertisingIdComponent.Factory factory() {
    return new BuilderImpl();
  }

  @Override
  public void inject(GoogleAdvertisingIdRetriever googleAdvertisingId) {
    injectGoogleAdvertisingId(googleAdvertisingId);
  }

  private GoogleAdvertisingIdRetriever injectGoogleAdvertisingId(
      GoogleAdvertisingIdRetriever instance) {
    // checkNotNullFromComponent throws if the core component returns null for its dispatcher.
    DispatcherInjector.injectDispatcher(instance, Preconditions.checkNotNullFromComponent(component.getDefaultDispatcher()));
    return instance;
  }

  public static final class BuilderImpl implements GoogleAdvertisingIdComponent.Factory {
    private BuilderImpl() {}

    @Override
    public GoogleAdvertisingIdComponent create(FelisCoreComponent component) {
      // A null core component fails here, at creation time, rather than later during injection.
      Preconditions.checkNotNull(component);
      return new DaggerGoogleAdvertisingIdComponent(component);
    }
  }
}
