/*
 * Supplies a BudgetView by passing a RenleFenApi to CoreComponentsModule.budgetView; get() and the
 * static provideLimits share the same module call and non-null check.
 */
package app.di3;

import javax.inject.Provider;

import app.network.api.RenleFenApi;
import app.banking.repository.BudgetView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Binds BudgetView through CoreComponentsModule.budgetView. Its only dependency is the
 * RenleFenApi, fetched lazily.
 */
public final class ModuleLimitsFactory implements Factory<BudgetView> {
  private final CoreComponentsModule module;

  private final Provider<RenleFenApi> repositoryProvider;

  public ModuleLimitsFactory(CoreComponentsModule module,
      Provider<RenleFenApi> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static ModuleLimitsFactory create(CoreComponentsModule module,
      Provider<RenleFenApi> repositoryProvider) {
    return new ModuleLimitsFactory(module, repositoryProvider);
  }

  public static BudgetView provideLimits(CoreComponentsModule instance,
      RenleFenApi repository) {
    // Throws NullPointerException when budgetView returns null; the repository argument itself is
    // passed on unchecked.
    return Preconditions.checkNotNullFromProvides(instance.budgetView(repository));
  }

  @Override
  public BudgetView get() {
    // The provider is consulted on every call, and this factory holds no BudgetView of its own.
    return provideLimits(module, repositoryProvider.get());
  }
}
