/*
 * Holds a CoreComponentsModule and two providers. Each get() call resolves both providers and
 * hands the values to the static provideAccountRepository, which makes the module call and applies
 * the non-null check.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.SettingsView;
import app.network.api.PaymentsCallbackApi;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Yields a SettingsView through CoreComponentsModule.settingsView, from a
 * PaymentsCallbackApi and an EventBus.
 */
public final class AccountRepositoryFactory implements Factory<SettingsView> {
  /**
   * The final module field is reused unchanged by every get() call.
   */
  private final CoreComponentsModule coreModule;
  private final Provider<PaymentsCallbackApi> ledgerProvider;
  private final Provider<EventBus> clientProvider;

  public AccountRepositoryFactory(CoreComponentsModule coreModule,
      Provider<PaymentsCallbackApi> ledgerProvider,
      Provider<EventBus> clientProvider) {
    this.coreModule = coreModule;
    this.ledgerProvider = ledgerProvider;
    this.clientProvider = clientProvider;
  }

  public static AccountRepositoryFactory create(CoreComponentsModule coreModule,
      Provider<PaymentsCallbackApi> ledgerProvider,
      Provider<EventBus> clientProvider) {
    return new AccountRepositoryFactory(coreModule, ledgerProvider, clientProvider);
  }

  /**
   * This method can be called without a factory instance when both values are already at hand. A
   * null from settingsView raises NullPointerException instead of being returned.
   */
  public static SettingsView provideAccountRepository(CoreComponentsModule instance,
      PaymentsCallbackApi notificationSettingsApi, EventBus keyStoreCryptographyManager) {
    return Preconditions.checkNotNullFromProvides(instance.settingsView(notificationSettingsApi, keyStoreCryptographyManager));
  }

  @Override
  public SettingsView get() {
    // ledgerProvider is called before clientProvider. Both are asked again on every call, so
    // whether SettingsView instances are shared depends on the module and the providers, not on
    // this class.
    return provideAccountRepository(coreModule, ledgerProvider.get(), clientProvider.get());
  }
}
