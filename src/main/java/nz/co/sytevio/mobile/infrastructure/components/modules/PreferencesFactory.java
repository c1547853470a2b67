/*
 * Dagger factory that turns a SchedulingCache into a ReactiveCache through module.reactiveCache.
 * The constructor and create only store the module and Provider. The SchedulingCache is fetched in
 * get() and handed to providePreferences, which callers already holding a SchedulingCache can also
 * call directly.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.cache.ReactiveCache;
import app.cache.SchedulingCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ReactiveCache built by module.reactiveCache from a SchedulingCache that is resolved
 * lazily.
 */
public final class PreferencesFactory implements Factory<ReactiveCache> {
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

  public static ReactiveCache providePreferences(CoreComponentsModule module,
      SchedulingCache dependency) {
    // A null from reactiveCache throws NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.reactiveCache(dependency));
  }

  @Override
  public ReactiveCache get() {
    return providePreferences(module, dependencyProvider.get());
  }
}
