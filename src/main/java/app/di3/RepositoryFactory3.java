/*
 * Supplies an AccountsReorderRepository for Dagger. get() resolves a Retrofit client and a
 * SchedulerProvider and passes them through the static provideInstance to
 * ServiceModule.provideOfferService. SessionFactory4 has the same shape but supplies an
 * AccountsApi.
 */
package app.di3;

import javax.inject.Provider;

import app.accounts.reorder.AccountsReorderRepository;
import app.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RepositoryFactory3 implements Factory<AccountsReorderRepository> {
  private final ServiceModule component;

  /**
   * Held unresolved, so the Retrofit client is only obtained when get() runs.
   */
  private final Provider<Retrofit> apiClientProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public RepositoryFactory3(ServiceModule component, Provider<Retrofit> apiClientProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    this.component = component;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public AccountsReorderRepository get() {
    // Retrofit is resolved first, then the SchedulerProvider, and both are resolved again on every
    // call.
    return provideInstance(component, apiClientProvider.get(), schedulerProviderProvider.get());
  }

  public static RepositoryFactory3 create(ServiceModule component,
      Provider<Retrofit> apiClientProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    return new RepositoryFactory3(component, apiClientProvider, schedulerProviderProvider);
  }

  public static AccountsReorderRepository provideInstance(ServiceModule component, Retrofit apiClient,
      SchedulerProvider schedulerProvider) {
    // A null from provideOfferService raises NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(component.provideOfferService(apiClient, schedulerProvider));
  }
}
