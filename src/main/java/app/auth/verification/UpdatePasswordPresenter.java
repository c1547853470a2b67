/*
 * Handles a password update form. It enables submit once both fields are filled, checks equality
 * and the policy regex locally, then passes the new password to passwordService.onDelete. Results
 * come back as EventBus events to UpdatePasswordCallbacks, which is registered between onResume
 * and onPause. Each resume calls loadPasswordPolicy unless an update is in progress, and the
 * policy arrives as a ServiceEvent. A failed update that arrives before any policy is held is
 * parked in pendingUpdateResult and handled once the policy returns.
 */
package app.auth.verification;

import android.content.DialogInterface;
import android.os.Bundle;

import app.contract.ContactActions;
import app.contract.ServiceEvent;
import app.contract.TextFlagsHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.support.AppUtils;
import galtetor.Promotions;

import java.util.regex.Pattern;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;

public class UpdatePasswordPresenter {

    private static final String EXTRA_PARTIAL_LOADING = AppUtils.keyFor(UpdatePasswordPresenter.class, "extra-partial-loading");

    private final ContactActions passwordService;
    private final UpdatePasswordCallbacks callbacks;
    private final EventBus eventBus;
    private final AnalyticsTracker tracker;

    /**
     * Null until the first ServiceEvent arrives; onUpdatePasswordReturned uses that null to decide
     * whether to wait for the policy.
     */
    private Promotions passwordPolicy;
    private UpdatePasswordView view;
    /**
     * Holds at most one failed update result while no policy is held, and is cleared once handled.
     */
    private TextFlagsHolder pendingUpdateResult;
    private boolean updateInProgress;
    private Pattern policyPattern;

    public UpdatePasswordPresenter(ContactActions passwordService, EventBus eventBus, AnalyticsTracker tracker) {
        this.passwordService = passwordService;
        this.eventBus = eventBus;
        this.tracker = tracker;
        callbacks = new UpdatePasswordCallbacks();
    }

    /**
     * Error codes are read only when result.second is set. NewPasswordInvalid and
     * NewPasswordRecentlyUsed clear the inputs and show a field error. Any other text, or a
     * cleared second flag, raises the fatal dialog, which exits the app when dismissed.
     */
    private void handleUpdateResult(TextFlagsHolder result) {
        if (result.second) {
            switch (result.text) {
                case "NewPasswordInvalid":
                    view.clearInputs();
                    view.showError(R.string.password_does_not_meet_requirements_error);
                    break;
                case "NewPasswordRecentlyUsed":
                    view.clearInputs();
                    view.showError(R.string.new_password_recently_used_error);
                    break;
                default:
                    showUnexpectedError();
                    break;
            }
        } else {
            showUnexpectedError();
        }
    }

    private boolean arePasswordsFilled() {
        return AppUtils.isNotBlank(view.getNewPassword()) && AppUtils.isNotBlank(view.getConfirmPassword());
    }

    private void loadPasswordPolicy() {
        view.hideProgress();
        passwordService.onSave();
    }

    /**
     * Only the fatal dialog exits, and other tags are ignored; tag must not be null.
     */
    public void onErrorDialogDismissed(String tag) {
        if (tag.equals("tag-fatal-error")) {
            view.exitApp();
        }
    }

    /**
     * Resuming mid-update only shows progress and skips the policy load, so a failed result may
     * arrive first and trigger the deferred load.
     */
    public void onResume() {
        eventBus.register(callbacks);
        if (updateInProgress) {
            view.showProgress();
        } else {
            loadPasswordPolicy();
        }
    }

    public void onPause() {
        eventBus.unregister(callbacks);
    }

    public void onInputChanged() {
        view.setSubmitEnabled(arePasswordsFilled());
    }

    /**
     * Only the in-progress flag is restored; the policy and its pattern are loaded again through
     * onResume.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            updateInProgress = savedInstanceState.getBoolean(EXTRA_PARTIAL_LOADING);
        }
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(EXTRA_PARTIAL_LOADING, updateInProgress);
    }

    private void showUnexpectedError() {
        view.showAlertDialog("tag-fatal-error", R.string.kb_error_text, R.string.kb_unexpected_error_message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
    }

    public void refreshSubmitButton() {
        view.setSubmitEnabled(arePasswordsFilled());
    }

    /**
     * Checks run in order: both fields filled, fields equal, policy regex. When either field is
     * blank, nothing happens. policyPattern is set only once a policy has returned; until then the
     * regex check is skipped and the server's response decides.
     */
    public void submitPassword() {
        if (arePasswordsFilled()) {
            if (view.getNewPassword().equals(view.getConfirmPassword())) {
                if (policyPattern == null || policyPattern.matcher(view.getNewPassword()).matches()) {
                    view.showProgress();
                    // The flag is set before the request, so a recreation while waiting resumes
                    // into the progress state.
                    updateInProgress = true;
                    passwordService.onDelete(view.getNewPassword());
                } else {
                    view.clearInputs();
                    view.showError(R.string.password_does_not_meet_requirements_error);
                }
            } else {
                view.clearInputs();
                view.showError(R.string.password_mismatch_error);
            }
        }
    }

    public void setView(UpdatePasswordView view) {
        this.view = view;
    }

    public interface UpdatePasswordView {
        void exitApp();

        void clearInputs();

        String getNewPassword();

        String getConfirmPassword();

        void showAlertDialog(String tag, int titleId, int messageId, EmbeddedAlertDialogFragment.AlertButton... buttons);

        void hideProgress();

        void showError(int messageId);

        void setSubmitEnabled(boolean enabled);

        void onPasswordUpdated();

        void showProgress();

        void onUpdateFinished();

        void showPasswordRequirements(String requirements);

        String getAccountIdentifier();
    }

    /**
     * Fallback with an empty message and a regex that matches any password without line breaks, so
     * local submission is not blocked when the policy reply fails.
     */
    private class DefaultPasswordPolicy extends Promotions {
        DefaultPasswordPolicy() {
            super("", ".*");
        }
    }

    public class UpdatePasswordCallbacks {
        @Subscribe
        public void onPasswordPolicyReturned(ServiceEvent policyHolder) {
            // A failed policy reply still sets passwordPolicy and policyPattern, so a parked
            // result is handled and later submissions use the fallback.
            passwordPolicy = policyHolder.flag ? policyHolder.value : new DefaultPasswordPolicy();
            policyPattern = Pattern.compile(passwordPolicy.getRegex());
            view.showPasswordRequirements(passwordPolicy.getMessage());
            if (pendingUpdateResult != null) {
                handleUpdateResult(pendingUpdateResult);
                pendingUpdateResult = null;
            }
        }

        @Subscribe
        public void onUpdatePasswordReturned(TextFlagsHolder result) {

            // On success an event is tracked under the account identifier. On failure
            // updateInProgress is cleared before handling, so a later recreation does not show
            // progress again.
            if (result.first) {
                tracker.send("Authentication", view.getAccountIdentifier(), null);
                view.onPasswordUpdated();
            } else {
                view.onUpdateFinished();
                updateInProgress = false;
                // For example, after recreation during an update no policy is held, so the failure
                // is parked and loadPasswordPolicy runs. onPasswordPolicyReturned then shows the
                // error.
                if (passwordPolicy == null) {
                    pendingUpdateResult = result;
                    loadPasswordPolicy();
                } else {
                    handleUpdateResult(result);
                }
            }

        }

    }


}
