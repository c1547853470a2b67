package app.di3;

import inject.BindingFactory;
import inject.Factories;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import businessdetails.OrganizationMatcher;

public final class ModuleRepositoryFactory implements BindingFactory<OrganizationMatcher> {
  private final CoreComponentsModule module;

  public ModuleRepositoryFactory(CoreComponentsModule module) {
    this.module = module;
  }

  /**
   * The module method takes no arguments, so this binding has no dependencies. Its result passes
   * through Factories.checkNotNull.
   */
  public static OrganizationMatcher provideModuleService(CoreComponentsModule instance) {
    return Factories.checkNotNull(instance.networkLogger());
  }

  public static ModuleRepositoryFactory create(CoreComponentsModule module) {
    return new ModuleRepositoryFactory(module);
  }

  @Override
  public OrganizationMatcher get() {
    return provideModuleService(module);
  }
}
