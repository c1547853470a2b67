/*
 * Wires the login flow's state machines. It builds the unauthenticated StateMachine from a fixed
 * set of state objects, and it wraps qualified TaskListener providers in singleton
 * StateMachineHolder instances that expose them as TaskProviders. Several dependencies (settings
 * provider, tracker, masked mobile number, value holder, alert dialog helper, authenticator) go as
 * the same instance to more than one state, so anything one state stores in them is seen by the
 * others. PinLoginState and the standalone PIN retainer both draw from the same PIN_STATE
 * provider. createStateHandler chooses between two BaseUnauthState implementations based on an
 * account preference.
 */
package app.di3;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import app.unauthenticated.BaseUnauthState;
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
import app.unauthenticated.AuthenticatedState;
import app.unauthenticated.CompositeStatusState;
import app.unauthenticated.IdentificationState;
import app.unauthenticated.LoginRouterState;
import app.unauthenticated.NotAuthenticatedState;
import app.unauthenticated.ObsoleteState;
import app.unauthenticated.PinLoginState;
import app.unauthenticated.RegistrationFailureState;
import app.unauthenticated.RegistrationSuccessState;
import app.unauthenticated.IdentificationErrorState;
import app.unauthenticated.ServiceUnavailablePresenter;
import app.unauthenticated.SimulatedRegistrationState;
import app.unauthenticated.StartupState;
import app.unauthenticated.UnauthenticatedPresenter;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FingerprintState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.FirstTimeLoginState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.GaltetorState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginHelpState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginResultState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.PinEntryState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ResetPasswordState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.TwoFactorAuthenticationState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.ValidateMobileNumberState;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import transactions.AlertDialogHelper;
import app.callback3.State;
import app.callback3.StateMachine;
import app.callback3.StateMachineHolder;
import app.callback3.TaskListener;
import app.callback3.TaskProvider;
import mobilenumber.MaskedMobileNumberHolder;
import org.greenrobot.eventbus.EventBus;
import preferences.AccountPreferences;

public class AuthStateModule {

  /**
   * One holder per singleton scope wraps the PIN_STATE provider. Passing the Provider rather than
   * an instance leaves it to StateMachineHolder to decide when, and how often, a PIN listener is
   * obtained.
   */
  @Singleton
  @Named("PIN_STANDALONE_RETAINER")
  public TaskProvider pinStandaloneRetainer(
      @Named("PIN_STATE") Provider<TaskListener> provider) {
    return new StateMachineHolder(provider);
  }

  /**
   * This qualifier matches the TaskListener below, but the two bindings differ in type, so they
   * don't clash: this singleton TaskProvider wraps the provider of that unauthenticated listener.
   */
  @Named("UNAUTHENTICATED_STATE")
  @Singleton
  public TaskProvider unauthenticatedRetainer(
      @Named("UNAUTHENTICATED_STATE") Provider<TaskListener> provider) {
    return new StateMachineHolder(provider);
  }

  /**
   * Each call builds a fresh StateMachine from 21 newly constructed states plus the injected
   * baseUnauthState. The scheduler and event bus go to the machine itself, not to any state.
   * PinLoginState receives the PIN_STATE provider rather than a resolved listener, so no PIN
   * listener is created while this machine is built. Adding a state means constructing it in this
   * array from the method's parameters, and any new dependency it needs must be added to this
   * signature.
   */
  @Named("UNAUTHENTICATED_STATE")
  public TaskListener unauthenticatedState(EventBus bus, UuidStore uuidStore, DeviceSettingsProvider settingsProvider, AnalyticsTracker tracker, AlertDialogHelper alertDialogHelper, ServicesCallbackApi servicesCallbackApi, AuthenticationApi authenticationApi, AccountPreferences accountPreferences, ExternalNavigator externalNavigator, ItemPicker itemPicker, TaskScheduler scheduler, BiometricAuthenticator authenticator, KeystoreSigner signer, TextValueHolder holder, @Named("PIN_STATE") Provider<TaskListener> provider, ValueHolder valueHolder, MaskedMobileNumberHolder maskedMobileNumber, BaseUnauthState baseUnauthState, TransferView transferView) {
    // The machine starts in StartupState.
    return new StateMachine(scheduler, bus, new State[]{
            new StartupState(uuidStore, settingsProvider, accountPreferences, tracker),
            baseUnauthState,
            new LoginHelpState(accountPreferences, alertDialogHelper),
            new PinLoginState(provider),
            new LoginResultState(valueHolder, maskedMobileNumber),
            new GaltetorState(authenticator, maskedMobileNumber, transferView),
            new IdentificationState(uuidStore, settingsProvider, authenticationApi),
            new UnauthenticatedPresenter(),
            new RegistrationFailureState(settingsProvider, tracker),
            new RegistrationSuccessState(settingsProvider, tracker),
            new PinEntryState(authenticator),
            new LoginRouterState(tracker),
            new IdentificationErrorState(),
            new FingerprintState(alertDialogHelper),
            new ServiceUnavailablePresenter(),
            new FirstTimeLoginState(),
            new ObsoleteState(alertDialogHelper, tracker),
            new NotAuthenticatedState(accountPreferences, externalNavigator),
            new AuthenticatedState(holder, settingsProvider, valueHolder, maskedMobileNumber),
            new ValidateMobileNumberState()
            , new ResetPasswordState(authenticator, settingsProvider), new TwoFactorAuthenticationState()
    }, StartupState.class);
  }

  /**
   * Chooses the registration-status state. It returns CompositeStatusState, wired to the callback
   * API, device settings and item picker, when AccountPreferences reports registration enabled;
   * otherwise it returns a SimulatedRegistrationState that takes no dependencies.
   */
  public BaseUnauthState createStateHandler(
          AccountPreferences accountPreferences, ServicesCallbackApi servicesCallbackApi, DeviceSettingsProvider deviceSettingsProvider, ItemPicker itemPicker) {
    BaseUnauthState unauthenticatedState;

    // The preference is read once per call, so a later change affects only objects created after
    // it.
    if (accountPreferences.isRegistrationEnabled()) {
      unauthenticatedState = new CompositeStatusState(servicesCallbackApi, deviceSettingsProvider, itemPicker);
    } else {
      unauthenticatedState = new SimulatedRegistrationState();
    }
    return unauthenticatedState;
  }
}
