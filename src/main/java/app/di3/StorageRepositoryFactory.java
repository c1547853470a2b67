/*
 * Supplies OpenAccountRequestBuilder for Dagger from a RepositoryInteractorModule, a
 * ProductsRepository, an EventBus and an OpenProductPresenter. get() reads repositoryProvider,
 * sessionProvider and storageProvider in that order and passes the values to
 * provideStorageRepository. That method calls the module's provideOpenNewAccountInteractor and
 * throws NullPointerException on a null result. The static create method only wraps the
 * constructor.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.ProductsRepository;
import app.openproduct.view.OpenProductPresenter;
import app.openproduct.view2.OpenAccountRequestBuilder;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageRepositoryFactory implements Factory<OpenAccountRequestBuilder> {
  private final RepositoryInteractorModule serviceModule;

  private final Provider<ProductsRepository> repositoryProvider;

  /**
   * Yields the EventBus passed second.
   */
  private final Provider<EventBus> sessionProvider;

  /**
   * Yields the OpenProductPresenter passed last.
   */
  private final Provider<OpenProductPresenter> storageProvider;

  public StorageRepositoryFactory(RepositoryInteractorModule serviceModule,
      Provider<ProductsRepository> repositoryProvider, Provider<EventBus> sessionProvider,
      Provider<OpenProductPresenter> storageProvider) {
    this.serviceModule = serviceModule;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
  }

  public static StorageRepositoryFactory createStorageRepositoryFactory(
      RepositoryInteractorModule serviceModule, Provider<ProductsRepository> repositoryProvider,
      Provider<EventBus> sessionProvider, Provider<OpenProductPresenter> storageProvider) {
    return new StorageRepositoryFactory(serviceModule, repositoryProvider, sessionProvider, storageProvider);
  }

  public static OpenAccountRequestBuilder provideStorageRepository(
      RepositoryInteractorModule instance, ProductsRepository repository, EventBus eventBus,
      OpenProductPresenter storage) {
    // The parameter named storage carries the OpenProductPresenter; argument position, not name,
    // decides what the module receives.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenNewAccountInteractor(repository, eventBus, storage));
  }

  @Override
  public OpenAccountRequestBuilder get() {
    // No value is kept between calls.
    return provideStorageRepository(serviceModule, repositoryProvider.get(), sessionProvider.get(), storageProvider.get());
  }
}
