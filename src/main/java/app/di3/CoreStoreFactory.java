/*
 * Supplies an AlertsRepository for Dagger from one ExtantLexiconApi. The repository is built by
 * CoreComponentsModule.mortgageApiRepository, called through the static provideInstance.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.AlertsRepository;
import app.network.api.ExtantLexiconApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreStoreFactory implements Factory<AlertsRepository> {
  private final CoreComponentsModule module;

  private final Provider<ExtantLexiconApi> extantLexiconApiProvider;

  public CoreStoreFactory(CoreComponentsModule module, Provider<ExtantLexiconApi> extantLexiconApiProvider) {
    this.module = module;
    this.extantLexiconApiProvider = extantLexiconApiProvider;
  }

  @Override
  public AlertsRepository get() {
    // Resolves the API afresh on each call and calls the module each time; this class keeps no
    // instance.
    return provideInstance(module, extantLexiconApiProvider.get());
  }

  public static CoreStoreFactory create(CoreComponentsModule module,
      Provider<ExtantLexiconApi> extantLexiconApiProvider) {
    return new CoreStoreFactory(module, extantLexiconApiProvider);
  }

  public static AlertsRepository provideInstance(CoreComponentsModule module, ExtantLexiconApi extantLexiconApi) {
    // A null from mortgageApiRepository raises NullPointerException, so callers of get() never see
    // null.
    return Preconditions.checkNotNullFromProvides(module.mortgageApiRepository(extantLexiconApi));
  }
}
