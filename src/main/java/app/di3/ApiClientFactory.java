/*
 * Supplies a Retrofit instance built by NetworkModule's provideNzPostLocatorAdapter from the
 * Application, an OkHttpClient and a Gson. It keeps three providers and, on every get(), pulls a
 * fresh value from each and calls the module again, so this factory caches nothing itself. The
 * static provide does the same from values the caller already holds.
 */
package app.di3;

import android.app.Application;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the OkHttpClient handed to the module as its network client.
     */
    private final Provider<OkHttpClient> endpointProvider;
    private final Provider<Gson> gsonProvider;

    public ApiClientFactory(NetworkModule module, Provider<Application> applicationProvider, Provider<OkHttpClient> endpointProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.endpointProvider = endpointProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ApiClientFactory create(NetworkModule module, Provider<Application> applicationProvider, Provider<OkHttpClient> endpointProvider, Provider<Gson> gsonProvider) {
        return new ApiClientFactory(module, applicationProvider, endpointProvider, gsonProvider);
    }

    public static Retrofit provide(NetworkModule module, Application application, OkHttpClient networkClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(module.provideNzPostLocatorAdapter(application, networkClient, gson));
    }

    @Override
    public Retrofit get() {
        // Arguments are evaluated left to right, so the application provider is queried before the
        // client and Gson providers.
        return provide(module, applicationProvider.get(), endpointProvider.get(), gsonProvider.get());
    }
}
