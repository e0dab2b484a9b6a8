package com.ixtenix.felis.advertisingid.google.di;

import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.advertisingid.google.DispatcherInjector;
import com.ixtenix.felis.advertisingid.google.GoogleAdvertisingIdRetriever;

import dagger.internal.Preconditions;

/**
 * Component that only injects members; everything it supplies comes from the FelisCoreComponent
 * passed at creation.
 */
public final class GoogleAdvertisingIdComponent implements AdvertisingIdComponent {
  private final GoogleAdvertisingIdComponent self = this;

  private final FelisCoreComponent component;

  private GoogleAdvertisingIdComponent(FelisCoreComponent component) {
    this.component = component;
  }

  public static Factory2 builder() {
    return new BuilderImpl();
  }

  @Override
  public void inject(GoogleAdvertisingIdRetriever googleAdvertisingId) {
    injectGoogleAdvertisingId(googleAdvertisingId);
  }

  private GoogleAdvertisingIdRetriever injectGoogleAdvertisingId(
      GoogleAdvertisingIdRetriever instance) {
    // The core component must return a non-null default dispatcher; a null fails here with a
    // component-specific message instead of later at use.
    DispatcherInjector.injectDispatcher(instance, Preconditions.checkNotNullFromComponent(component.getDefaultDispatcher()));
    return instance;
  }

  public static final class BuilderImpl implements Factory2 {
    private BuilderImpl() {}

    @Override
    public AdvertisingIdComponent create(FelisCoreComponent component) {
      // Rejects a null core component at build time, so injection never dereferences null.
      Preconditions.checkNotNull(component);
      return new GoogleAdvertisingIdComponent(component);
    }
  }
}
