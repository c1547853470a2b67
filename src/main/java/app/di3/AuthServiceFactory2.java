/*
 * Supplies a BiometricAuthenticator by calling AppProvidersModule's provideRemoteConfig with
 * AccountPreferences and the Application. The factory holds both providers and resolves them on
 * every get(), calling the module each time. Any sharing of a single instance therefore has to
 * come from the providers or the module, not from this class.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.support.BiometricAuthenticator;
import preferences.AccountPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthServiceFactory2 implements Factory<BiometricAuthenticator> {
    private final AppProvidersModule module;
    /**
     * Source of the AccountPreferences that reach the module as its first argument.
     */
    private final Provider<AccountPreferences> storeProvider;
    private final Provider<Application> applicationProvider;

    public AuthServiceFactory2(AppProvidersModule module, Provider<AccountPreferences> storeProvider, Provider<Application> applicationProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.applicationProvider = applicationProvider;
    }

    public static AuthServiceFactory2 create(AppProvidersModule module, Provider<AccountPreferences> storeProvider, Provider<Application> applicationProvider) {
        return new AuthServiceFactory2(module, storeProvider, applicationProvider);
    }

    public static BiometricAuthenticator provide(AppProvidersModule module, AccountPreferences preferences, Application application) {
        // A null from the module is turned into a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideRemoteConfig(preferences, application));
    }

    @Override
    public BiometricAuthenticator get() {
        return provide(module, storeProvider.get(), applicationProvider.get());
    }
}
