/*
 * Pre-login screen state that turns user choices into the next step of the unauthenticated flow.
 * Both entry paths show the pre-login fragment and then send a PIN reset event; a data entry also
 * passes that data as the fragment's extra. A help request opens a dialog whose buttons name
 * ForgotCodeEvent or ResetPasswordEvent, and the handlers for those events route onward. New-user,
 * guest and forgot-code choices go to UnauthenticatedPresenter with a matching registration type.
 * An entered PIN goes to PinLoginState. Login codes and status codes go to LoginResultState and
 * LoginRouterState.
 */
package nz.co.sytevio.mobile.infrastructure.states.unauthenticated;

import android.os.Handler;
import android.os.Looper;

import app.auth.ui.PinFragment;
import app.callback3.State;
import app.loginerror.PinAttempt;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import app.unauthenticated.LoginRouterState;
import app.unauthenticated.PinLoginState;
import app.unauthenticated.ServiceUnavailablePresenter;
import app.unauthenticated.StatusCode;
import app.unauthenticated.UnauthenticatedPresenter;

import preferences.AccountPreferences;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedOptionsFragment;

import transactions.AlertDialogHelper;

import org.greenrobot.eventbus.Subscribe;

public class LoginHelpState extends State implements BackPressHandler {
    /**
     * Class handed to the forgot-code dialog button; the matching handler routes to
     * UnauthenticatedPresenter with FORGOT_CODE.
     */
    public static class ForgotCodeEvent {

    }

    /**
     * Class handed to the reset-password dialog button; the matching handler starts mobile
     * validation with RESETTING_PASSWORD.
     */
    public static class ResetPasswordEvent {
    }

    private final AlertDialogHelper dialogs;
    private final AccountPreferences configuration;

    public LoginHelpState(AccountPreferences configuration, AlertDialogHelper dialogs) {
        this.configuration = configuration;
        this.dialogs = dialogs;
    }


    @Override
    public void onEnter() {
        UnauthenticatedActivity.UnauthenticatedUIEvent event =
                UnauthenticatedActivity.UnauthenticatedUIEvent.create(
                        UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_PRELOGIN_FRAGMENT);
        complete(event);
        // Both entry paths send this PIN reset after the screen event.
        terminate(new PinFragment.ResetPinEvent());
    }

    @Override
    public void onEnterWithData(Object data) {
        UnauthenticatedActivity.UnauthenticatedUIEvent event =
                UnauthenticatedActivity.UnauthenticatedUIEvent.createWithExtra(
                        UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_PRELOGIN_FRAGMENT,
                        data);
        // The data is passed through unchanged as the extra. For example, the MoveToPreLoginEvent
        // that this state sends to itself arrives here.
        complete(event);
        terminate(new PinFragment.ResetPinEvent());
    }

    @Subscribe
    public void onEvent(PinFragment.HelpRequestedEvent e) {
        AlertButton forgotCodeButton = new AlertButton(
                R.string.kb_forgot_code_button_text,
                AlertButton.Disposition.POSITIVE,
                ForgotCodeEvent.class);

        AlertButton resetPwdButton = new AlertButton(
                R.string.kb_reset_password_button_text,
                AlertButton.Disposition.NEGATIVE,
                ResetPasswordEvent.class);

        // The cancel button gets no event class, unlike the other two buttons.
        AlertButton neutralButton = new AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEUTRAL);

        // With reset unavailable, the dialog has two buttons, forgot code and cancel; with it
        // available, reset password sits between them.
        AlertButton[] buttons = configuration.isResetPasswordAvailable() ?
                new AlertButton[] {forgotCodeButton, resetPwdButton, neutralButton } :
                new AlertButton[] {forgotCodeButton, neutralButton };

        dialogs.show(R.string.kb_login_help_text, AlertDialogHelper.DEFAULT_TITLE, buttons);
    }

    @Subscribe
    public void onEvent(UnauthenticatedActivity.MoveToPreLoginEvent e) {
        // Marks the event to navigate to the account, then re-enters this same state with the
        // event as data, so the screen is shown again with that extra.
        e.setNavigateToAccount(Boolean.TRUE);
        transitionToWithData(LoginHelpState.class, e);
    }

    @Subscribe
    public void onEvent(ForgotCodeEvent e) {
        transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.FORGOT_CODE);
    }

    @Subscribe
    public void onEvent(UnauthenticatedOptionsFragment.NewUserEvent e) {
        transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.NEW_USER);
    }

    @Subscribe
    public void onEvent(UnauthenticatedOptionsFragment.GuestUserEvent e) {
        transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.GUEST_USER);
    }

    @Subscribe
    public void onEvent(ResetPasswordEvent e) {
        transitionToWithData(ValidateMobileNumberState.class, RegistrationType.RESETTING_PASSWORD);
    }

    @Subscribe
    public void onEvent(PinFragment.PinEnteredEvent pinEvent) {
        // Sent before any move to PIN login, so the PIN fragment gets its unlock first.
        terminate(new PinFragment.PinUnlockEvent());
        // With debugging enabled, the PIN 6666 forces a crash on the main thread
        if(configuration.isDebugEnabled() && "6666".equals(pinEvent.getPin())) {
            // Posting puts the exception in a later main-thread message rather than in this
            // handler, so the call to transitionToWithData below is still made.
            new Handler(Looper.getMainLooper()).post(LoginHelpState::crashOnPinEntry);
        }
        transitionToWithData(PinLoginState.class, new PinAttempt(pinEvent.getPin(), false));
    }

    private static void crashOnPinEntry() {
        throw new RuntimeException("Artificial crash due to pin entry");
    }

    @Subscribe
    public void onEvent(PinFragment.PinSetupEvent event) {
        // A PIN setup request is routed the same way as a new-user choice.
        transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.NEW_USER);
    }

    @Subscribe
    public void onEvent(LoginResultState.LoginCode e) {
        // Codes arriving here are tagged JUST_LOGGING_IN before LoginResultState routes them.
        transitionToWithData(LoginResultState.class, new LoginOutcome(RegistrationType.JUST_LOGGING_IN, e));
    }

    @Subscribe
    public void onEvent(StatusCode e) {
        // Only the numeric code is passed on; the rest of the StatusCode object is dropped.
        transitionToWithData(LoginRouterState.class, e.getCode());
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent e){
        transitionToWithData(ServiceUnavailablePresenter.class, e.getErrorString());
    }
}
