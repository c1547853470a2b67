/*
 * Reuses PasswordChangePresenter for resetting a temporary password by placing a ViewDelegate
 * between the parent and a TemporaryPasswordView. The parent drives the flow through its
 * PasswordChangeView calls, and the delegate maps each call onto a TemporaryPasswordView method or
 * ignores it. Analytics screen name and category come from a replaceable ScreenAnalytics value
 * that defaults to Authentication and Reset Temporary Password. The constructor calls
 * markGalteTorAnswered before any view exists.
 */
package app.auth.verification;

import app.contract.ContactActions;
import org.greenrobot.eventbus.EventBus;
import app.payments.contract.TransferView;
import app.ui.security.PasswordChangePresenter;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;

public class TemporaryPasswordResetPresenter extends PasswordChangePresenter {

    private TemporaryPasswordView temporaryPasswordView;
    private ScreenAnalytics screenInfo;

    public TemporaryPasswordResetPresenter(ContactActions passwordService, EventBus eventBus, AnalyticsTracker tracker, TransferView accountState) {
        super(passwordService, eventBus, tracker, accountState);
        markGalteTorAnswered();
        screenInfo = new ScreenAnalytics("Authentication", "Reset Temporary Password");
    }

    /**
     * getScreenName and getAnalyticsCategory read this on every call, so replacing it changes the
     * labels on later analytics events.
     */
    public void setScreenInfo(ScreenAnalytics screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setView(TemporaryPasswordView view) {
        // temporaryPasswordView is assigned before the delegate is attached, because every delegate
        // call forwards to temporaryPasswordView.
        this.temporaryPasswordView = view;
        super.attachView(new ViewDelegate());
    }

    @Override
    protected String getScreenName() {
        return screenInfo.screenName;
    }

    @Override
    protected String getAnalyticsCategory() {
        return screenInfo.category;
    }

    /**
     * Any call throws UnsupportedOperationException, so show events must not be routed to this
     * presenter.
     */
    @Override
    public void onShown() {
        throw new UnsupportedOperationException();
    }

    public static class ScreenAnalytics {
        private final String category;
        private final String screenName;

        public ScreenAnalytics(String category, String screenName) {
            this.category = category;
            this.screenName = screenName;
        }
    }

    public interface TemporaryPasswordView
    {
        void clearInputs();

        String getNewPassword();

        String getConfirmPassword();

        void showProgress();

        void resetState();

        void hideProgress();

        void setSubmitEnabled(boolean enabled);

        void showAlertDialog(String tag, int titleId, int textId, EmbeddedAlertDialogFragment.AlertButton... buttons);

        String getAccountIdentifier();

        void showNewTemporaryPassword(String text);

        void showError(int messageId);
    }

    /**
     * The current-password calls have no counterpart on this screen. clearCurrentPassword and
     * showCurrentPasswordError do nothing, and getCurrentPassword answers with the account
     * identifier instead.
     */
    private class ViewDelegate implements PasswordChangeView {
        @Override
        public void clearCurrentPassword() {
            // no op
        }


        @Override
        public void showLoadError() {
            temporaryPasswordView.resetState();
        }

        @Override
        public void showLoading() {
            temporaryPasswordView.hideProgress();
        }

        @Override
        public void onFirstLaunch() {

        }

        @Override
        public void setSubmitEnabled(boolean enabled) {
            temporaryPasswordView.setSubmitEnabled(enabled);
        }

        @Override
        public void clearNewPasswords() {
            temporaryPasswordView.clearInputs();
        }

        @Override
        public void showCurrentPasswordError(int resId) {
            // no op
        }

        @Override
        public void showNewPasswordError(int resId) {
            temporaryPasswordView.showError(resId);
        }

        @Override
        public String getCurrentPassword() {
            return temporaryPasswordView.getAccountIdentifier();
        }

        @Override
        public void showPasswordRequirements(String policy) {
            temporaryPasswordView.showNewTemporaryPassword(policy);
        }

        @Override
        public void onPasswordUpdated() {
            temporaryPasswordView.showProgress();
        }

        @Override
        public String getNewPassword() {
            return temporaryPasswordView.getNewPassword();
        }

        @Override
        public String getConfirmPassword() {
            return temporaryPasswordView.getConfirmPassword();
        }

        /**
         * The varargs buttons are passed on as the same array.
         */
        @Override
        public void showAlert(String tag, int titleId, int textId,  EmbeddedAlertDialogFragment.AlertButton... buttons) {
            temporaryPasswordView.showAlertDialog(tag, titleId, textId, buttons);
        }
    }
}
