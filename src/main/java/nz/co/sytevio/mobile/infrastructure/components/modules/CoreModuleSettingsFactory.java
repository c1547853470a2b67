/*
 * Lets Dagger obtain a LoanApi from the core module. get() reads an AuthenticationApi and a
 * UuidStore from the two providers, in that order, and passes both, with the stored module, to the
 * static proxy.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.network.api.AuthenticationApi;
import app.device.UuidStore;
import app.banking.repository.LoanApi;

/**
 * Supplies a LoanApi built by the module's biometricRepository method from an
 * AuthenticationApi and a UuidStore.
 */
public final class CoreModuleSettingsFactory implements dagger.internal.Factory<LoanApi> {
  private final CoreComponentsModule module;

  private final Provider<AuthenticationApi> provider;

  private final Provider<UuidStore> settingsProvider;

  public CoreModuleSettingsFactory(CoreComponentsModule module,
      Provider<AuthenticationApi> provider,
      Provider<UuidStore> settingsProvider) {
    this.module = module;
    this.provider = provider;
    this.settingsProvider = settingsProvider;
  }

  public static CoreModuleSettingsFactory create(CoreComponentsModule module,
      Provider<AuthenticationApi> provider,
      Provider<UuidStore> settingsProvider) {
    return new CoreModuleSettingsFactory(module, provider, settingsProvider);
  }

  public static LoanApi proxySharedPreferencesRepository(CoreComponentsModule instance,
      AuthenticationApi authenticationApi, UuidStore uuidStore) {
    // Throws NullPointerException if biometricRepository returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.biometricRepository(authenticationApi, uuidStore));
  }

  @Override public LoanApi get() {
    // Both providers and the module are called again each time, so this factory keeps no LoanApi
    // between calls.
    return proxySharedPreferencesRepository(module, provider.get(), settingsProvider.get());
  }
}
