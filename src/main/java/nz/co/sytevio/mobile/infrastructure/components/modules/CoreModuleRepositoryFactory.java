/*
 * Turns the network-layer tax details API into the repository-layer one by calling the module's
 * taxDetailsApi method. get() takes a network API from the provider and hands it, with the stored
 * module, to the static proxy.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.banking.repository.TaxDetailsApi;

/**
 * Two types share the name TaxDetailsApi. The provider yields app.network.api.TaxDetailsApi, and get() returns
 * the app.banking.repository.TaxDetailsApi that taxDetailsApi builds from it.
 */
public final class CoreModuleRepositoryFactory implements dagger.internal.Factory<TaxDetailsApi> {
  private final CoreComponentsModule module;

  /**
   * Fully qualified because the imported TaxDetailsApi is the repository-layer type.
   */
  private final Provider<app.network.api.TaxDetailsApi> provider;

  public CoreModuleRepositoryFactory(CoreComponentsModule module,
      Provider<app.network.api.TaxDetailsApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CoreModuleRepositoryFactory create(CoreComponentsModule module,
      Provider<app.network.api.TaxDetailsApi> provider) {
    return new CoreModuleRepositoryFactory(module, provider);
  }

  public static TaxDetailsApi proxyUserRepository(CoreComponentsModule instance,
      app.network.api.TaxDetailsApi taxDetailsApi) {
    // A null result from the module throws NullPointerException rather than being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.taxDetailsApi(taxDetailsApi));
  }

  @Override public TaxDetailsApi get() {
    return proxyUserRepository(module, provider.get());
  }
}
