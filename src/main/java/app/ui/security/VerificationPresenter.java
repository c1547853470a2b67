package app.ui.security;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.contract.FlagPairEvent;
import app.payments.contract.TransferView;
import app.support.StringUtils;
import cms2.CmsCallbacks;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment.AlertButton;

/**
 * Verifies a mobile number with the code sent to it by SMS. The code entered on the view is
 * checked through the verification callbacks (onSuccess(code)); a new code is requested with
 * onStart. Results arrive on the event bus while the screen is resumed.
 */
public class VerificationPresenter {

    private static final String KEY_MOBILE_NUMBER = VerificationPresenter.class.getName() + ".mobile-number";
    private static final String KEY_BUSY = VerificationPresenter.class.getName() + ".busy";

    private final CmsCallbacks verification;
    private final EventBus eventBus;
    private final TransferView session;
    private final AnalyticsTracker tracker;
    private final Context context;

    private BaseVerifyView view;
    private String mobileNumber;
    private ScreenLabels screenLabels;
    private TitleProvider titleProvider;
    private boolean busy;

    public VerificationPresenter(CmsCallbacks verification, EventBus eventBus, TransferView session,
                                 AnalyticsTracker tracker, Context context) {
        this.verification = verification;
        this.eventBus = eventBus;
        this.session = session;
        this.tracker = tracker;
        this.context = context;
    }

    public BaseVerifyView getView() {
        return view;
    }

    public void setView(BaseVerifyView view) {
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

    public void setTitleProvider(TitleProvider titleProvider) {
        this.titleProvider = titleProvider;
    }

    /** True when a code has been typed and no check is running. */
    public boolean isVerifyEnabled() {
        return !busy && view != null && !StringUtils.isEmpty(view.getCode());
    }

    public boolean isSubmitEnabled() {
        return isVerifyEnabled();
    }

    public void onViewCreated() {
        if (view != null && mobileNumber != null) {
            view.showMessage(context.getString(R.string.authentication_code_sent_success));
            view.showHint(mobileNumber);
        }
    }

    public void onCodeChanged() {
        if (view != null) {
            view.setVerifyVisible(isVerifyEnabled());
        }
    }

    /** Sends the typed code to be checked; a blank code or a check already running is ignored. */
    public void verify() {
        if (!isVerifyEnabled()) {
            return;
        }
        busy = true;
        view.showLoading();
        track("Verify Code");
        verification.onSuccess(view.getCode());
    }

    public void submit() {
        verify();
    }

    public void submitCode() {
        verify();
    }

    public void onResume() {
        eventBus.register(this);
    }

    public void onPause() {
        eventBus.unregister(this);
    }

    public void saveState(Bundle bundle) {
        bundle.putString(KEY_MOBILE_NUMBER, mobileNumber);
        bundle.putBoolean(KEY_BUSY, busy);
    }

    public void restoreState(Bundle bundle) {
        if (bundle != null && bundle.containsKey(KEY_MOBILE_NUMBER)) {
            mobileNumber = bundle.getString(KEY_MOBILE_NUMBER);
            // A check started before the screen was recreated may have reported while no screen
            // listened, so busy is not restored; the code can be sent again.
            busy = false;
        }
    }

    /** The result of a code check: flag says the check ran, pairFlag whether the code was right. */
    @Subscribe
    public void onCodeChecked(FlagPairEvent event) {
        busy = false;
        if (view == null) {
            return;
        }
        if (event.flag && event.pairFlag) {
            session.hideKeyboard();
            view.onVerified();
        } else if (event.flag) {
            view.showError(R.string.invalid_verification_code_error);
        } else {
            view.showAlert("verification-failed", R.string.kb_incorrect_code_entered_title,
                    R.string.kb_incorrect_code_entered_message);
        }
    }

    private void track(String action) {
        String category = screenLabels != null ? screenLabels.getAnalyticsCategory()
                : titleProvider != null ? titleProvider.getTitle() : "Verify Mobile";
        tracker.send(category, action, null);
    }

    /** The texts a verification screen shows and tracks under. */
    public interface ScreenLabels {
        String getScreenName();

        String getResendButtonText();

        String getAnalyticsCategory();
    }

    /** Supplies a verification screen's title when it is asked for. */
    public interface TitleProvider {
        String getTitle();
    }

    /** A screen that takes a verification code. */
    public interface BaseVerifyView {
        String getCode();

        void showError(int titleId);

        void showMessage(String msg);

        void showHint(String msg);

        void showAlert(String tag, int titleResId, int msgResId, AlertButton... buttons);

        void showSnackbar(int messageId);

        void showLoading();

        void onVerified();

        void setVerifyVisible(boolean visible);

        /** Screens whose verify action is a button enable it here; by default it is the verify item. */
        default void setSubmitEnabled(boolean enabled) {
            setVerifyVisible(enabled);
        }
    }

    /** The view as the contact-details verification screen passes it. */
    public interface View extends BaseVerifyView {
    }

    /** The view of the settings verify-code screen. */
    public interface VerifyCodeView extends View {
    }
}
