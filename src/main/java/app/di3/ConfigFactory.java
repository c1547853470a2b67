/*
 * Supplies a CardActionMapper from the argument-free AppProvidersModule.provideFeatureDetector.
 * The module is the factory's only state.
 */
package app.di3;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import resources.mapping.CardActionMapper;

public final class ConfigFactory implements Factory<CardActionMapper> {
  private final AppProvidersModule networkModule;

  public ConfigFactory(AppProvidersModule networkModule) {
    this.networkModule = networkModule;
  }

  public static ConfigFactory create(AppProvidersModule networkModule) {
    return new ConfigFactory(networkModule);
  }

  /**
   * Each call asks the module again. A null from the module raises NullPointerException.
   */
  public static CardActionMapper provideConfig(AppProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureDetector());
  }

  @Override
  public CardActionMapper get() {
    return provideConfig(networkModule);
  }
}
