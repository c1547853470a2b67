/*
 * Supplies a Retrofit instance from NetworkModule's provideRxRestAdapter, given the Application,
 * an OkHttpClient and a set of Retrofit converter factories. Each get() resolves all three
 * providers in argument order and calls the module again, since nothing is stored here. The static
 * provide serves callers that already hold the three values.
 */
package app.di3;

import android.app.Application;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientWithSetFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<OkHttpClient> endpointProvider;
    /**
     * Yields a set of Retrofit Converter.Factory objects, which the module receives under the
     * parameter name interceptors.
     */
    private final Provider<Set<Converter.Factory>> interceptorsProvider;

    public ApiClientWithSetFactory(NetworkModule module, Provider<Application> applicationProvider, Provider<OkHttpClient> endpointProvider, Provider<Set<Converter.Factory>> interceptorsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.endpointProvider = endpointProvider;
        this.interceptorsProvider = interceptorsProvider;
    }

    public static ApiClientWithSetFactory create(NetworkModule module, Provider<Application> applicationProvider, Provider<OkHttpClient> endpointProvider, Provider<Set<Converter.Factory>> interceptorsProvider) {
        return new ApiClientWithSetFactory(module, applicationProvider, endpointProvider, interceptorsProvider);
    }

    public static Retrofit provide(NetworkModule module, Application application, OkHttpClient networkClient, Set<Converter.Factory> interceptors) {
        // A null from provideRxRestAdapter makes checkNotNullFromProvides throw
        // NullPointerException instead of returning it.
        return Preconditions.checkNotNullFromProvides(module.provideRxRestAdapter(application, networkClient, interceptors));
    }

    @Override
    public Retrofit get() {
        return provide(module, applicationProvider.get(), endpointProvider.get(), interceptorsProvider.get());
    }
}
