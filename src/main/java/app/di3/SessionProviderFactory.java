/*
 * get() resolves a Retrofit instance and a SchedulerProvider on every call and hands them to the
 * static proxy. The proxy invokes the ServiceModule provider method and throws a
 * NullPointerException if it returns null. Nothing is cached between calls.
 */
package app.di3;

import javax.inject.Provider;

import retrofit2.Retrofit;
import app.network.api.ExtantLexiconApi;
import app.rx.SchedulerProvider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies ExtantLexiconApi from ServiceModule, built from an Retrofit and a SchedulerProvider.
 */
public final class SessionProviderFactory implements Factory<ExtantLexiconApi> {
  
  private final ServiceModule serviceModule;
  
  private final Provider<Retrofit> apiClientProvider;
  
  /**
   * Supplies the SchedulerProvider, the type AppProvidersModule binds to AppSchedulers.
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  
  public SessionProviderFactory(ServiceModule serviceModule, Provider<Retrofit> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.serviceModule = serviceModule;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProvider = schedulerProvider;
  }
  
  public static SessionProviderFactory create(ServiceModule serviceModule,
      Provider<Retrofit> apiClientProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new SessionProviderFactory(serviceModule, apiClientProvider, schedulerProvider);
  }
  
  /**
   * Static path for callers that already hold a Retrofit and a scheduler; both go to the module in
   * that order.
   */
  public static ExtantLexiconApi proxyProvideSession(ServiceModule instance,
      Retrofit apiClient, SchedulerProvider scheduler) {
    return Preconditions.<ExtantLexiconApi>checkNotNullFromProvides(instance.provideApigeeLoanService(apiClient, scheduler));
  }

  @Override
  public ExtantLexiconApi get() {
    return proxyProvideSession(serviceModule, apiClientProvider.get(), schedulerProvider.get());
  }
}
