package app.di3;

import inject.BindingFactory;
import inject.Factories;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements BindingFactory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  /**
   * Needs nothing beyond the module. Every get() calls provideLoggingInterceptor again, so whether
   * one interceptor is shared is decided outside this class.
   */
  public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
    return Factories.checkNotNull(instance.provideLoggingInterceptor());
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }
}
