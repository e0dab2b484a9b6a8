/*
 * A Dagger-style NavigationComponent that builds a Navigation for one FragmentActivity out of a
 * FelisCoreComponent. The nested builder checks both arguments and constructs the component, which
 * stores them and sets up two scope providers. Each getNavigation call assembles a new
 * NavigationImpl from the activity, a fresh DeepLinkResolver, a new NavigationResultHandler, a
 * NavigationBackground from ScreenCaptureModule and a lazily resolved main-immediate scope.
 * Nothing is cached between calls.
 */
package com.ixtenix.felis.navigation.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.navigation.Navigation;
import com.ixtenix.felis.navigation.impl.DeepLinkResolver;
import com.ixtenix.felis.navigation.impl.NavigationImpl;
import com.ixtenix.felis.navigation.impl.NavigationResultHandler;
import com.ixtenix.felis.navigation.impl.background.NavigationBackground;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"unchecked", "rawtypes"})

public final class NavigationComponentProvider extends NavigationComponent {
  private final NavigationComponentProvider self = this;

  private Provider<CoroutineScope> mainScopeProvider;

  private Provider<CoroutineScope> mainImmediateScopeProvider;

  private final FragmentActivity activity;

  private final FelisCoreComponent component;

  private NavigationComponentProvider(FelisCoreComponent component,
      FragmentActivity activityParam) {

    this.activity = activityParam;
    this.component = component;
    // Runs after the fields are assigned. The scope providers must exist before getNavigation,
    // which reads them through DoubleCheck.lazy.
    initialize(component, activityParam);

  }

  public static NavigationComponent.Factory builder() {
    return new NavigationComponentBuilderImpl();
  }

  private void initialize(final FelisCoreComponent component,
      final FragmentActivity activityParam) {
    this.mainScopeProvider = new MainScopeProvider(component);
    this.mainImmediateScopeProvider = new MainImmediateScopeProvider(component);
  }

  private DeepLinkResolver createNavigationRouter() {
    // checkNotNullFromComponent fails fast with an exception if the core component returns null,
    // instead of passing null on to the resolver.
    return new DeepLinkResolver(Preconditions.checkNotNullFromComponent(component.getContext()));
  }

  private NavigationBackground createBackgroundNavigation() {
    // The background object gets the main scope, while NavigationImpl in createNavigation gets the
    // main-immediate scope. Both scopes are resolved from the core component only when first used.
    return ScreenCaptureModule.provideScreenCapture(Preconditions.checkNotNullFromComponent(
        component.getContext()), Preconditions.checkNotNullFromComponent(component.getEnvironmentInfo()), Preconditions.checkNotNullFromComponent(component.getMainDispatcher()), Preconditions.checkNotNullFromComponent(component.getDefaultDispatcher()), DoubleCheck.lazy(mainScopeProvider));
  }

  private NavigationImpl createNavigation() {
    return new NavigationImpl(activity, createNavigationRouter(), new NavigationResultHandler(), createBackgroundNavigation(), DoubleCheck.lazy(mainImmediateScopeProvider));
  }

  @Override
  public Navigation getNavigation() {
    return createNavigation();
  }

  public static final class NavigationComponentBuilderImpl implements NavigationComponent.Factory {
    private NavigationComponentBuilderImpl() {
    }

    @Override
    public NavigationComponent create(FelisCoreComponent feliscoreComponent,
        FragmentActivity activityParam) {
      // Both arguments are rejected when null before the component is built, so an instance never
      // holds a null activity or core component.
      Preconditions.checkNotNull(feliscoreComponent);
      Preconditions.checkNotNull(activityParam);
      return new NavigationComponentProvider(feliscoreComponent, activityParam);
    }
  }

  public static final class MainScopeProvider implements Provider<CoroutineScope> {
    private final FelisCoreComponent component;

    public MainScopeProvider(FelisCoreComponent component) {
      this.component = component;
    }

    @Override
    public CoroutineScope get() {
      // Asks the core component on every get(). The DoubleCheck.lazy wrappers around this provider
      // make that happen at most once per wrapper.
      return Preconditions.checkNotNullFromComponent(component.getMainCoroutineScope());
    }
  }

  public static final class MainImmediateScopeProvider implements Provider<CoroutineScope> {
    private final FelisCoreComponent component;

    public MainImmediateScopeProvider(FelisCoreComponent component) {
      this.component = component;
    }

    @Override
    public CoroutineScope get() {
      return Preconditions.checkNotNullFromComponent(component.getMainImmediateCoroutineScope());
    }
  }
}
