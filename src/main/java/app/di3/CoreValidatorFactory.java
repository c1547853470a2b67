/*
 * Builds a ComplianceRepository for Dagger. get() resolves the ComplianceApi provider and hands
 * the API to the static provideInstance, which calls the module and throws NullPointerException if
 * the result is null.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.ComplianceRepository;
import app.network.api.ComplianceApi;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ComplianceRepository from CoreComponentsModule.complianceRepository, using a
 * ComplianceApi.
 */
public final class CoreValidatorFactory implements Factory<ComplianceRepository> {
  private final CoreComponentsModule module;

  /**
   * Held unresolved; get() resolves it each time, so which API instance is used depends on how
   * this provider is scoped.
   */
  private final Provider<ComplianceApi> complianceApiProvider;

  public CoreValidatorFactory(CoreComponentsModule module, Provider<ComplianceApi> complianceApiProvider) {
    this.module = module;
    this.complianceApiProvider = complianceApiProvider;
  }

  @Override
  public ComplianceRepository get() {
    return provideInstance(module, complianceApiProvider.get());
  }

  public static CoreValidatorFactory create(CoreComponentsModule module,
      Provider<ComplianceApi> complianceApiProvider) {
    return new CoreValidatorFactory(module, complianceApiProvider);
  }

  public static ComplianceRepository provideInstance(CoreComponentsModule module, ComplianceApi complianceApi) {
    // Callable directly with an already resolved ComplianceApi, bypassing the provider.
    return Preconditions.checkNotNullFromProvides(module.complianceRepository(complianceApi));
  }
}
