/*
 * Fills the four injected fields of an existing WebViewFragment. The constructor stores one
 * provider per dependency, and injectMembers pulls a value from each provider at injection time
 * and hands it to the matching static setter. The static inject methods write the field directly,
 * so they can be called on their own, for example with a test double, without building any
 * providers. Fields are written in place; nothing is returned or kept by this injector.
 */
package com.ixtenix.felis.ui.webview;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.legacy.DisplayObstructions;
import com.ixtenix.felis.ui.orientation.ScreenOrientation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewFragmentMembersInjector implements MembersInjector<WebViewFragment> {
    private final Provider<Compliance> complianceProvider;
    private final Provider<ConnectivityObserver> connectivityObserverProvider;
    private final Provider<DisplayObstructions> displayObstructionsProvider;
    private final Provider<ScreenOrientation> orientationProvider;

    @Override // dagger.MembersInjector
    public void injectMembers(WebViewFragment instance) {
        injectOrientation(instance, this.orientationProvider.get());
        injectConnectivityObserver(instance, this.connectivityObserverProvider.get());
        injectCompliance(instance, this.complianceProvider.get());
        injectDisplayObstructions(instance, this.displayObstructionsProvider.get());
    }

    /**
     * The parameter order is orientation, connectivity, compliance, obstructions, which differs
     * from the field declaration order. Callers must pass providers in this constructor order.
     */
    public WebViewFragmentMembersInjector(Provider<ScreenOrientation> provider, Provider<ConnectivityObserver> provider2, Provider<Compliance> provider3, Provider<DisplayObstructions> provider4) {
        this.orientationProvider = provider;
        this.connectivityObserverProvider = provider2;
        this.complianceProvider = provider3;
        this.displayObstructionsProvider = provider4;
    }

    public static MembersInjector<WebViewFragment> create(Provider<ScreenOrientation> provider, Provider<ConnectivityObserver> provider2, Provider<Compliance> provider3, Provider<DisplayObstructions> provider4) {
        return new WebViewFragmentMembersInjector(provider, provider2, provider3, provider4);
    }

    public static void injectOrientation(WebViewFragment instance, ScreenOrientation orientation) {
        instance.orientation = orientation;
    }

    public static void injectConnectivityObserver(WebViewFragment instance, ConnectivityObserver connectivityObserver) {
        instance.connectivityObserver = connectivityObserver;
    }

    public static void injectCompliance(WebViewFragment instance, Compliance compliance) {
        instance.compliance = compliance;
    }

    public static void injectDisplayObstructions(WebViewFragment instance, DisplayObstructions displayObstructions) {
        instance.displayObstructions = displayObstructions;
    }
}
