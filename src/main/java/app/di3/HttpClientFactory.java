/*
 * Supplies a SessionController from AppProvidersModule.provideSessionStore, using the Android
 * Application, an OkHttpClient and a java.net.CookieManager. The module and the three providers
 * are stored once. Each get() call resolves the providers and delegates to the static
 * provideHttpClient, which performs the module call and the non-null check.
 */
package app.di3;

import android.app.Application;

import java.net.CookieManager;

import javax.inject.Provider;

import errors.SessionController;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<SessionController> {
  private final AppProvidersModule networkModule;
  private final Provider<Application> applicationProvider;
  private final Provider<OkHttpClient> configProvider;
  private final Provider<CookieManager> cookieManagerProvider;

  public HttpClientFactory(AppProvidersModule networkModule,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> configProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  public static HttpClientFactory create(AppProvidersModule networkModule,
      Provider<Application> applicationProvider,
      Provider<OkHttpClient> configProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new HttpClientFactory(networkModule, applicationProvider, configProvider, cookieManagerProvider);
  }

  /**
   * Usable directly when the three values are already at hand. A null SessionController from the
   * module becomes NullPointerException.
   */
  public static SessionController provideHttpClient(AppProvidersModule instance,
      Application application,
      OkHttpClient config,
      CookieManager cookieManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionStore(application, config, cookieManager));
  }

  @Override
  public SessionController get() {
    // The Application is resolved first, then the OkHttpClient, then the CookieManager. A throwing
    // provider stops the later ones.
    return provideHttpClient(networkModule, applicationProvider.get(), configProvider.get(), cookieManagerProvider.get());
  }
}
