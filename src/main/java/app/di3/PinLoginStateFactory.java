/*
 * Exposes AuthStateModule.unauthenticatedState to the Dagger graph as a Factory of TaskListener.
 * The factory stores the module and nineteen providers. get resolves eighteen of them into
 * instances and passes the TaskListener provider through unresolved, and the static provideState
 * makes the module call, throwing NullPointerException on a null result. Because the module
 * receives a provider of TaskListener while itself producing one, it decides when, if ever, to
 * request that other TaskListener.
 */
package app.di3;

import javax.inject.Provider;

import app.callback3.TaskListener;
import app.device.ExternalNavigator;
import app.device.UuidStore;
import app.network.api.AuthenticationApi;
import app.network.api.ServicesCallbackApi;
import app.payments.contract.ItemPicker;
import app.payments.contract.TransferView;
import app.support.BiometricAuthenticator;
import app.support.KeystoreSigner;
import app.support.TaskScheduler;
import app.support.TextValueHolder;
import app.support.ValueHolder;
import app.unauthenticated.BaseUnauthState;
import org.greenrobot.eventbus.EventBus;
import preferences.AccountPreferences;
import mobilenumber.MaskedMobileNumberHolder;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import transactions.AlertDialogHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinLoginStateFactory implements Factory<TaskListener> {
  /**
   * AuthStateModule instance whose unauthenticatedState runs on every get.
   */
  private final AuthStateModule module;

  /**
   * Yields the EventBus, the first module argument after the module itself.
   */
  private final Provider<EventBus> contextProvider;

  /**
   * Despite its name this yields the UuidStore.
   */
  private final Provider<UuidStore> repositoryProvider;

  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * Despite its name this yields the AlertDialogHelper, passed as alertDialogHelper.
   */
  private final Provider<AlertDialogHelper> paymentProvider;

  private final Provider<ServicesCallbackApi> servicesCallbackApiProvider;

  /**
   * Yields the AuthenticationApi, passed as authApi.
   */
  private final Provider<AuthenticationApi> authenticationApiProvider;

  private final Provider<AccountPreferences> accountPreferencesProvider;

  private final Provider<ExternalNavigator> externalNavigatorProvider;

  private final Provider<ItemPicker> itemPickerProvider;

  /**
   * Despite its name this yields the TaskScheduler, passed to the module as schedulerProvider.
   */
  private final Provider<TaskScheduler> walletProvider;

  private final Provider<BiometricAuthenticator> biometricAuthenticatorProvider;

  /**
   * Yields the KeystoreSigner, which provideState passes as asymmetricCipherResolver.
   */
  private final Provider<KeystoreSigner> keystoreSignerProvider;

  private final Provider<TextValueHolder> textValueHolderProvider;

  /**
   * Kept as a Provider and never resolved in this class; calling get on it here would obtain that
   * TaskListener on every request instead of leaving the timing to the module.
   */
  private final Provider<TaskListener> stateProvider;

  /**
   * Yields the ValueHolder, passed as pinLoginResponseProvider.
   */
  private final Provider<ValueHolder> valueHolderProvider;

  private final Provider<MaskedMobileNumberHolder> maskedMobileNumberHolderProvider;

  /**
   * Yields the BaseUnauthState passed as unauthenticatedState; unlike stateProvider, it is
   * resolved on each request.
   */
  private final Provider<BaseUnauthState> unauthStateProvider;

  /**
   * Yields the TransferView, the final module argument.
   */
  private final Provider<TransferView> transferViewProvider;

  /**
   * Only stores references, so building the factory resolves none of the dependencies; the
   * parameter order must match create and provideState.
   */
  public PinLoginStateFactory(
      AuthStateModule module,
      Provider<EventBus> contextProvider,
      Provider<UuidStore> repositoryProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AlertDialogHelper> paymentProvider,
      Provider<ServicesCallbackApi> servicesCallbackApiProvider,
      Provider<AuthenticationApi> authenticationApiProvider,
      Provider<AccountPreferences> accountPreferencesProvider,
      Provider<ExternalNavigator> externalNavigatorProvider,
      Provider<ItemPicker> itemPickerProvider,
      Provider<TaskScheduler> walletProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider,
      Provider<KeystoreSigner> keystoreSignerProvider,
      Provider<TextValueHolder> textValueHolderProvider,
      Provider<TaskListener> stateProvider,
      Provider<ValueHolder> valueHolderProvider,
      Provider<MaskedMobileNumberHolder> maskedMobileNumberHolderProvider,
      Provider<BaseUnauthState> unauthStateProvider,
      Provider<TransferView> transferViewProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.trackerProvider = trackerProvider;
    this.paymentProvider = paymentProvider;
    this.servicesCallbackApiProvider = servicesCallbackApiProvider;
    this.authenticationApiProvider = authenticationApiProvider;
    this.accountPreferencesProvider = accountPreferencesProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
    this.itemPickerProvider = itemPickerProvider;
    this.walletProvider = walletProvider;
    this.biometricAuthenticatorProvider = biometricAuthenticatorProvider;
    this.keystoreSignerProvider = keystoreSignerProvider;
    this.textValueHolderProvider = textValueHolderProvider;
    this.stateProvider = stateProvider;
    this.valueHolderProvider = valueHolderProvider;
    this.maskedMobileNumberHolderProvider = maskedMobileNumberHolderProvider;
    this.unauthStateProvider = unauthStateProvider;
    this.transferViewProvider = transferViewProvider;
  }

  @Override
  public TaskListener get() {
    // Arguments are evaluated left to right, so the eighteen instances are obtained in the listed
    // order and any provider exception aborts before the module runs; stateProvider alone is
    // passed without get.
    return provideState(
        module,
        contextProvider.get(),
        repositoryProvider.get(),
        deviceSettingsProvider.get(),
        trackerProvider.get(),
        paymentProvider.get(),
        servicesCallbackApiProvider.get(),
        authenticationApiProvider.get(),
        accountPreferencesProvider.get(),
        externalNavigatorProvider.get(),
        itemPickerProvider.get(),
        walletProvider.get(),
        biometricAuthenticatorProvider.get(),
        keystoreSignerProvider.get(),
        textValueHolderProvider.get(),
        stateProvider,
        valueHolderProvider.get(),
        maskedMobileNumberHolderProvider.get(),
        unauthStateProvider.get(),
        transferViewProvider.get());
  }

  /**
   * Static wrapper over the constructor with identical parameter order and no extra checks.
   */
  public static PinLoginStateFactory create(
      AuthStateModule module,
      Provider<EventBus> contextProvider,
      Provider<UuidStore> repositoryProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AlertDialogHelper> paymentProvider,
      Provider<ServicesCallbackApi> servicesCallbackApiProvider,
      Provider<AuthenticationApi> authenticationApiProvider,
      Provider<AccountPreferences> accountPreferencesProvider,
      Provider<ExternalNavigator> externalNavigatorProvider,
      Provider<ItemPicker> itemPickerProvider,
      Provider<TaskScheduler> walletProvider,
      Provider<BiometricAuthenticator> biometricAuthenticatorProvider,
      Provider<KeystoreSigner> keystoreSignerProvider,
      Provider<TextValueHolder> textValueHolderProvider,
      Provider<TaskListener> stateProvider,
      Provider<ValueHolder> valueHolderProvider,
      Provider<MaskedMobileNumberHolder> maskedMobileNumberHolderProvider,
      Provider<BaseUnauthState> unauthStateProvider,
      Provider<TransferView> transferViewProvider) {
    return new PinLoginStateFactory(
        module,
        contextProvider,
        repositoryProvider,
        deviceSettingsProvider,
        trackerProvider,
        paymentProvider,
        servicesCallbackApiProvider,
        authenticationApiProvider,
        accountPreferencesProvider,
        externalNavigatorProvider,
        itemPickerProvider,
        walletProvider,
        biometricAuthenticatorProvider,
        keystoreSignerProvider,
        textValueHolderProvider,
        stateProvider,
        valueHolderProvider,
        maskedMobileNumberHolderProvider,
        unauthStateProvider,
        transferViewProvider);
  }

  /**
   * Mixed form: eighteen parameters are instances but stateProvider stays a Provider, so a direct
   * caller must supply a provider, not a TaskListener. Several parameter names differ from their
   * types, as noted on the fields, and each value is forwarded to unauthenticatedState in the same
   * position.
   */
  public static TaskListener provideState(
      AuthStateModule instance,
EventBus eventbus,
UuidStore uuidStore,
DeviceSettingsProvider deviceSettingsProvider,
             AnalyticsTracker tracker,
                 AlertDialogHelper alertDialogHelper,
                           ServicesCallbackApi servicesApi,
                AuthenticationApi authApi,
                        AccountPreferences accountPreferences,
            ExternalNavigator externalNavigator,
      ItemPicker itemPickerService,
          TaskScheduler schedulerProvider,
            BiometricAuthenticator biometricAuthenticator,
                            KeystoreSigner asymmetricCipherResolver,
           TextValueHolder textValueHolder,
      Provider<TaskListener> stateProvider,
            ValueHolder pinLoginResponseProvider,
              MaskedMobileNumberHolder maskedMobileNumberHolder,
             BaseUnauthState unauthenticatedState,
            TransferView transferView) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(
        instance.unauthenticatedState(
                eventbus,
                uuidStore,
                deviceSettingsProvider,
                tracker,
                alertDialogHelper,
                servicesApi,
                authApi,
                accountPreferences,
                externalNavigator,
                itemPickerService,
                schedulerProvider,
                biometricAuthenticator,
                asymmetricCipherResolver,
                textValueHolder,
                stateProvider,
                pinLoginResponseProvider,
                maskedMobileNumberHolder,
                unauthenticatedState,
                transferView));
  }
}
