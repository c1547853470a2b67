package app.di3;

import android.app.Application;

import java.util.Set;

import javax.inject.Provider;

import network.NetworkClient;
import rest.Interceptors.Interceptor;
import rest.RestClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes the same inputs as the quick adapter factory but builds through the module's Rx adapter
 * method.
 */
public final class ApiClientWithSetFactory implements Factory<RestClient> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<NetworkClient> endpointProvider;
    private final Provider<Set<Interceptor>> interceptorsProvider;

    public ApiClientWithSetFactory(NetworkModule module, Provider<Application> applicationProvider, Provider<NetworkClient> endpointProvider, Provider<Set<Interceptor>> interceptorsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.endpointProvider = endpointProvider;
        this.interceptorsProvider = interceptorsProvider;
    }

    public static ApiClientWithSetFactory create(NetworkModule module, Provider<Application> applicationProvider, Provider<NetworkClient> endpointProvider, Provider<Set<Interceptor>> interceptorsProvider) {
        return new ApiClientWithSetFactory(module, applicationProvider, endpointProvider, interceptorsProvider);
    }

    /**
     * The interceptor set goes to the module as received, including when it is empty.
     */
    public static RestClient provide(NetworkModule module, Application application, NetworkClient networkClient, Set<Interceptor> interceptors) {
        return Preconditions.checkNotNullFromProvides(module.provideRxRestAdapter(application, networkClient, interceptors));
    }

    /**
     * All three providers are resolved again on each call, in argument order.
     */
    @Override
    public RestClient get() {
        return provide(module, applicationProvider.get(), endpointProvider.get(), interceptorsProvider.get());
    }
}
