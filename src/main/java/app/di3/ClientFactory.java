/*
 * Builds the OkHttpClient by asking AppProvidersModule to assemble it from the application, a
 * logging interceptor, an AuthTokenInterceptor and an X509TrustManager. get() resolves each
 * provider, then the static provideClient forwards the values and rejects a null client.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import app.network.api.AuthTokenInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientFactory implements Factory<OkHttpClient> {
  private final AppProvidersModule module;

  private final Provider<Application> application;

  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  /**
   * Despite its name, this supplies the AuthTokenInterceptor handed to the module.
   */
  private final Provider<AuthTokenInterceptor> clientSettings;

  private final Provider<X509TrustManager> trustManager;

  public ClientFactory(AppProvidersModule module, Provider<Application> application,
      Provider<HttpLoggingInterceptor> loggingInterceptor,
      Provider<AuthTokenInterceptor> clientSettings, Provider<X509TrustManager> trustManager) {
    this.module = module;
    this.application = application;
    this.loggingInterceptor = loggingInterceptor;
    this.clientSettings = clientSettings;
    this.trustManager = trustManager;
  }

  public static ClientFactory create(AppProvidersModule module,
      Provider<Application> application,
      Provider<HttpLoggingInterceptor> loggingInterceptor,
      Provider<AuthTokenInterceptor> clientSettings,
      Provider<X509TrustManager> trustManager) {
    return new ClientFactory(module, application, loggingInterceptor, clientSettings, trustManager);
  }

  /**
   * Can be called without a factory instance when the caller already holds all four values; a null
   * from the module becomes a NullPointerException.
   */
  public static OkHttpClient provideClient(AppProvidersModule module, Application application,
      HttpLoggingInterceptor loggingInterceptor, AuthTokenInterceptor clientSettings,
      X509TrustManager trustManager) {
    return Preconditions.checkNotNullFromProvides(
        module.provideApigeeMsAdapter(application, loggingInterceptor, clientSettings, trustManager));
  }

  /**
   * Providers are resolved left to right on every call. Whether that yields new or shared objects
   * depends on each provider, and a provider that throws stops the client from being built.
   */
  @Override
  public OkHttpClient get() {
    return provideClient(module, application.get(), loggingInterceptor.get(), clientSettings.get(), trustManager.get());
  }
}
