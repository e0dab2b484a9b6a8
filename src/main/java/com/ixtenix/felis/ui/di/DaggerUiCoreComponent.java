/*
 * Implements UiCoreComponent on top of the FelisCoreComponent given to factory().create, which
 * rejects null. The screen orientation binding is wrapped in DoubleCheck at construction. As a
 * result, getScreenOrientation and every injected WebViewFragment share one ScreenOrientation for
 * the life of this component. The connectivity observer, compliance and display obstructions
 * members are fetched from the core component again on each injection.
 */
package com.ixtenix.felis.ui.di;

import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.ui.orientation.ScreenOrientation;
import com.ixtenix.felis.ui.webview.WebViewFragment;
import com.ixtenix.felis.ui.webview.WebViewFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUiCoreComponent implements UiCoreComponent {
  private final DaggerUiCoreComponent uiCoreComponent = this;

  private Provider<ScreenOrientation> provideScreenOrientationProvider;

  private final FelisCoreComponent felisCoreComponent;

  private DaggerUiCoreComponent(FelisCoreComponent felisCoreComponent) {

    this.felisCoreComponent = felisCoreComponent;
    initialize(felisCoreComponent);

  }

  public static UiCoreComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final FelisCoreComponent felisCoreComponent) {
    // DoubleCheck memoizes the result: the first get runs ScreenOrientationFactory and later gets
    // return that same object.
    this.provideScreenOrientationProvider = DoubleCheck.provider(ScreenOrientationFactory.create());
  }

  @Override
  public ScreenOrientation getScreenOrientation() {
    return provideScreenOrientationProvider.get();
  }

  @Override
  public void inject(WebViewFragment fragment) {
    injectWebViewFragment(fragment);
  }

  private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
    // Orientation is injected first, from the memoized provider, and then the three members from
    // the core component, in this order.
    WebViewFragmentMembersInjector.injectOrientation(instance, provideScreenOrientationProvider.get());
    // Each core getter result goes through checkNotNullFromComponent. A null from the core
    // component therefore fails the injection with a NullPointerException rather than leaving the
    // fragment field null.
    WebViewFragmentMembersInjector.injectConnectivityObserver(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getConnectivityObserver()));
    WebViewFragmentMembersInjector.injectCompliance(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getCompliance$application_unityRelease()));
    WebViewFragmentMembersInjector.injectDisplayObstructions(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getDisplayObstructions()));
    return instance;
  }

  public static final class Factory implements UiCoreComponent.Factory {
    private Factory() {
    }

    @Override
    public UiCoreComponent create(FelisCoreComponent felisCoreComponent) {
      Preconditions.checkNotNull(felisCoreComponent);
      return new DaggerUiCoreComponent(felisCoreComponent);
    }
  }
}
