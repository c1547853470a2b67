package app.di3;

import retrofit2.Converter;
import wd.c_2;
import wd.e_2;

/**
 * Supplies one ApiAdapter.ErrorHandler, and the module needs no other input.
 */
public final class InterceptorFactory implements c_2<Converter.Factory> {
  private final NetworkModule networkModule;

  public InterceptorFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static InterceptorFactory createInterceptorFactory(NetworkModule networkModule) {
    return new InterceptorFactory(networkModule);
  }

  public static Converter.Factory provideInterceptor(NetworkModule instance) {
    return e_2.e(instance.provideErrorHandler());
  }

  @Override
  public Converter.Factory get() {
    // Calls the module again on every get().
    return provideInterceptor(networkModule);
  }
}
