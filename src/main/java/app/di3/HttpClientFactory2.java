/*
 * Builds the Retrofit instance for Dagger from a NetworkModule, the Application, an OkHttpClient
 * and a set of Retrofit Converter.Factory objects. get() pulls each dependency from its Provider
 * in argument order and passes them to provideHttpClient. That method delegates to the module's
 * provideBaseAdapter and throws NullPointerException on a null result. No Retrofit is kept here,
 * so repeated get() calls build through the module each time.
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

public final class HttpClientFactory2 implements Factory<Retrofit> {
  private final NetworkModule networkModule;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the OkHttpClient that provideBaseAdapter receives as its second argument.
   */
  private final Provider<OkHttpClient> preferencesProvider;

  /**
   * Yields the set of Converter.Factory instances that provideBaseAdapter receives last.
   */
  private final Provider<Set<Converter.Factory>> interceptorsProvider;

  public HttpClientFactory2(NetworkModule networkModule,
      Provider<Application> applicationProvider, Provider<OkHttpClient> preferencesProvider,
      Provider<Set<Converter.Factory>> interceptorsProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  public static HttpClientFactory2 createHttpClientFactory(NetworkModule networkModule,
      Provider<Application> applicationProvider, Provider<OkHttpClient> preferencesProvider,
      Provider<Set<Converter.Factory>> interceptorsProvider) {
    return new HttpClientFactory2(networkModule, applicationProvider, preferencesProvider, interceptorsProvider);
  }

  public static Retrofit provideHttpClient(NetworkModule instance, Application application,
      OkHttpClient preferences, Set<Converter.Factory> interceptors) {
    // The parameters named preferences and interceptors carry the OkHttpClient and the converter
    // set.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseAdapter(application, preferences, interceptors));
  }

  @Override
  public Retrofit get() {
    return provideHttpClient(networkModule, applicationProvider.get(), preferencesProvider.get(), interceptorsProvider.get());
  }
}
