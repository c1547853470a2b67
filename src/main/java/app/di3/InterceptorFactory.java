package app.di3;

import network.ApiAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies one ApiAdapter.ErrorHandler, and the module needs no other input.
 */
public final class InterceptorFactory implements Factory<ApiAdapter.ErrorHandler> {
  private final NetworkModule networkModule;

  public InterceptorFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static InterceptorFactory createInterceptorFactory(NetworkModule networkModule) {
    return new InterceptorFactory(networkModule);
  }

  public static ApiAdapter.ErrorHandler provideInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorHandler());
  }

  @Override
  public ApiAdapter.ErrorHandler get() {
    // Calls the module again on every get().
    return provideInterceptor(networkModule);
  }
}
