/*
 * The constructor and create() only store the module and the five providers, so no dependency is
 * resolved before get() runs. get() resolves every provider and forwards the values to the static
 * provideInsuranceList. That static method makes the module call and applies
 * Preconditions.checkNotNullFromProvides, and it can also be called directly by code that already
 * holds resolved values.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.BaseView;
import app.banking.repository.MaturityRepository;
import app.banking.repository.ProductsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsuranceDetailsRepository;
import nz.co.sytevio.mobile.infrastructure.features.insurance.data.repositories.InsurancesRepository;

/**
 * Produces a BaseView[] from RepositoryInteractorModule.provideCommonRepositories. It combines four
 * repositories with an existing BaseView[] supplied by interceptorsProvider.
 */
public final class InsuranceListFactory implements Factory<BaseView[]> {
  private final RepositoryInteractorModule module;

  private final Provider<MaturityRepository> listProvider;

  private final Provider<ProductsRepository> detailsProvider;

  private final Provider<InsurancesRepository> insurancesProvider;

  private final Provider<InsuranceDetailsRepository> detailsRepoProvider;

  private final Provider<BaseView[]> interceptorsProvider;

  public InsuranceListFactory(RepositoryInteractorModule module,
      Provider<MaturityRepository> listProvider,
      Provider<ProductsRepository> detailsProvider,
      Provider<InsurancesRepository> insurancesProvider,
      Provider<InsuranceDetailsRepository> detailsRepoProvider,
      Provider<BaseView[]> interceptorsProvider) {
    this.module = module;
    this.listProvider = listProvider;
    this.detailsProvider = detailsProvider;
    this.insurancesProvider = insurancesProvider;
    this.detailsRepoProvider = detailsRepoProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  /**
   * Static creation path equivalent to the constructor; it stores the providers without calling
   * any of them.
   */
  public static InsuranceListFactory create(RepositoryInteractorModule module,
      Provider<MaturityRepository> listProvider,
      Provider<ProductsRepository> detailsProvider,
      Provider<InsurancesRepository> insurancesProvider,
      Provider<InsuranceDetailsRepository> detailsRepoProvider,
      Provider<BaseView[]> interceptorsProvider) {
    return new InsuranceListFactory(module, listProvider, detailsProvider, insurancesProvider, detailsRepoProvider, interceptorsProvider);
  }

  public static BaseView[] provideInsuranceList(RepositoryInteractorModule instance,
      MaturityRepository list, ProductsRepository details,
      InsurancesRepository insurances, InsuranceDetailsRepository detailsRepo,
      BaseView[] interceptors) {
    // Only the returned array is checked for null; a null interceptors array or repository
    // argument reaches the module unchecked.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonRepositories(list, details, insurances, detailsRepo, interceptors));
  }

  @Override
  public BaseView[] get() {
    // Each call invokes every provider once, left to right in parameter order, and only then calls
    // the module, so a provider that throws prevents the module call; nothing is cached, so the
    // next call repeats all of it.
    return provideInsuranceList(module, listProvider.get(), detailsProvider.get(), insurancesProvider.get(), detailsRepoProvider.get(), interceptorsProvider.get());
  }
}
