/*
 * Keeps a CoreComponentsModule and a provider of AuthenticationApi. Each get() call resolves that
 * provider once and passes its value to the static provideUserPreferences, which calls the module
 * and turns a null result into NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.OptionsRepository;
import app.network.api.AuthenticationApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Supplies an OptionsRepository via CoreComponentsModule.optionsRepository, which takes a single
 * AuthenticationApi.
 */
public final class UserPreferencesFactory implements Factory<OptionsRepository> {
  private final CoreComponentsModule coreModule;
  private final Provider<AuthenticationApi> userProvider;

  public UserPreferencesFactory(CoreComponentsModule coreModule,
      Provider<AuthenticationApi> userProvider) {
    this.coreModule = coreModule;
    this.userProvider = userProvider;
  }

  /**
   * Same as the constructor; the provider is stored, not called.
   */
  public static UserPreferencesFactory create(CoreComponentsModule coreModule,
      Provider<AuthenticationApi> userProvider) {
    return new UserPreferencesFactory(coreModule, userProvider);
  }

  public static OptionsRepository provideUserPreferences(CoreComponentsModule instance,
      AuthenticationApi settingService) {
    return Preconditions.checkNotNullFromProvides(instance.optionsRepository(settingService));
  }

  @Override
  public OptionsRepository get() {
    // Nothing is cached, so each call asks the provider and the module again.
    return provideUserPreferences(coreModule, userProvider.get());
  }
}
