/*
 * Adapts CoreComponentsModule.signingKeyProvider into a Factory. The constructor and create only
 * store the module and the providers without resolving any. get() pulls each value and passes them
 * to the static provideSettings, which is public and usable without a factory instance.
 * provideSettings throws NullPointerException if the module returns null, so a caller of get()
 * never receives null.
 */
package app.di3;

import app.banking.repository.CmsContentRepository;
import app.banking.repository.PaymentView;
import app.contract.SigningKeyProvider;
import app.device.UuidStore;
import app.payments.contract.TransferView;
import app.support.KeyResolver;
import app.support.KeystoreSigner;
import app.support.ValueHolder;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SigningKeyProvider from CoreComponentsModule.signingKeyProvider using nine inputs. One
 * of them is a UuidStore, which DeviceSettingsClientFactory can supply with its own five
 * providers.
 */
public final class SigningKeyProviderFactory implements Factory<SigningKeyProvider> {
  private final CoreComponentsModule module;

  private final Provider<EventBus> contextProvider;

  /**
   * Yields the PaymentView, the second argument to signingKeyProvider.
   */
  private final Provider<PaymentView> repositoryProvider;

  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;

  /**
   * Yields the ValueHolder, the fourth argument.
   */
  private final Provider<ValueHolder> stateProvider;

  /**
   * Yields the UuidStore, the fifth argument.
   */
  private final Provider<UuidStore> clientProvider;

  /**
   * Yields the CmsContentRepository, the sixth argument.
   */
  private final Provider<CmsContentRepository> accountProvider;

  /**
   * Yields the KeystoreSigner, the seventh argument.
   */
  private final Provider<KeystoreSigner> formatterProvider;

  /**
   * Yields the KeyResolver, the eighth argument.
   */
  private final Provider<KeyResolver> validatorProvider;

  /**
   * Yields the TransferView, the last argument.
   */
  private final Provider<TransferView> analyticsProvider;

  /**
   * All providers are stored as given and none is called, so building the factory does no work and
   * a failing provider only surfaces on get().
   */
  public SigningKeyProviderFactory(CoreComponentsModule module, Provider<EventBus> contextProvider,
      Provider<PaymentView> repositoryProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<ValueHolder> stateProvider, Provider<UuidStore> clientProvider,
      Provider<CmsContentRepository> accountProvider, Provider<KeystoreSigner> formatterProvider, Provider<KeyResolver> validatorProvider, Provider<TransferView> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.stateProvider = stateProvider;
    this.clientProvider = clientProvider;
    this.accountProvider = accountProvider;
    this.formatterProvider = formatterProvider;
    this.validatorProvider = validatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Forwards to signingKeyProvider in the order received, from the EventBus through the
   * TransferView.
   */
  public static SigningKeyProvider provideSettings(CoreComponentsModule module,
      EventBus context, PaymentView repository,
      DeviceSettingsProvider deviceSettings, ValueHolder state,
      UuidStore client, CmsContentRepository account,
      KeystoreSigner formatter, KeyResolver validator,
      TransferView analytics) {
    return Preconditions.checkNotNullFromProvides(module.signingKeyProvider(context, repository, deviceSettings, state, client, account, formatter, validator, analytics));
  }

  /**
   * Parameter order matches the constructor one for one; each of the ten parameters has a distinct
   * type, so a swapped pair fails to compile rather than wiring the wrong value.
   */
  public static SigningKeyProviderFactory create(CoreComponentsModule module,
      Provider<EventBus> contextProvider, Provider<PaymentView> repositoryProvider, Provider<DeviceSettingsProvider> deviceSettingsProvider, Provider<ValueHolder> stateProvider, Provider<UuidStore> clientProvider, Provider<CmsContentRepository> accountProvider, Provider<KeystoreSigner> formatterProvider, Provider<KeyResolver> validatorProvider, Provider<TransferView> analyticsProvider) {
    return new SigningKeyProviderFactory(module, contextProvider, repositoryProvider, deviceSettingsProvider, stateProvider, clientProvider, accountProvider, formatterProvider, validatorProvider, analyticsProvider);
  }

  @Override
  public SigningKeyProvider get() {
    // The nine providers are resolved left to right on each call. If one throws, the exception
    // propagates before signingKeyProvider runs.
    return provideSettings(module, contextProvider.get(), repositoryProvider.get(), deviceSettingsProvider.get(), stateProvider.get(), clientProvider.get(), accountProvider.get(), formatterProvider.get(), validatorProvider.get(), analyticsProvider.get());
  }
}
