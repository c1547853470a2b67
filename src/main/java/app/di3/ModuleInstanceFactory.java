/*
 * Dagger factory that turns the network-layer app.network.api.CardManagementApi into the
 * repository-layer app.banking.repository.CardManagementApi through
 * CoreComponentsModule.cardManagementApi. The two types share a simple name. The network one is
 * always written fully qualified, and the imported name means the repository type.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.CardManagementApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

@SuppressWarnings("unchecked")
public final class ModuleInstanceFactory implements Factory<CardManagementApi> {
  private final CoreComponentsModule module;
  /**
   * Supplies the network-layer type, which is passed to the module as received.
   */
  private final Provider<app.network.api.CardManagementApi> provider;

  public ModuleInstanceFactory(final CoreComponentsModule coreComponentsModule, final Provider<app.network.api.CardManagementApi> provider) {
    super();
    this.module = coreComponentsModule;
    this.provider = provider;
  }

  @Override
  public CardManagementApi get() {
    CardManagementApi carddetailsApi = provide(module, provider.get());
    return carddetailsApi;
  }

  public static ModuleInstanceFactory create(final CoreComponentsModule coreComponentsModule, final Provider<app.network.api.CardManagementApi> provider) {
    return new ModuleInstanceFactory(coreComponentsModule, provider);
  }

  public static CardManagementApi provide(final CoreComponentsModule module, final app.network.api.CardManagementApi p1) {
    // Throws if the module returns a null repository-layer API.
    return Preconditions.checkNotNullFromProvides(module.cardManagementApi(p1));
  }
}
