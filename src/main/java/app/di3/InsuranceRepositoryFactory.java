/*
 * Supplies an OpenAccountPresenter by passing a ProductsRepository and an
 * OpenAccountRequestBuilder to RepositoryInteractorModule.provideProductCarouselInteractor. The
 * static provideInsurance takes resolved values directly. Either path throws NullPointerException
 * if the module returns null.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.ProductsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.openproduct.view2.OpenAccountPresenter;
import app.openproduct.view2.OpenAccountRequestBuilder;

/**
 * Builds the OpenAccountPresenter through RepositoryInteractorModule. The repository and the request builder
 * stay behind providers until get() runs.
 */
public final class InsuranceRepositoryFactory implements Factory<OpenAccountPresenter> {
  private final RepositoryInteractorModule module;

  private final Provider<ProductsRepository> clientProvider;

  private final Provider<OpenAccountRequestBuilder> mapperProvider;

  public InsuranceRepositoryFactory(RepositoryInteractorModule module,
      Provider<ProductsRepository> clientProvider,
      Provider<OpenAccountRequestBuilder> mapperProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.mapperProvider = mapperProvider;
  }

  public static OpenAccountPresenter provideInsurance(RepositoryInteractorModule instance,
      ProductsRepository client, OpenAccountRequestBuilder mapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductCarouselInteractor(client, mapper));
  }

  /**
   * Same as the constructor; nothing is resolved at creation time.
   */
  public static InsuranceRepositoryFactory create(RepositoryInteractorModule module,
      Provider<ProductsRepository> clientProvider,
      Provider<OpenAccountRequestBuilder> mapperProvider) {
    return new InsuranceRepositoryFactory(module, clientProvider, mapperProvider);
  }

  @Override
  public OpenAccountPresenter get() {
    // clientProvider is called before mapperProvider, following Java's left-to-right argument
    // evaluation, and each call of this method repeats both lookups.
    return provideInsurance(module, clientProvider.get(), mapperProvider.get());
  }
}
