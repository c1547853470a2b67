/*
 * Supplies an SSLSocketFactory for Dagger from a NetworkModule, the Application and an
 * X509TrustManager. get() takes the Application, then the trust manager, from their Providers and
 * passes both to provideSslSocketFactory. That method delegates to the module's method of the same
 * name and throws NullPointerException if it returns null.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SslSocketFactoryProvider implements Factory<SSLSocketFactory> {
  private final NetworkModule networkModule;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the X509TrustManager that the module receives second.
   */
  private final Provider<X509TrustManager> trustManagerProvider;

  public SslSocketFactoryProvider(NetworkModule networkModule,
      Provider<Application> applicationProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
    this.trustManagerProvider = trustManagerProvider;
  }

  public static SslSocketFactoryProvider createSslSocketFactoryProvider(
      NetworkModule networkModule, Provider<Application> applicationProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    return new SslSocketFactoryProvider(networkModule, applicationProvider, trustManagerProvider);
  }

  public static SSLSocketFactory provideSslSocketFactory(NetworkModule instance,
      Application application, X509TrustManager sslTrustManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSslSocketFactory(application, sslTrustManager));
  }

  @Override
  public SSLSocketFactory get() {
    // Nothing is cached here, so every get() asks the module for the socket factory again.
    return provideSslSocketFactory(networkModule, applicationProvider.get(), trustManagerProvider.get());
  }
}
