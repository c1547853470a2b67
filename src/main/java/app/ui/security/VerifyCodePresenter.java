package app.ui.security;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.contract.FlagPairEvent;
import app.payments.contract.TransferView;
import app.support.AppUtils;
import cms2.CmsCallbacks;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;

/**
 * Verifies the SMS code sent to a mobile number. The code goes to the contact-details interactor
 * (onSuccess(code)), whose FlagPairEvent reply (request ok, code valid) arrives on the bus between
 * onResume and onPause.
 */
public class VerifyCodePresenter {

    private static final String LOADING_STATE_KEY = AppUtils.keyFor(VerifyCodePresenter.class, "extra-loading");

    private final CmsCallbacks interactor;
    private final EventBus eventBus;
    private final AnalyticsTracker tracker;
    private final Context context;
    private final Object subscriber = new ResultSubscriber();

    private VerifyCodeView view;
    private String mobileNumber;
    private ScreenLabels screenLabels;
    private boolean loading;

    public VerifyCodePresenter(CmsCallbacks interactor, EventBus eventBus, TransferView clientSession, AnalyticsTracker tracker, Context context) {
        this.interactor = interactor;
        this.eventBus = eventBus;
        this.tracker = tracker;
        this.context = context;
    }

    public VerifyCodeView getView() {
        return view;
    }

    public void setView(VerifyCodeView view) {
        this.view = view;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setScreenLabels(ScreenLabels screenLabels) {
        this.screenLabels = screenLabels;
    }

    public void onViewCreated() {
        view.showMessage(context.getString(R.string.kb_mobile_verification_info_text));
        if (screenLabels != null && screenLabels.getResendButtonText() != null) {
            view.showHint(screenLabels.getResendButtonText());
        }
        view.setVerifyVisible(isVerifyEnabled());
    }

    /**
     * Verifying is possible once a code is entered and no check is in flight.
     */
    public boolean isVerifyEnabled() {
        return !loading && view != null && AppUtils.isNotBlank(view.getCode());
    }

    public void onCodeChanged() {
        view.setVerifyVisible(isVerifyEnabled());
    }

    public void submit() {
        verify();
    }

    public void verify() {
        if (!isVerifyEnabled()) {
            return;
        }
        loading = true;
        view.showLoading();
        interactor.onSuccess(view.getCode().trim());
    }

    public void onResume() {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public void onPause() {
        eventBus.unregister(subscriber);
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(LOADING_STATE_KEY, loading);
    }

    /**
     * A null Bundle is a fresh start. A check still in flight shows progress again.
     */
    public void restoreState(Bundle state) {
        if (state != null) {
            loading = state.getBoolean(LOADING_STATE_KEY);
            if (loading) {
                view.showLoading();
            }
        }
    }

    public interface ScreenLabels {
        String getScreenName();

        /**
         * Null means the screen shows no resend hint.
         */
        default String getResendButtonText() {
            return null;
        }

        default String getAnalyticsCategory() {
            return getScreenName();
        }
    }

    public interface VerifyCodeView {
        String getCode();

        void showError(int titleId);

        void showMessage(String msg);

        void showHint(String msg);

        void showAlert(String tag, int titleResId, int msgResId, EmbeddedAlertDialogFragment.AlertButton... buttons);

        void showSnackbar(int messageId);

        void showLoading();

        void onVerified();

        void setVerifyVisible(boolean visible);
    }

    public class ResultSubscriber {
        @Subscribe
        public void onCodeChecked(FlagPairEvent event) {
            loading = false;
            if (!event.flag) {
                view.showAlert("tag-network-error", R.string.kb_generic_error_message_title_text, R.string.kb_generic_error_message,
                        new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, -1));
            } else if (event.pairFlag) {
                if (screenLabels != null) {
                    tracker.send(screenLabels.getAnalyticsCategory(), "Code Verified", screenLabels.getScreenName());
                }
                view.onVerified();
            } else {
                view.showError(R.string.invalid_verification_code_error);
            }
        }
    }
}
