/*
 * Dagger factory that supplies an X509TrustManager by handing the Application to
 * NetworkModule.provideX509TrustManager. get() resolves the Application and calls the module each
 * time, and no trust manager is held here.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;
import javax.net.ssl.X509TrustManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrustManagerFactory2 implements Factory<X509TrustManager> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;

    public TrustManagerFactory2(NetworkModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public X509TrustManager get() {
        return provideTrustManager(module, applicationProvider.get());
    }

    public static TrustManagerFactory2 create(NetworkModule module, Provider<Application> applicationProvider) {
        return new TrustManagerFactory2(module, applicationProvider);
    }

    /**
     * A null trust manager from the module is rejected with a NullPointerException, so this
     * binding never yields null to its consumers.
     */
    public static X509TrustManager provideTrustManager(NetworkModule instance, Application application) {
        return Preconditions.checkNotNullFromProvides(instance.provideX509TrustManager(application));
    }
}
