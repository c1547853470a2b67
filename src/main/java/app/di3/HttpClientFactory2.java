package app.di3;

import android.app.Application;

import java.util.Set;

import javax.inject.Provider;

import client.NetworkClient;
import network.ApiAdapter;
import network.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory2 implements Factory<ApiService> {
  private final NetworkModule networkModule;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the NetworkClient that provideBaseAdapter receives as its second argument.
   */
  private final Provider<NetworkClient> preferencesProvider;

  /**
   * The whole set of error handlers is handed to provideBaseAdapter. This class neither inspects
   * nor filters it.
   */
  private final Provider<Set<ApiAdapter.ErrorHandler>> interceptorsProvider;

  public HttpClientFactory2(NetworkModule networkModule,
      Provider<Application> applicationProvider, Provider<NetworkClient> preferencesProvider,
      Provider<Set<ApiAdapter.ErrorHandler>> interceptorsProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  public static HttpClientFactory2 createHttpClientFactory(NetworkModule networkModule,
      Provider<Application> applicationProvider, Provider<NetworkClient> preferencesProvider,
      Provider<Set<ApiAdapter.ErrorHandler>> interceptorsProvider) {
    return new HttpClientFactory2(networkModule, applicationProvider, preferencesProvider, interceptorsProvider);
  }

  public static ApiService provideHttpClient(NetworkModule instance, Application application,
      NetworkClient preferences, Set<ApiAdapter.ErrorHandler> interceptors) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseAdapter(application, preferences, interceptors));
  }

  @Override
  public ApiService get() {
    // Each get() re-resolves the Application, client and handler set, then calls the module again.
    // Nothing is cached here.
    return provideHttpClient(networkModule, applicationProvider.get(), preferencesProvider.get(), interceptorsProvider.get());
  }
}
