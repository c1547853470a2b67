/*
 * Supplies an OrganizationMatcher from CoreComponentsModule.organizationMatcher, which takes no
 * arguments, so the factory holds only the module; get() delegates to the static
 * provideModuleService, which throws NullPointerException on a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import businessdetails.OrganizationMatcher;

public final class ModuleRepositoryFactory implements Factory<OrganizationMatcher> {
  private final CoreComponentsModule module;

  public ModuleRepositoryFactory(CoreComponentsModule module) {
    this.module = module;
  }

  public static OrganizationMatcher provideModuleService(CoreComponentsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.organizationMatcher());
  }

  public static ModuleRepositoryFactory create(CoreComponentsModule module) {
    return new ModuleRepositoryFactory(module);
  }

  @Override
  public OrganizationMatcher get() {
    return provideModuleService(module);
  }
}
