/*
 * Dagger factory for AdditionalAuthRepository. create pairs the module with a TransferView
 * Provider, and each get() resolves that Provider and routes the value through provideDataService.
 * Nothing is cached, so repeated get() calls invoke additionalAuthRepository each time.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import twofactor.AdditionalAuthRepository;
import app.banking.repository.TransferView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an AdditionalAuthRepository built by module.additionalAuthRepository from a TransferView that is
 * resolved lazily through its Provider.
 */
public final class DataServiceFactory implements Factory<AdditionalAuthRepository> {
  private final CoreComponentsModule module;

  /**
   * Queried once per get(); its value is the only argument to additionalAuthRepository.
   */
  private final Provider<TransferView> dependencyProvider;

  public DataServiceFactory(CoreComponentsModule module,
      Provider<TransferView> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static DataServiceFactory create(CoreComponentsModule module,
      Provider<TransferView> dependencyProvider) {
    return new DataServiceFactory(module, dependencyProvider);
  }

  public static AdditionalAuthRepository provideDataService(CoreComponentsModule module, TransferView dependency) {
    // A null from additionalAuthRepository throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.additionalAuthRepository(dependency));
  }

  @Override
  public AdditionalAuthRepository get() {
    return provideDataService(module, dependencyProvider.get());
  }
}
