/*
 * Builds a ConnectivityObserver from an Android Context, the ApplicationState and a CoroutineScope
 * by delegating to NetworkModule.NetworkProviders. Unlike the LegacyModule-backed factories, it
 * holds no module instance, because the provider method is reached statically. get() pulls one
 * value from each of the three providers and hands them to the static provideConnectivityObserver,
 * which rejects a null result.
 */
package com.ixtenix.felis.core.di.module;

import android.content.Context;

import com.ixtenix.felis.core.applicationstate.ApplicationState;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ConnectivityObserverFactory implements Factory<ConnectivityObserver> {
    private final Provider<Context> contextProvider;

    private final Provider<ApplicationState> applicationStateProvider;

    private final Provider<CoroutineScope> scopeProvider;

    public ConnectivityObserverFactory(Provider<Context> contextProvider,
                                       Provider<ApplicationState> applicationStateProvider,
                                       Provider<CoroutineScope> scopeProvider) {
        this.contextProvider = contextProvider;
        this.applicationStateProvider = applicationStateProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public ConnectivityObserver get() {
        // Java evaluates arguments left to right, so the context is resolved first, then the
        // application state, then the scope. A new observer is requested from the module on every
        // call.
        return provideConnectivityObserver(contextProvider.get(), applicationStateProvider.get(), scopeProvider.get());
    }

    public static ConnectivityObserverFactory create(Provider<Context> contextProvider,
                                                     Provider<ApplicationState> applicationStateProvider,
                                                     Provider<CoroutineScope> scopeProvider) {
        return new ConnectivityObserverFactory(contextProvider, applicationStateProvider, scopeProvider);
    }

    public static ConnectivityObserver provideConnectivityObserver(Context context,
                                                            ApplicationState applicationState,
                                                            CoroutineScope scope) {
        // A null observer from the module causes a NullPointerException instead of being returned
        // to the caller.
        return Preconditions.checkNotNullFromProvides(NetworkModule.NetworkProviders.provideConnectivityObserver(context, applicationState, scope));
    }
}
