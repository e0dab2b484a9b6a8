/*
 * Exposes a few core services to the error-reporting code by forwarding each getter to a core
 * component passed in at creation. Instances come only from the nested factory, which refuses a
 * null core. Every getter reads through on each call and holds nothing itself, and each fails fast
 * with an exception if the core hands back null.
 */
package com.ixtenix.felis.errorreporting.bugsnag;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.core.info.EnvironmentInfoInternal;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.legacy.CountryManager;

import dagger.internal.Preconditions;

public final class ErrorReportingComponentImpl implements BugsnagComponent {

  /**
   * The single source for every getter; it is fixed at construction and never replaced.
   */
  private final FelisCoreComponent component;

  private final ErrorReportingComponentImpl self = this;

  private ErrorReportingComponentImpl(FelisCoreComponent component) {
    this.component = component;
  }

  /**
   * The constructor is private, so this factory is the only way to obtain an instance.
   */
  public static BugsnagComponent.BugsnagComponentFactory builder() {
    return new ErrorReportingComponentBuilder();
  }

  @Override
  public CountryManager getCountryManager() {
    // Dagger's checkNotNullFromComponent throws NullPointerException when the core returns null,
    // rather than passing null on to callers.
    return Preconditions.checkNotNullFromComponent(component.getCountryManager());
  }

  @Override
  public EnvironmentInfoInternal getEnvironmentInfo() {
    return Preconditions.checkNotNullFromComponent(component.getEnvironmentInfoInternal$application_unityRelease());
  }

  @Override
  public Config getConfig() {
    return Preconditions.checkNotNullFromComponent(component.getConfig());
  }

  @Override
  public Session getSession() {
    return Preconditions.checkNotNullFromComponent(component.getSession$application_unityRelease());
  }

  public static final class ErrorReportingComponentBuilder implements BugsnagComponent.BugsnagComponentFactory {

    private ErrorReportingComponentBuilder() {
    }

    @Override
    public BugsnagComponent create(FelisCoreComponent component) {
      // Rejecting null here means a missing core fails at creation instead of at the first getter
      // call.
      Preconditions.checkNotNull(component);
      return new ErrorReportingComponentImpl(component);
    }
  }
}
