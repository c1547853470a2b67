package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.cache.ReactiveCache;
import app.cache.SchedulingCache;
import wd.c_2;
import wd.e_2;

/**
 * Supplies a ReactiveCache built by module.keyStore from a SchedulingCache that is resolved
 * lazily.
 */
public final class PreferencesFactory implements c_2<ReactiveCache> {
  private final CoreComponentsModule module;

  private final Provider<SchedulingCache> dependencyProvider;

  public PreferencesFactory(CoreComponentsModule module,
      Provider<SchedulingCache> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static PreferencesFactory create(CoreComponentsModule module,
      Provider<SchedulingCache> dependencyProvider) {
    return new PreferencesFactory(module, dependencyProvider);
  }

  /**
   * Static entry for callers that already hold the SchedulingCache.
   */
  public static ReactiveCache providePreferences(CoreComponentsModule module,
      SchedulingCache dependency) {
    return e_2.e(module.keyStore(dependency));
  }

  @Override
  public ReactiveCache get() {
    return providePreferences(module, dependencyProvider.get());
  }
}
