/*
 * Drives a sign-in form: it reads username and password from a CredentialsView, hands them to the
 * SigningKeyProvider, and turns the integer status of each AuthenticationResultEvent into a page
 * change or an alert dialog. The inner AuthenticationListener is on the EventBus only between
 * onResume and onPause, so results are handled only while resumed. A State value records whether a
 * submit or an info load is in flight; saveState writes it to the Bundle and restoreState replays
 * the progress view or the info dialog. Dialog buttons come back by tag through handleDialogResult
 * and handleDialogTag. setView must come first, because almost every path touches the view.
 */
package nz.co.sytevio.mobile.ui.authentication.presenters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import app.support.AppUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import app.device.ExternalNavigator;

import io.reactivex.disposables.Disposable;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment.AlertButton;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import app.contract.AuthenticationResultEvent;
import app.contract.SigningKeyProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CredentialsPresenter {

    /**
     * Passive screen driven by the presenter; the numbers passed to setPage are integer page codes
     * that this class uses from 0 to 10.
     */
    public interface CredentialsView {

        void setTitleText(@StringRes int resId);

        void setButtonText(@StringRes int resId);

        void setRetryVisible(boolean visible);

        String getUsername();

        String getPassword();

        void setPage(int page);

        void navigateBack();

        void showAlert(String tag, @StringRes int title, @StringRes int message, EmbeddedAlertDialogFragment.AlertButton... buttons);

        void showProgress();

        void showSignIn();

        void showInfoDialog(String tag, String title, String message);

        void removeDialog(String tag);

        void setSubmitEnabled(boolean enabled);

        void clearErrors();

        void dismissDialog();
    }

    /**
     * Stores the collaborators and creates the event listener, which stays off the bus until
     * onResume.
     */
    public CredentialsPresenter(SigningKeyProvider credentialsStore, EventBus eventBus, AnalyticsTracker tracker,
                                Context context, ExternalNavigator navigator) {
        this.credentialsStore = credentialsStore;
        this.eventBus = eventBus;
        this.tracker = tracker;
        this.context = context;
        this.navigator = navigator;
        this.listener = new AuthenticationListener();
    }

    /**
     * Bundle key under which saveState stores the State and restoreState reads it back; it is
     * static, so subclasses share it.
     */
    private static final String stateKey = AppUtils.keyFor(CredentialsPresenter.class, "extra-state");

    private CredentialsView view;
    /**
     * Set to DATA_LOADING on submit and to ACCESS_NUMBER_INFO_DISPLAY when an info load
     * subscribes. It goes back to NORMAL on any authentication result, on a failed info load, or
     * when the info dialog's tag is handled.
     */
    public State state = State.NORMAL;
    /**
     * Cached pair shown as the info dialog's title (first) and message (second); once non-null,
     * loadAccessNumberInfo reuses it instead of fetching again.
     */
    public Pair<String, String> accessNumberInfo = null;

    /**
     * Null until setRegistrationType is called. While null, the user counts as neither new nor
     * guest, and both isNotTemporaryPassword and isResetAllowed return true.
     */
    private RegistrationType registrationType;

    private final SigningKeyProvider credentialsStore;
    private final EventBus eventBus;
    private final AuthenticationListener listener;
    private final AnalyticsTracker tracker;
    private final Context context;
    private final ExternalNavigator navigator;


    public void setView(CredentialsView view) {
        this.view = view;
    }


    private void onDifferentCredentials() {
        logAuthEvent("Different Credentials");
        view.setPage(1);
    }

    private void onCorrectCredentials() {
        logAuthEvent("Correct Credentials");
        view.setPage(0);
    }

    /**
     * Single-button alert whose tag, "tag-wrong-credentials", is later routed to a plain dismiss.
     */
    private void showIncorrectCredentials() {
        logAuthEvent("Incorrect Credentials");
        view.showAlert("tag-wrong-credentials",
                R.string.kb_login_error_text, R.string.kb_login_error_sorry_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_try_again_text, Dialog.BUTTON_POSITIVE)
        );
    }

    /**
     * Hides the retry control first, then shows it with the given text unless buttonTextResId is
     * the -1 sentinel. For example, (set-up title, -1) leaves retry hidden, while (set-up title,
     * join text) shows it labelled join.
     */
    private void setTitleAndButton(@StringRes int titleResId, @StringRes int buttonTextResId) {
        view.setTitleText(titleResId);
        view.setRetryVisible(false);
        if (buttonTextResId != -1) {
            view.setButtonText(buttonTextResId);
            view.setRetryVisible(true);
        }
    }

    /**
     * Button roles depend on configuration. With reset support, positive is reset password,
     * negative is contact us and neutral is cancel; without it, positive is contact us and
     * negative is cancel. handlePasswordBlockedResult decodes the button with the same
     * supportsResetPassword check, so the two must change together.
     */
    private void showPasswordBlockedDialog(String tag) {
        AlertButton[] options = {
                new AlertButton(R.string.reset_password, Dialog.BUTTON_POSITIVE),
                new AlertButton(R.string.kb_contact_us_text, Dialog.BUTTON_NEGATIVE),
                new AlertButton(R.string.kb_cancel_text, Dialog.BUTTON_NEUTRAL)
        };

        if (!supportsResetPassword()) {
            options = new AlertButton[]{
                    new AlertButton(R.string.kb_contact_us_text, Dialog.BUTTON_POSITIVE),
                    new AlertButton(R.string.kb_cancel_text, Dialog.BUTTON_NEGATIVE),
                };
        }
        view.showAlert(tag, R.string.kb_login_pw_blocked_error_text, R.string.kb_login_password_blocked_message, options);
    }

    /**
     * With reset support, positive goes to page 5, negative navigates back and neutral does
     * nothing. Without it, only positive acts, by navigating back. Dismissing the dialog is left
     * to the caller.
     */
    private void handlePasswordBlockedResult(int which) {
        if (supportsResetPassword()) {
            if (which == DialogInterface.BUTTON_POSITIVE)
                view.setPage(5);
            else if (which == DialogInterface.BUTTON_NEGATIVE)
                view.navigateBack();
        } else {
            if (which == DialogInterface.BUTTON_POSITIVE)
                view.navigateBack();
        }
    }


    /**
     * Zips the signature and key values through toAccessNumberInfo. doOnSubscribe marks
     * ACCESS_NUMBER_INFO_DISPLAY before any value arrives, so a state saved mid-load makes
     * restoreState start the load again. When the pair is already cached, the dialog is shown at
     * once.
     */
    public void loadAccessNumberInfo() {
        if (accessNumberInfo == null) {
            Single.zip(
                    credentialsStore.getSignatureObservable(),
                    credentialsStore.getKeyObservable(),
                    CredentialsPresenter::toAccessNumberInfo)
                    .doOnSubscribe(this::onAccessNumberInfoLoaded)
                    .subscribe(new SingleObserver<Pair<String, String>>() {
                        // A failed source or a throwing combiner ends here: the cache is cleared,
                        // the state is reset, and any open info dialog is removed.
                        @Override
                        public void onError(Throwable error) {
                            accessNumberInfo = null;
                            state = State.NORMAL;
                            showAccessNumberInfo();
                        }

                        // The state stays ACCESS_NUMBER_INFO_DISPLAY until the info dialog's tag
                        // is handled.
                        @Override
                        public void onSuccess(Pair<String, String> info) {
                            accessNumberInfo = info;
                            showAccessNumberInfo();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {}
                    });
        } else {
            showAccessNumberInfo();
        }
    }

    /**
     * Routes a button press by dialog tag and returns whether the tag was recognised, so callers
     * can fall back on unknown tags. A null tag throws an explicit NullPointerException before the
     * switch is reached.
     */
    public boolean handleDialogResult(String tag, int which) {
        if (tag == null) {
            throw new NullPointerException("Tag cannot be null");
        }

        switch (tag) {

            // Delegated: the temporary-password tag moves to page 2, and the other two tags only
            // dismiss.
            case "tag-temporary-password":
            case "tag-wrong-credentials":
            case "tag-try-again":
                return handleDialogTag(tag);

            case "tag-password-blocked":
                view.dismissDialog();
                handlePasswordBlockedResult(which);
                return true;

            // Dismisses through handleDialogTag, then clears form errors whichever button was
            // pressed.
            case "tag-network-disconnected":
                boolean handled = handleDialogTag(tag);
                view.clearErrors();
                return handled;

            // Only the positive button, labelled contact us, navigates back; cancel only
            // dismisses.
            case "tag-galtetor-blocked":
                view.dismissDialog();
                if (which == DialogInterface.BUTTON_POSITIVE)
                    view.navigateBack();
                return true;

            case "tag-password-expired":
            case "tag-galtetor-not-enabled":
                view.dismissDialog();
                return true;

            // Reuses the password-blocked button mapping but does not dismiss any dialog.
            case "tag-help":
                handlePasswordBlockedResult(which);
                return true;

            // Ending ACCESS_NUMBER_INFO_DISPLAY here stops restoreState from reopening the info
            // dialog.
            case "tag-access-number-info":
                state = State.NORMAL;
                return true;

            default:
                return false;
        }
    }

    /**
     * Handles a dialog closed without a button index. Most known tags only dismiss, the
     * temporary-password notice continues to page 2, and the info dialog resets the state. Unknown
     * tags return false.
     */
    public boolean handleDialogTag(String tag) {
        if (tag == null) {
            throw new NullPointerException("Tag cannot be null");
        }

        switch (tag) {

            case "tag-wrong-credentials":
            case "tag-try-again":
            case "tag-password-blocked":
            case "tag-password-expired":
            case "tag-galtetor-not-enabled":
            case "tag-network-disconnected":
            case "tag-galtetor-blocked":
                view.dismissDialog();
                return true;

            case "tag-temporary-password":
                onTemporaryPassword();
                return true;

            case "tag-access-number-info":
                state = State.NORMAL;
                return true;

            default:
                return false;
        }
    }


    /**
     * With reset support, guests go to page 10 and everyone else to page 5; without it, the view
     * navigates back.
     */
    public void onNextClicked() {
        if (supportsResetPassword()) {
            if (isGuestUser())
                view.setPage(10);
            else
                view.setPage(5);
        } else {
            view.navigateBack();
        }
    }

    /**
     * Does nothing unless both fields are non-blank. The state is set before the save call, so a
     * save taken during the request brings the progress view back. The listener resets the state
     * when an AuthenticationResultEvent arrives.
     */
    public void submitCredentials() {
        if (hasCredentials()) {
            state = State.DATA_LOADING;
            showLoading();
            credentialsStore.saveCredentials(view.getUsername(), view.getPassword(), isGuestUser());
        }
    }

    /**
     * Replays in-flight work first, then syncs the submit button, the title and retry control, and
     * the sign-in view.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A Bundle without the key yields null, which leaves state null and replays nothing.
            State savedState = (State) savedInstanceState.getSerializable(stateKey);
            state = savedState;

            // For example, a save taken during submit holds DATA_LOADING, so the progress view is
            // shown again; the request itself is not sent again.
            if (savedState != null) {
                if (savedState.equals(State.DATA_LOADING))
                    showLoading();
                else if (state.equals(State.ACCESS_NUMBER_INFO_DISPLAY))
                    loadAccessNumberInfo();
            }
        }

        updateSubmitEnabled();

        // A new user with join support gets the set-up title and a join button, and a new user
        // without it gets the set-up title alone. A guest gets the guest title. Anyone else,
        // including a null registration type, gets the login title.
        if (isNewUser() && supportsJoin())
            setTitleAndButton(R.string.kb_set_up_mobile_banking_text, R.string.kb_join_text);

        else if (isNewUser())
            setTitleAndButton(R.string.kb_set_up_mobile_banking_text, -1);

        else if (isGuestUser())
            setTitleAndButton(R.string.kb_login_as_guest, -1);

        else
            setTitleAndButton(R.string.kb_login_text, -1);

        // Without reset support, the sign-in view is shown straight away.
        if (!supportsResetPassword())
            view.showSignIn();
    }

    /**
     * Reads the cache once into a local; if it is null, any info dialog still showing is removed.
     */
    public void showAccessNumberInfo() {
        Pair<String, String> info = accessNumberInfo;

        if (info != null)
            view.showInfoDialog("tag-access-number-info", info.first, info.second);
        else
            view.removeDialog("tag-access-number-info");
    }


    /**
     * Separate subscriber object, so registering it puts only these two handlers on the bus.
     */
    public class AuthenticationListener {

        // Maps the result code of an authentication request to a dialog or page
        @Subscribe
        @SuppressLint("SwitchIntDef")
        public void onAuthenticationReturned(AuthenticationResultEvent result) {
            // Any result ends DATA_LOADING, so a later save no longer brings the progress view
            // back.
            state = State.NORMAL;

            // Statuses 3 and 7 go to pages 3 and 4, and statuses 14 to 17 go to pages 6 to 9.
            // Codes not listed, such as 4 or 9, show the generic try-again alert.
            switch (result.status) {

                case 0:
                    onCorrectCredentials();
                    break;

                case 1:
                    showGaltetorBlocked();
                    break;

                case 2:
                    showPasswordExpired();
                    break;

                case 3:
                    view.setPage(3);
                    break;

                case 5:
                    showIncorrectCredentials();
                    break;

                case 6:
                    showGaltetorNotEnabled();
                    break;

                case 7:
                    view.setPage(4);
                    break;

                case 8:
                    onDifferentCredentials();
                    break;

                // If the type is not TEMPORARY_PASSWORD, a notice is shown first, and closing it
                // leads to page 2 through the temporary-password tag; otherwise page 2 is shown at
                // once.
                case 12:
                    if (isNotTemporaryPassword())
                        showTemporaryPasswordNotice();
                    else
                        onTemporaryPassword();
                    break;

                // isResetAllowed is false only when reset is supported and the type is
                // RESETTING_PASSWORD. That combination goes to page 5 instead of showing the
                // blocked dialog.
                case 13:
                    if (isResetAllowed())
                        showPasswordBlocked();
                    else
                        showFeatureBlocked();
                    break;

                case 14:
                    view.setPage(6);
                    break;

                case 15:
                    view.setPage(7);
                    break;

                case 16:
                    view.setPage(8);
                    break;

                case 17:
                    view.setPage(9);
                    break;

                case 18:
                    showNetworkError();
                    break;

                default:
                    showTryAgainError();
                    break;
            }
        }

        /**
         * Opens the join URL only for a new or unregistered user when join is supported; for
         * anyone else the event is ignored.
         */
        @Subscribe
        public void onJoinButtonClicked(UnauthenticatedActivity.PlaceholderEvent event) {
            if (isNewUser() && supportsJoin())
                navigator.openUrlFromResource(R.string.kb_sytevio_join_url);
        }
    }

    private void showTryAgainError() {
        view.showAlert("tag-try-again", R.string.kb_login_error_text, R.string.kb_login_error_sorry_message,
                new AlertButton(R.string.kb_try_again_text, Dialog.BUTTON_POSITIVE)
        );
    }

    /**
     * Settings is the negative button and try again the positive one; both close through the
     * network-disconnected tag, which also clears errors.
     */
    private void showNetworkError() {
        view.showAlert("tag-network-disconnected",
                R.string.kb_no_internet_connection, R.string.kb_please_check_your_internet_connection_and_try_again,
                new AlertButton(R.string.kb_settings_text, Dialog.BUTTON_NEGATIVE),
                new AlertButton(R.string.kb_try_again_text, Dialog.BUTTON_POSITIVE)
        );
    }

    private void showGaltetorBlocked() {
        view.showAlert("tag-galtetor-blocked",
                R.string.kb_galtetor_error_text, R.string.kb_login_galtetor_blocked_message,
                new AlertButton(R.string.kb_contact_us_text, Dialog.BUTTON_POSITIVE),
                new AlertButton(R.string.kb_cancel_text, Dialog.BUTTON_NEGATIVE)
        );
    }

    private void showGaltetorNotEnabled() {
        view.showAlert("tag-galtetor-not-enabled",
                R.string.kb_login_error_text, R.string.kb_login_no_galtetor_message,
                new AlertButton(R.string.kb_website_button_text, Dialog.BUTTON_POSITIVE),
                new AlertButton(R.string.kb_cancel_text, Dialog.BUTTON_NEGATIVE)
        );
    }

    private void showPasswordBlocked() {
        showPasswordBlockedDialog("tag-password-blocked");
    }

    /**
     * Both buttons of this alert only dismiss it when routed through handleDialogResult.
     */
    private void showPasswordExpired() {
        view.showAlert("tag-password-expired",
                R.string.kb_login_error_text, R.string.kb_login_expired_temporary_password_error,
                new AlertButton(R.string.kb_login_text, Dialog.BUTTON_POSITIVE),
                new AlertButton(R.string.kb_cancel_text, Dialog.BUTTON_NEGATIVE)
        );
    }

    /**
     * Passes -1 as the title, and its only button is continue; closing it goes to page 2 through
     * the temporary-password tag.
     */
    private void showTemporaryPasswordNotice() {
        view.showAlert("tag-temporary-password",
                -1, R.string.kb_login_temporary_password_message,
                new AlertButton(R.string.continue_text, Dialog.BUTTON_POSITIVE)
        );
    }


    private void onTemporaryPassword() {
        view.setPage(2);
    }

    /**
     * Uses page 5, the same page as the blocked dialog's reset-password button.
     */
    private void showFeatureBlocked() {
        view.setPage(5);
    }


    /**
     * Turns each literal <br> into a newline, so "Line A<br>Line B" becomes two lines. A null
     * input throws, and the zip delivers that to onError.
     */
    private static Pair<String, String> toAccessNumberInfo(String number, String code) throws Exception {
        String accessNumber = number.replaceAll("<br>", "\n");
        String accessCode = code.replaceAll("<br>", "\n");
        return Pair.create(accessNumber, accessCode);
    }

    /**
     * Runs at subscription, before either value arrives.
     */
    private void onAccessNumberInfoLoaded(Disposable disposable) throws Exception {
        state = State.ACCESS_NUMBER_INFO_DISPLAY;
    }


    protected void showLoading() {
        view.showProgress();
    }

    /**
     * Both flags are read from boolean resources on every call rather than cached.
     */
    private boolean supportsJoin() {
        return context.getResources().getBoolean(R.bool.support_join);
    }

    private boolean supportsResetPassword() {
        return context.getResources().getBoolean(R.bool.support_reset_password);
    }

    private void updateSubmitEnabled() {
        view.setSubmitEnabled(hasCredentials());
    }


    private boolean isGuestUser() {
        return registrationType == RegistrationType.GUEST_USER;
    }

    private boolean isNewUser() {
        return registrationType == RegistrationType.NEW_USER
                || registrationType == RegistrationType.NOT_REGISTERED;
    }

    private boolean isResetAllowed() {
        return !supportsResetPassword() || registrationType != RegistrationType.RESETTING_PASSWORD;
    }

    private boolean isNotTemporaryPassword() {
        return registrationType != RegistrationType.TEMPORARY_PASSWORD;
    }

    /**
     * Both fields must pass AppUtils.isNotBlank; the result gates submitCredentials and sets the
     * submit button state.
     */
    private boolean hasCredentials() {
        return AppUtils.isNotBlank(view.getUsername()) && AppUtils.isNotBlank(view.getPassword());
    }

    private void logAuthEvent(String action) {
        tracker.send("Authentication", action, null);
    }

    /**
     * Call this on each edit so the submit button follows the fields.
     */
    public void onInputChanged() {
        updateSubmitEnabled();
    }

    /**
     * Once unregistered, results posted while paused are not delivered to this presenter.
     */
    public void onPause() {
        eventBus.unregister(listener);
    }

    /**
     * Must pair with onPause, because registering the same listener twice makes EventBus throw.
     */
    public void onResume() {
        eventBus.register(listener);
    }

    /**
     * Enum constants are Serializable, so the state goes into the Bundle directly; a null state is
     * stored as null.
     */
    public void saveState(Bundle outState) {
        outState.putSerializable(stateKey, state);
    }

    /**
     * Call this before restoreState, because the title and several page decisions read it.
     */
    public void setRegistrationType(RegistrationType registrationType) {
        this.registrationType = registrationType;
    }


    /**
     * Persisted in the saved-state Bundle; NORMAL means restoreState replays nothing.
     */
    enum State {
        NORMAL,
        DATA_LOADING,
        ACCESS_NUMBER_INFO_DISPLAY
    }
}
