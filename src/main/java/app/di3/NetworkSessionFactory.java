/*
 * Supplies a Retrofit instance by passing the Application, an OkHttpClient and a
 * GsonConverterFactory to a NetworkModule provider method. Retrofit is the type that
 * ModuleCacheFactory, ModuleRegistryFactory and ModuleSessionFactory take from their providers.
 * get() resolves the three providers in order and delegates to the static provideNetworkSession,
 * where a null module result becomes NullPointerException.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds an ApiClient, the type the ServiceModule-backed factories here take as their session.
 * Application, OkHttpClient and GsonConverterFactory are resolved lazily.
 */
public final class NetworkSessionFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the OkHttpClient passed second to the module method.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> configProvider;

  public NetworkSessionFactory(NetworkModule module, Provider<Application> applicationProvider,
      Provider<OkHttpClient> clientProvider, Provider<GsonConverterFactory> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  public static NetworkSessionFactory create(NetworkModule module,
      Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> configProvider) {
    return new NetworkSessionFactory(module, applicationProvider, clientProvider, configProvider);
  }

  public static Retrofit provideNetworkSession(NetworkModule instance, Application application,
      OkHttpClient client, GsonConverterFactory config) {
    return Preconditions.checkNotNullFromProvides(instance.provideApigeeMsAdapter(application, client, config));
  }

  @Override
  public Retrofit get() {
    // Nothing is stored between calls, so each call resolves all three providers and asks the
    // module for a Retrofit again.
    return provideNetworkSession(module, applicationProvider.get(), clientProvider.get(), configProvider.get());
  }
}
