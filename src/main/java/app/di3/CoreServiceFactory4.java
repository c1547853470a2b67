/*
 * Supplies TokenManager for Dagger from a CoreComponentsModule alone. get() forwards the stored
 * module to provideCoreService, which calls tokenManager and rejects a null result with
 * NullPointerException.
 */
package app.di3;

import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import token.TokenManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory4 implements Factory<TokenManager> {
  private final CoreComponentsModule module;

  public CoreServiceFactory4(CoreComponentsModule module) {
    this.module = module;
  }

  public static CoreServiceFactory4 createCoreServiceFactory(CoreComponentsModule module) {
    return new CoreServiceFactory4(module);
  }

  /**
   * The result depends only on the module, because tokenManager takes no arguments.
   */
  public static TokenManager provideCoreService(CoreComponentsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.tokenManager());
  }

  @Override
  public TokenManager get() {
    // No result is cached here, so each get() calls tokenManager on the module again.
    return provideCoreService(module);
  }
}
