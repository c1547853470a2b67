/*
 * Drives a form that takes a mobile number and a verification code. submit and submitWithFlag mark
 * DATA_LOADING, show progress and hand both values to the ContactFieldsView service; the inner
 * ValidationListener turns the IntegerEvent reply into a success call on the view or an alert. An
 * info dialog's title and message are loaded through a zipped Single and cached. The state travels
 * through the saved Bundle, and the listener is on the EventBus only between onResume and onPause.
 */
package nz.co.sytevio.mobile.ui.authentication.presenters;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import app.support.AppUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment.AlertButton;

import app.contract.ContactFieldsView;
import app.contract.IntegerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ValidateMobileNumberPresenter {

    public interface MobileNumberView {

        String getMobileNumber();

        String getVerificationCode();

        void showAlert(String tag, @StringRes int title, @StringRes int message, AlertButton... buttons);

        void setSubmitEnabled(boolean enabled);

        void showProgress();

        void onValidationSucceeded(String mobileNumber, String verificationCode);

        void showInfoDialog(String tag, String title, String message);

        void removeDialog(String tag);

        void navigateBack();
    }

    /**
     * Submit is enabled only when both fields pass AppUtils.isNotBlank.
     */
    private void updateSubmitEnabled() {
        view.setSubmitEnabled(AppUtils.isNotBlank(view.getVerificationCode()) && AppUtils.isNotBlank(view.getMobileNumber()));
    }

    public ValidateMobileNumberPresenter(EventBus eventBus, ContactFieldsView numberService) {
        this.eventBus = eventBus;
        this.numberService = numberService;
        this.listener = new ValidationListener();
    }

    private static final String stateKey = AppUtils.keyFor(ValidateMobileNumberPresenter.class, "extra-state");

    private MobileNumberView view;
    public State state = State.NORMAL;
    /**
     * Cached info title and message; once set, later loads show it without fetching.
     */
    public Pair<String, String> accessNumberInfo = null;

    private final EventBus eventBus;
    private final ContactFieldsView numberService;
    private final ValidationListener listener;


    /**
     * doOnSubscribe records ACCESS_NUMBER_INFO_DISPLAY before the values arrive, so a save taken
     * during the load lets restoreState fetch again.
     */
    public void loadAccessNumberInfo() {
        if (accessNumberInfo == null) {
            Single.zip(
                    numberService.getInfoTitle(),
                    numberService.getInfoMessage(),
                    ValidateMobileNumberPresenter::toAccessNumberInfo)
                    .doOnSubscribe(this::onAccessNumberInfoLoaded)
                    .subscribe(new SingleObserver<Pair<String, String>>() {
                        // A failed source or a throwing combiner clears the cache and removes any
                        // open info dialog.
                        @Override
                        public void onError(Throwable error) {
                            accessNumberInfo = null;
                            showAccessNumberInfo();
                        }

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
     * On the invalid-number alert, positive (contact us) navigates back and cancel does nothing.
     * The info dialog resets the state for any button. Other tags, such as "tag-error", are
     * ignored.
     */
    public void onDialogResult(String tag, int which) {
        if ("tag-invalid-number".equals(tag) && which == DialogInterface.BUTTON_POSITIVE)
            view.navigateBack();
        else if ("tag-access-number-info".equals(tag))
            state = State.NORMAL;
    }

    /**
     * Only the info dialog's tag has an effect here; a null tag throws.
     */
    public void onDialogDismissed(String tag) {
        if (tag == null) {
            throw new NullPointerException("Tag cannot be null");
        }

        switch (tag) {
            case "tag-access-number-info":
                state = State.NORMAL;
                break;
        }
    }

    /**
     * The state is set so that a save taken during the request brings back the progress view; the
     * listener resets it when the reply arrives.
     */
    public void submit() {
        view.showProgress();
        state = State.DATA_LOADING;
        numberService.validateMobileNumber(view.getMobileNumber(), view.getVerificationCode());
    }

    /**
     * Same as submit, but calls confirmAndValidate and passes isOnboarded through unchanged, which
     * may be null because it is a boxed Boolean.
     */
    public void submitWithFlag(Boolean isOnboarded) {
        view.showProgress();
        state = State.DATA_LOADING;
        numberService.confirmAndValidate(view.getMobileNumber(), view.getVerificationCode(), isOnboarded);
    }

    /**
     * Unlike restoreStateOnly, this also refreshes the submit button and replays the progress view
     * or the info load; a missing key leaves the state null.
     */
    public void restoreState(Bundle savedInstanceState) {
        updateSubmitEnabled();

        if (savedInstanceState != null) {
            State savedState = (State) savedInstanceState.getSerializable(stateKey);
            state = savedState;

            if (savedState != null) {
                if (savedState.equals(State.DATA_LOADING))
                    view.showProgress();
                else if (state.equals(State.ACCESS_NUMBER_INFO_DISPLAY))
                    loadAccessNumberInfo();
            }
        }
    }

    public class ValidationListener {
        // 0: valid number, 1: number not accepted, 2: request failed
        @Subscribe
        public void onValidateMobileNumberReturned(IntegerEvent result) {
            // Any reply ends DATA_LOADING; values other than 0, 1 and 2 change nothing else.
            state = State.NORMAL;
            switch (result.value) {
                case 0:
                    // Passes back the field values as they stand when the reply arrives.
                    view.onValidationSucceeded(view.getMobileNumber(), view.getVerificationCode());
                    break;

                case 1:
                    view.showAlert("tag-invalid-number",
                            R.string.sorry, R.string.invalid_mobile_number_error,
                            new AlertButton(R.string.kb_contact_us_text, DialogInterface.BUTTON_POSITIVE),
                            new AlertButton(R.string.kb_cancel_text, DialogInterface.BUTTON_NEGATIVE)
                    );
                    break;

                case 2:
                    view.showAlert("tag-error", R.string.kb_error_text, R.string.kb_generic_error_message,
                            new AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
                    break;
            }
        }
    }

    /**
     * Both halves must be non-null; otherwise any open info dialog is removed.
     */
    public void showAccessNumberInfo() {
        Pair<String, String> info = accessNumberInfo;

        if (info != null && info.first != null && info.second != null)
            view.showInfoDialog("tag-access-number-info", info.first, info.second);
        else
            view.removeDialog("tag-access-number-info");
    }

    private void onAccessNumberInfoLoaded(Disposable disposable) throws Exception {
        state = State.ACCESS_NUMBER_INFO_DISPLAY;
    }

    /**
     * Replaces every literal <br> with a newline in both strings, so "A<br>B" becomes two lines.
     */
    private static Pair<String, String> toAccessNumberInfo(String number, String code) throws Exception {
        String accessNumber = number.replaceAll("<br>", "\n");
        String accessCode = code.replaceAll("<br>", "\n");
        return Pair.create(accessNumber, accessCode);
    }

    public void onPause() {
        eventBus.unregister(listener);
    }

    /**
     * Restores only the state field and leaves the view alone; a null Bundle keeps the current
     * state.
     */
    public void restoreStateOnly(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            state = (State) savedInstanceState.getSerializable(stateKey);
        }
    }

    /**
     * Registering twice without an onPause in between makes EventBus throw.
     */
    public void onResume() {
        eventBus.register(listener);
    }

    public void saveState(Bundle outState) {
        outState.putSerializable(stateKey, state);
    }

    public void onInputChanged() {
        updateSubmitEnabled();
    }

    public void setView(MobileNumberView mobileNumberView) {
        view = mobileNumberView;
    }

    enum State {
        NORMAL,
        DATA_LOADING,
        ACCESS_NUMBER_INFO_DISPLAY
    }
}
