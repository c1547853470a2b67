/*
 * Presenter for a password change form that first loads a password policy, then checks and submits
 * the new password, and maps server error codes to field errors or alerts. The policy request and
 * the update request both answer through bus events that go to the inner ResultListener, which is
 * registered in onResume and removed with unregisterListener. A loading flag blocks submits while
 * a request is running. Together with galteTorAnswered, that flag is saved and restored, so a
 * recreated screen either shows loading again or reloads the policy. When an update fails before
 * the policy is known, the result is held in pendingUpdate and shown once the policy arrives.
 */
package app.ui.security;

import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.contract.ContactActions;
import app.contract.ServiceEvent;
import app.contract.TextFlagsHolder;
import galtetor.Promotions;
import app.payments.contract.TransferView;
import app.support.AppUtils;

import java.util.regex.Pattern;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment.AlertButton;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presents a view to change a user's password. Supports rotation.
 */
public class PasswordChangePresenter {

    private static final String galteTorAnsweredKey = AppUtils.createKey(PasswordChangePresenter.class, "extra-galtetor-answered");

    private static final String loadingKey = AppUtils.createKey(PasswordChangePresenter.class, "extra-loading");

    private final ContactActions passwordUpdater;

    private final org.greenrobot.eventbus.EventBus eventBus;

    private final AnalyticsTracker analytics;

    private final TransferView sessionManager;

    private final ResultListener resultListener;

    /**
     * Set by onShown and restored from state; until it is true, onResume neither loads the policy
     * nor shows loading.
     */
    private boolean galteTorAnswered;

    /**
     * Set by setLoading(true); it is cleared when a policy result arrives or when a failed update
     * is shown with a known policy.
     */
    private boolean loading;

    private PasswordChangeView view;

    private Promotions passwordPolicy;

    /**
     * Null until a policy arrives; while it is null, submit lets any matching new password
     * through.
     */
    private Pattern passwordPattern;

    /**
     * Holds a failed update result that came back before the policy, so its error can be shown
     * after the policy loads.
     */
    private TextFlagsHolder pendingUpdate;

    public PasswordChangePresenter(ContactActions passwordUpdater, org.greenrobot.eventbus.EventBus eventBus,
          AnalyticsTracker analytics, TransferView sessionManager) {
        this.passwordUpdater = passwordUpdater;
        this.eventBus = eventBus;
        this.analytics = analytics;
        this.sessionManager = sessionManager;
        this.resultListener = new ResultListener();
    }

    private void requestPasswordPolicy() {
        setLoading(true);
        passwordUpdater.onSave();
    }

    private void showUpdateError(TextFlagsHolder result) {
        // Only results with the second flag set carry a known error code in text; every other
        // failure gets the generic alert.
        if (result.second) {
            switch (result.text) {
                // PasswordIncorrect clears only the current field, the two new-password codes
                // clear both new fields, and an unknown code falls through to the generic alert.
                case "PasswordIncorrect":
                    view.clearCurrentPassword();
                    view.showCurrentPasswordError(R.string.password_incorrect_error);
                    break;

                case "PasswordBlocked":
                    // This tag lets onAlertButtonClicked send the button press on to
                    // onAccountBlocked.
                    view.showAlert(
                        "tag-account-blocked",
                        R.string.kb_error_text,
                        R.string.kb_incorrect_password_3_times_error,
                        new AlertButton(R.string.kb_alert_dialog_ok_text, BUTTON_POSITIVE));
                    break;

                case "NewPasswordInvalid":
                    view.clearNewPasswords();
                    view.showNewPasswordError(R.string.password_does_not_meet_requirements_error);
                    break;

                case "NewPasswordRecentlyUsed":
                    view.clearNewPasswords();
                    view.showNewPasswordError(R.string.new_password_recently_used_error);
                    break;

                default:
                    showUpdateFailure();
                    break;
            }
        } else {
            showUpdateFailure();
        }
    }

    private void showUpdateFailure() {
        view.showAlert("tag-update-password-error", R.string.kb_error_text, R.string.kb_unexpected_error_message, new AlertButton(R.string.kb_alert_dialog_ok_text, BUTTON_POSITIVE));
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        // Only turning loading on updates the view; turning it off changes just the flag.
        if (loading) {
            view.showLoading();
        }
    }

    public void attachView(PasswordChangeView view) {
        this.view = view;
    }

    /**
     * Subclasses can override these two getters to change the analytics action and category sent
     * after a successful update.
     */
    protected String getScreenName() {
        return "Change Password";
    }

    protected String getAnalyticsCategory() {
        return "Settings";
    }

    protected void markGalteTorAnswered() {
        galteTorAnswered = true;
    }

    public boolean canSubmit() {
        // All three fields need text and no request may be running; for example, an empty confirm
        // field disables submit even when the other two are filled.
        return !loading && AppUtils.hasText(view.getCurrentPassword()) && AppUtils.hasText(view.getNewPassword()) && AppUtils.hasText(view.getConfirmPassword());
    }

    public void updateSubmitButton() {
        view.setSubmitEnabled(canSubmit());
    }

    public void onAlertButtonClicked(String tag, int buttonID) {
        if ("tag-account-blocked".equals(tag)) {
            onAccountBlocked(tag);
        }
    }

    public void unregisterListener() {
        eventBus.unregister(resultListener);
    }

    public void submit() {
        if(canSubmit()) {
            // The confirmation match is checked before the policy pattern; for example, new "abc"
            // with confirm "abd" shows the mismatch error whatever the pattern says.
            if (!view.getNewPassword().equals(view.getConfirmPassword())) {
                view.clearNewPasswords();
                view.showNewPasswordError(R.string.password_mismatch_error);
            } else if (passwordPattern == null || passwordPattern.matcher(view.getNewPassword()).matches()) {
                setLoading(true);
                final String oldPassword = view.getCurrentPassword();
                final String newPassword = view.getNewPassword();
                passwordUpdater.onEdit(oldPassword, newPassword);
            } else {
                view.clearNewPasswords();
                view.showNewPasswordError(R.string.password_does_not_meet_requirements_error);
            }
        }
    }
    public void onRetry() {
        requestPasswordPolicy();
    }

    public void onAccountBlocked(String tag) {
        if ("tag-account-blocked".equals(tag)) {
            sessionManager.showError();
        }
    }

    /**
     * Requests the policy and marks the challenge as answered, so later onResume calls either
     * reload the policy or resume loading.
     */
    public void onShown() {
        requestPasswordPolicy();
        markGalteTorAnswered();
    }

    /**
     * The listener is registered before any request is sent. If loading was restored as true, only
     * the spinner is shown again and no new request goes out; otherwise the policy is fetched
     * again.
     */
    public void onResume() {
        eventBus.register(resultListener);
        if (galteTorAnswered) {
            if (loading) {
                setLoading(true);
            } else {
                requestPasswordPolicy();
            }
        }
    }

    public void saveState(Bundle state) {
        state.putBoolean(galteTorAnsweredKey, galteTorAnswered);
        state.putBoolean(loadingKey, loading);
    }

    /**
     * A null bundle means a first launch and lets the view run its one-time setup, so the view
     * must already be attached; otherwise both flags come back from saveState.
     */
    public void restoreState(@Nullable Bundle state) {
        if (state == null) {
            view.onFirstLaunch();
        } else {
            galteTorAnswered = state.getBoolean(galteTorAnsweredKey);
            loading = state.getBoolean(loadingKey);
        }
    }

    public class ResultListener {

        @Subscribe
        public void onPasswordPolicyReturned(ServiceEvent result) {
            // Loading ends on every policy answer, whether it succeeded or not.
            setLoading(false);
            if (result.flag) {
                passwordPolicy = result.value;
                // The regex is compiled each time a policy arrives, and a newer policy replaces
                // the old pattern.
                passwordPattern = Pattern.compile(result.value.getRegex());
                view.showPasswordRequirements(result.value.getDescription());
                // A held failure is shown now that the requirements are on screen, then cleared so
                // it is not shown twice.
                if (pendingUpdate != null) {
                    showUpdateError(pendingUpdate);
                    pendingUpdate = null;
                }
            } else {
                view.showLoadError();
            }
        }

        @Subscribe
        public void onUpdatePasswordReturned(TextFlagsHolder result) {
            if (result.first) {
                // Sends the values from the overridable getters, "Settings" and "Change Password",
                // with a null label.
                analytics.send(getAnalyticsCategory(), getScreenName(), null);
                view.onPasswordUpdated();
            } else {
                // Without a policy the failure is held and the policy is requested; the policy
                // handler then shows the error after the requirements.
                if (passwordPolicy == null) {
                    pendingUpdate = result;
                    requestPasswordPolicy();
                } else {
                    setLoading(false);
                    // The requirements are shown again first, then the mapped error.
                    view.showPasswordRequirements(passwordPolicy.getDescription());
                    showUpdateError(result);
                }
            }
        }
    }

    public interface PasswordChangeView {

        void showLoadError();

        String getCurrentPassword();

        void showCurrentPasswordError(@StringRes int id);

        void showNewPasswordError(@StringRes int id);

        void onPasswordUpdated();

        void showPasswordRequirements(String requirements);

        void showAlert(String tag, @StringRes int headingId, @StringRes int messageId, AlertButton... buttons);

        void onFirstLaunch();

        void showLoading();

        void clearNewPasswords();

        void setSubmitEnabled(boolean enabled);

        String getConfirmPassword();

        String getNewPassword();

        void clearCurrentPassword();
    }
}
