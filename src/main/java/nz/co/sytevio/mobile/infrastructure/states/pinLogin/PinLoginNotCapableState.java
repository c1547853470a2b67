/*
 * A login-flow State that shows a dialog when a PIN login cannot go ahead, with the Reason given
 * on entry choosing the title, message and buttons. The dialog helper also receives tryAgain as a
 * separate callback, and every Cancel button calls it. Handlers combine terminate with a
 * PinFragment.ResetPinEvent, abort with a PinLoginResultType and, on contact-us paths, complete
 * with an event that opens the contact-us screen. The support_reset_password resource, read once
 * in the constructor, decides whether PasswordBlocked offers a reset.
 */
package nz.co.sytevio.mobile.infrastructure.states.pinLogin;

import android.content.Context;

import app.auth.ui.PinFragment;

import app.device.ExternalNavigator;

import app.callback3.State;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import transactions.AlertDialogHelper;

public class PinLoginNotCapableState extends State {

    private final AlertDialogHelper view;
    private final ExternalNavigator stateListener;
    /**
     * Boxed Boolean set once from the resource and unboxed wherever the buttons and the reset path
     * branch on it.
     */
    private final Boolean supportsPasswordReset;

    /**
     * PinLoginStateMachine passes one of these as entry data, mapping status codes 1, 2, 6 and 13
     * to Blocked, ExpiredPassword, GaltetorDisabled and PasswordBlocked.
     */
    public enum Reason {
        Blocked,
        PasswordBlocked,
        GaltetorDisabled,
        ExpiredPassword
    }

    public PinLoginNotCapableState(AlertDialogHelper view, ExternalNavigator stateListener, Context context) {

        this.view = view;
        this.stateListener = stateListener;
        supportsPasswordReset = context.getResources().getBoolean(R.bool.support_reset_password);
    }

    @Override
    public void onEnterWithData(Object data) {
        // Entry data must be a Reason, or the cast throws ClassCastException; a null reason gets
        // past getErrorTextRes but throws NullPointerException at the switch in getMessageRes.
        Reason reason = (Reason) data;
        int errorText = getErrorTextRes(reason);
        int messageText = getMessageRes(reason);
        AlertButton[] buttons = buildButtons(reason);
        view.show(errorText, messageText, this::tryAgain, buttons);
    }

    /**
     * Aborts with PASSWORD_RESET only when the reason is PasswordBlocked and reset is supported,
     * otherwise with TRY_AGAIN; for example, PasswordBlocked with support_reset_password false
     * aborts with TRY_AGAIN.
     */
    private void resetOrTryAgain(Reason reason) {
        terminate(new PinFragment.ResetPinEvent());
        abort(reason.equals(Reason.PasswordBlocked)
                && supportsPasswordReset ? PinLoginResultType.PASSWORD_RESET : PinLoginResultType.TRY_AGAIN);
    }

    private void tryAgain() {
        terminate(new PinFragment.ResetPinEvent());
        abort(PinLoginResultType.TRY_AGAIN);
    }

    /**
     * Every Reason has a case, so -1 comes back only for a constant that has no case here.
     */
    private int getMessageRes(Reason reason) {
        int messageText = -1;
        switch (reason) {
            case ExpiredPassword:
                messageText = R.string.kb_login_expired_temporary_password_error;
                break;
            case GaltetorDisabled:
                messageText = R.string.kb_login_no_galtetor_message;
                break;
            case Blocked:
                messageText = R.string.kb_login_galtetor_blocked_message;
                break;
            case PasswordBlocked:
                messageText = R.string.kb_login_password_blocked_message;
                break;
        }
        return messageText;
    }

    /**
     * Blocked and PasswordBlocked get their own titles. ExpiredPassword and GaltetorDisabled share
     * the generic login error text.
     */
    private int getErrorTextRes(Reason reason) {
        if (reason == Reason.PasswordBlocked) {
            return R.string.kb_login_pw_blocked_error_text;
        } else if (reason == Reason.Blocked) {
            return R.string.kb_galtetor_error_text;
        }

        return R.string.kb_login_error_text;
    }

    private AlertButton[] buildButtons(Reason reason) {
        AlertButton[] buttons;

        // ExpiredPassword and GaltetorDisabled fall to default and get the login (new
        // registration) and Cancel buttons.
        switch (reason) {
            case Blocked:
                buttons = buildBlockedButtons(reason);
                break;

            case PasswordBlocked:
                buttons = buildPasswordBlockedButtons(reason);
                break;
            default:
                buttons = buildLoginButtons(reason);
                break;
        }

        return buttons;
    }

    /**
     * Login aborts with NEW_REGISTER to start a new registration; Cancel retries.
     */
    private AlertButton[] buildLoginButtons(Reason reason) {
        return new AlertButton[]{
                new AlertButton(R.string.kb_login_text, AlertButton.Disposition
                        .POSITIVE,
                        this::registerNew),
                new AlertButton(R.string.kb_cancel_text, AlertButton.Disposition
                        .NEGATIVE, this::tryAgain),
        };
    }

    /**
     * Contact us retries and then completes with the contact-us event.
     */
    private AlertButton[] buildBlockedButtons(Reason reason) {
        return new AlertButton[]{
                new AlertButton(R.string.kb_contact_us_text, AlertButton.Disposition
                        .POSITIVE,
                        this::showContactUs),
                new AlertButton(R.string.kb_cancel_text, AlertButton.Disposition
                        .NEGATIVE, this::tryAgain),
        };
    }

    /**
     * With reset supported this gives three buttons: Reset password, Contact us and a neutral
     * Cancel. Without it, the positive button is labelled Contact us and the separate contact
     * button is left out, giving two. Either way the positive button goes through
     * onResetRequested.
     */
    private AlertButton[] buildPasswordBlockedButtons(Reason reason) {

        AlertButton resetPassword = new AlertButton
                (supportsPasswordReset ? R.string.reset_password : R.string.kb_contact_us_text,
                AlertButton.Disposition.POSITIVE,
                () -> onResetRequested(reason));

        AlertButton contactUs = new AlertButton(R.string.kb_contact_us_text, AlertButton.Disposition
                .NEGATIVE, this::onContactUs);

        AlertButton cancel = new AlertButton(R.string.kb_cancel_text, AlertButton
                .Disposition.NEUTRAL, this::tryAgain);

        return supportsPasswordReset ? new AlertButton[]{ resetPassword, contactUs, cancel} :
                new AlertButton[]{resetPassword, cancel};
    }

    /**
     * Calls run in this order: tryAgain's ResetPinEvent and TRY_AGAIN abort, a second
     * ResetPinEvent, then the contact-us completion event.
     */
    private void showContactUs() {
        tryAgain();
        terminate(new PinFragment.ResetPinEvent());
        complete(UnauthenticatedActivity.UnauthenticatedUIEvent.create(
                UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_CONTACT_US_FRAGMENT));
    }

    /**
     * When reset does not apply, the contact-us event is completed first and resetOrTryAgain then
     * aborts with TRY_AGAIN. For PasswordBlocked with reset supported, no event is completed and
     * the abort carries PASSWORD_RESET.
     */
    private void onResetRequested(Reason reason) {
        if (!(reason.equals(Reason.PasswordBlocked) && supportsPasswordReset)) {
            complete(UnauthenticatedActivity.UnauthenticatedUIEvent.create(
                    UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_CONTACT_US_FRAGMENT));
        }

        resetOrTryAgain(reason);
    }

    /**
     * Used by the negative button, which appears only when reset is supported; it retries before
     * posting the contact-us event.
     */
    private void onContactUs() {
        tryAgain();
        complete(UnauthenticatedActivity.UnauthenticatedUIEvent.create(
                UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_CONTACT_US_FRAGMENT));
    }

    /**
     * Reached from the Login button shown for ExpiredPassword and GaltetorDisabled.
     */
    private void registerNew() {
        terminate(new PinFragment.ResetPinEvent());
        abort(PinLoginResultType.NEW_REGISTER);
    }
}
