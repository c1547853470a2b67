/*
 * Supplies a Retrofit Converter.Factory for Dagger from a NetworkModule alone. get() calls
 * provideInterceptor, which returns the module's provideErrorHandler result and throws
 * NullPointerException if it is null.
 */
package app.di3;

import retrofit2.Converter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterceptorFactory implements Factory<Converter.Factory> {
  private final NetworkModule networkModule;

  public InterceptorFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static InterceptorFactory createInterceptorFactory(NetworkModule networkModule) {
    return new InterceptorFactory(networkModule);
  }

  public static Converter.Factory provideInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorHandler());
  }

  @Override
  public Converter.Factory get() {
    // Nothing is cached, so each call reaches the module.
    return provideInterceptor(networkModule);
  }
}
