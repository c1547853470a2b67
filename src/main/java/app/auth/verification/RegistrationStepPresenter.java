/*
 * Steps a registration flow through its screens, keeping the current index in step and pushing
 * every change to the view through setStep. start picks the opening screen from whether a temp
 * password was set. Later actions advance one step and choose the next screen from three things:
 * whether mobile verification is needed, whether accountState has changes, and whether biometric
 * authentication is available. Alert results handle the leave, skip and session-expiry dialogs,
 * and SessionExpiryListener shows the expiry dialog while registered. setView must run before
 * start, and setTempPassword before start when that path is wanted.
 */
package app.auth.verification;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import mobilenumber.MaskedMobileNumberHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.network.errors.BaseService;
import app.payments.contract.TransferView;
import app.support.AppUtils;
import app.support.BiometricAuthenticator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;

public class RegistrationStepPresenter {

    /**
     * This key holds the step index, not a password: saveState writes step under it and start
     * reads it back.
     */
    private static final String EXTRA_TEMP_PASSWORD = AppUtils.keyFor(RegistrationStepPresenter.class, "extra-temp-password");

    private final BiometricAuthenticator biometricAuthenticator;
    private final Context context;
    private final EventBus eventBus;
    private final MaskedMobileNumberHolder maskedMobileNumberHolder;
    private final TransferView accountState;
    private final SessionExpiryListener sessionListener;

    private RegistrationType registrationType;
    private RegistrationStepView view;
    private String tempPassword;
    /**
     * Stays -1 until start runs; advanceStep pre-increments, so the first advance from a fresh
     * presenter gives 0.
     */
    private int step = -1;

    public RegistrationStepPresenter(BiometricAuthenticator biometricAuthenticator, Context context, EventBus eventBus, MaskedMobileNumberHolder maskedMobileNumberHolder, TransferView accountState) {
        this.biometricAuthenticator = biometricAuthenticator;
        this.context = context;
        this.eventBus = eventBus;
        this.maskedMobileNumberHolder = maskedMobileNumberHolder;
        this.sessionListener = new SessionExpiryListener();
        this.accountState = accountState;
    }

    /**
     * True only when the support_verify_mobile resource flag is on and no masked mobile number is
     * held yet.
     */
    private boolean needsMobileVerification() {
        return context.getResources().getBoolean(R.bool.support_verify_mobile) && maskedMobileNumberHolder.getMaskedMobileNumber() == null;
    }

    /**
     * Both onPrimaryAction and onSecondaryAction end here. The step advances first, then password
     * setup is shown when biometricAuthenticator.isAvailable(), otherwise PIN setup.
     */
    private void navigateToNextStep() {
        advanceStep();
        if (biometricAuthenticator.isAvailable()) {
            view.showPasswordSetup();
        } else {
            view.showPinSetup();
        }
    }

    public RegistrationType getRegistrationType() {
        return registrationType;
    }

    public void onPrimaryAction() {
        navigateToNextStep();
    }

    /**
     * Steps 0 and 1 each pick their own message, and any other step, including -1, uses
     * confirm_back_ftl_msg. The leave button uses the custom id -11, which onAlertResult matches.
     */
    public void showBackConfirmation() {
        int message;
        switch (step) {
            case 0:
                message = R.string.confirm_back_create_password_msg;
                break;
            case 1:
                message = R.string.confirm_back_create_galtetor_msg;
                break;
            default:
                message = R.string.confirm_back_ftl_msg;
                break;
        }
        view.showAlertDialog("tag-confirm-intent", message,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.stay, DialogInterface.BUTTON_NEGATIVE),
                new EmbeddedAlertDialogFragment.AlertButton(R.string.leave, -11));
    }

    public void confirmSkip() {
        view.showAlertDialog("tag-confirm-skip", R.string.confirm_back_ftl_msg,
                new EmbeddedAlertDialogFragment.AlertButton(R.string.stay, DialogInterface.BUTTON_NEGATIVE),
                new EmbeddedAlertDialogFragment.AlertButton(R.string.skip, -11));
    }

    public void onSecondaryAction() {
        navigateToNextStep();
    }

    /**
     * On a fresh start, a blank temp password sets step to 1 directly, and otherwise advanceStep
     * moves it from -1 to 0. After recreation only the saved step is restored and pushed to the
     * view, and no screen is shown. A missing key reads as 0.
     */
    public void start(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (AppUtils.isBlank(tempPassword)) {
                step = 1;
                view.setStep(step);
                view.showNextScreen();
            } else {
                advanceStep();
                view.showTempPassword(tempPassword);
            }
        } else {
            step = savedInstanceState.getInt(EXTRA_TEMP_PASSWORD);
            view.setStep(step);
        }
    }

    /**
     * Mobile verification takes precedence over accountState changes, and the flow goes to
     * password or PIN setup only when neither applies.
     */
    public void onContinue() {
        if (needsMobileVerification()) {
            advanceStep();
            view.showVerificationPrompt();
        } else if (accountState.hasChanges()) {
            showSuccess();
        } else {
            navigateToNextStep();
        }
    }

    /**
     * Only the custom button -11 acts on the two confirm dialogs, so other buttons such as stay do
     * nothing. The session-expiry dialog leads to login for any button.
     */
    public void onAlertResult(String tag, int button) {
        if ("tag-confirm-intent".equals(tag) && button == -11) {
            if (accountState.hasChanges()) {
                view.openVerifyMobile();
            } else {
                view.navigateToLogin();
            }
        } else if ("tag-confirm-skip".equals(tag) && button == -11) {
            if (accountState.hasChanges()) {
                showSuccess();
            } else {
                navigateToNextStep();
            }
        } else if ("tag-session-expired".equals(tag)) {
            view.navigateToLogin();
        }
    }

    /**
     * Dismissing the expiry dialog also leads to login, so that dialog cannot be closed without
     * leaving the flow.
     */
    public void onAlertDismissed(String tag) {
        if ("tag-session-expired".equals(tag)) {
            view.navigateToLogin();
        }
    }

    public void onStepCompleted() {
        advanceStep();
        view.showPinSetup();
    }

    public void onNextRequested() {
        advanceStep();
        view.showNextScreen();
    }

    public void setRegistrationType(RegistrationType registrationType) {
        this.registrationType = registrationType;
    }

    /**
     * Pre-increments step and then shows the new value; for example, step 1 becomes 2 and
     * setStep(2) is called.
     */
    private void advanceStep() {
        view.setStep(++step);
    }

    private void showSuccess() {
        view.showSuccessScreen();
    }

    public void unregisterSessionListener() {
        eventBus.unregister(sessionListener);
    }

    public void registerSessionListener() {
        eventBus.register(sessionListener);
    }

    /**
     * Only step is saved, so registrationType and tempPassword must be set again after recreation.
     */
    public void saveState(Bundle outState) {
        outState.putInt(EXTRA_TEMP_PASSWORD, step);
    }

    public void onSuccess() {
        view.showSuccessScreen();
    }

    public void setTempPassword(String tempPassword) {
        this.tempPassword = tempPassword;
    }

    public void setView(RegistrationStepView view) {
        this.view = view;
    }

    public interface RegistrationStepView {
        void setStep(int index);

        void showTempPassword(String password);

        void showPinSetup();

        void showVerificationPrompt();

        void openVerifyMobile();

        void showSuccessScreen();

        void showPasswordSetup();

        void showNextScreen();

        void showAlertDialog(String tag, int titleId, EmbeddedAlertDialogFragment.AlertButton... buttons);

        void navigateToLogin();
    }

    /**
     * Inner class so it can reach the view; it receives events only between
     * registerSessionListener and unregisterSessionListener.
     */
    public class SessionExpiryListener {
        @Subscribe
        public void onSessionExpired(BaseService.ExpiredSessionEvent event) {
            view.showAlertDialog("tag-session-expired", R.string.kb_server_session_expired_message,
                    new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
        }
    }
}
