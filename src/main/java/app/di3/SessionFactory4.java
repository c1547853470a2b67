/*
 * Supplies an AccountsApi for Dagger. get() resolves a Retrofit client and a SchedulerProvider and
 * passes them through the static provideInstance to ServiceModule.provideProfileService.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.AccountsApi;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class SessionFactory4 implements Factory<AccountsApi> {
  private final ServiceModule component;

  private final Provider<Retrofit> apiClientProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public SessionFactory4(ServiceModule component, Provider<Retrofit> apiClientProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public AccountsApi get() {
    // Resolves Retrofit before the SchedulerProvider, again on each call; this class caches
    // nothing.
    return provideInstance(component, apiClientProvider.get(), schedulerProviderProvider.get());
  }

  public static SessionFactory4 create(ServiceModule component, Provider<Retrofit> apiClientProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new SessionFactory4(component, apiClientProvider, schedulerProviderProvider);
  }

  public static AccountsApi provideInstance(ServiceModule component, Retrofit apiClient,
      SchedulerProvider schedulerProvider) {
    // Throws NullPointerException if provideProfileService returns null; provideInstance can also
    // be called directly with resolved values.
    return Preconditions.checkNotNullFromProvides(component.provideProfileService(apiClient, schedulerProvider));
  }
}
