/*
 * Drives a mobile-number verification screen: it keeps the country code and phone number, shows
 * the number formatted for display, and asks the interactor either to register the number or to
 * validate it again. Results come back as EventBus events to the inner subscriber, which updates
 * the attached view. attachView must run before any method that touches the view, and
 * setPhoneNumber before requesting or showing a number. register and unregister bind the
 * subscriber to the bus. The isVerifying flag survives saveState and restoreState, so the loading
 * indicator can be shown again after the screen is recreated.
 */
package app.auth.verification;

import android.content.Context;
import android.os.Bundle;

import app.support.AppUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;

import app.contract.ContactFieldsView;
import app.contract.IndexHolder2;
import app.contract.IntegerEvent;
import app.dialog.DialogData;
import app.dialog.DialogDataBuilder;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;
import nz.co.sytevio.mobile.ui.authentication.presenters.ValidateMobileNumberPresenter;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MobileVerificationPresenter {

    /**
     * Bundle key built from another presenter class. Both saveState and restoreState use it, so
     * they must stay in step.
     */
    private static final String LOADING_STATE_KEY = AppUtils.keyFor(ValidateMobileNumberPresenter.class, "extra-loading");

    private final ContactFieldsView interactor;
    private final Context context;
    private final EventBus eventBus;
    /**
     * Inner, non-static instance, so its handlers read and change this presenter's view and
     * isVerifying.
     */
    private final MobileVerificationSubscriber subscriber;
    private String phoneNumber;
    private String countryCode;
    /**
     * Null when parsing failed or setPhoneNumber has not run yet. showPhoneNumber then falls back
     * to the raw string.
     */
    private Phonenumber.PhoneNumber parsedPhoneNumber;

    private MobileVerificationView view;
    /**
     * True from requestVerificationCode until any IndexHolder2 result arrives. It is also restored
     * from saved state.
     */
    private boolean isVerifying;

    public MobileVerificationPresenter(ContactFieldsView interactor, EventBus eventBus, Context context) {
        this.interactor = interactor;
        this.eventBus = eventBus;
        this.context = context;
        this.subscriber = new MobileVerificationSubscriber();
    }

    /**
     * Sets the loading UI and flag before the call, so a result that arrives at once still clears
     * the flag afterwards.
     */
    public void requestVerificationCode() {
        view.showLoading();
        isVerifying = true;
        interactor.registerAccessNumber(view.getMobileNumber(), countryCode, phoneNumber);
    }

    /**
     * Uses the NATIONAL format when the number parsed, otherwise the string exactly as given to
     * setPhoneNumber.
     */
    public void showPhoneNumber() {
        String phone = phoneNumber;
        if (parsedPhoneNumber != null) {
            phone = PhoneNumberUtil.getInstance().format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        }
        view.setPhoneNumberText(phone);

        refreshVerifyingState();

        // After restoreState has set isVerifying true, the loading indicator is shown again for
        // the request still in flight.
        if (isVerifying) {
            view.showLoading();
        }
    }

    /**
     * The subscriber below handles each of the three event classes given to these buttons: new
     * code, local call and overseas call.
     */
    public void showWhereIsMyCodeDialog() {
        AlertButton requestNewCode = new AlertButton(R.string.kb_dialog_button_request_a_new_code,
                AlertButton.Disposition.POSITIVE, RequestNewCodeEvent.class);

        AlertButton call0800 = new AlertButton(R.string.kb_where_is_my_code_alert_dialog_call_us_text,
                AlertButton.Disposition.NEGATIVE, MobileVerificationPresenter.Call0800Event.class);

        AlertButton callOverseas = new AlertButton(R.string.kb_dialog_button_call_us_overseas,
                AlertButton.Disposition.NEUTRAL, CallOverseasEvent.class);

        List<AlertButton> buttons = new ArrayList<>();

        buttons.add(requestNewCode);
        buttons.add(call0800);
        buttons.add(callOverseas);

        DialogData dialog = new DialogDataBuilder()
                .messageResId(R.string.kb_where_is_my_code_dialog_title)
                .alertButtons(buttons)
                .build();

        view.showDialog(dialog);
    }

    public void setPhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;

        try {
            // The "NZ" region is used when the string has no leading country prefix. On a parse
            // failure, display falls back to the raw number.
            parsedPhoneNumber = PhoneNumberUtil.getInstance().parse(this.phoneNumber, "NZ");
        } catch (NumberParseException npe) {
            // The unformatted number is shown instead
            parsedPhoneNumber = null;
        }
    }

    /**
     * Its result arrives as an IntegerEvent, handled by onValidateMobileNumberReturned.
     */
    private void requestNewCode() {
        interactor.validateMobileNumber(countryCode, phoneNumber);
    }

    private void refreshVerifyingState() {
        // Verifying is enabled only when the view holds a non-blank mobile number.
        view.setVerifying(AppUtils.isNotBlank(view.getMobileNumber()));
    }

    public void register() {
        eventBus.register(subscriber);
    }

    public void restoreState(Bundle state) {
        // A null bundle on first creation keeps isVerifying at false.
        if (state != null) {
            isVerifying = state.getBoolean(LOADING_STATE_KEY);
        }
    }

    public void unregister() {
        eventBus.unregister(subscriber);
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(LOADING_STATE_KEY, isVerifying);
    }

    public void onResume() {
        refreshVerifyingState();
    }

    public void attachView(MobileVerificationPresenter.MobileVerificationView view) {
        this.view = view;
    }

    public interface MobileVerificationView {
        String getMobileNumber();

        void showDialog(DialogData dialog);

        void setPhoneNumberText(String phoneNumber);

        void setVerifying(boolean b);

        void showLoading();

        void showAlert(String tag, int title, int message, EmbeddedAlertDialogFragment.AlertButton... alertButtons);

        void onMobileNumberVerified();

        void onCodeValidated();

        void openDialer(int phoneUri);
    }

    public static class RequestNewCodeEvent {
    }

    public static class CallOverseasEvent {
    }

    public static class Call0800Event {
    }

    public class MobileVerificationSubscriber {
        @Subscribe
        public void onValidateCodeReturned(IndexHolder2 event) {
            // Cleared for every index, including ones the switch ignores.
            isVerifying = false;

            // Index 0 reports validation to the view, 2 shows the invalid-code alert, 3 shows the
            // generic network alert. Index 1 and any other value only stop verifying.
            switch (event.index) {
                case 0:
                    view.onCodeValidated();
                    break;
                case 1:
                    break;
                case 2:
                    view.showAlert("tag-error", R.string.sorry, R.string.invalid_verification_code_error, new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, -1));
                    break;
                case 3:
                    view.showAlert("tag-network-error", R.string.kb_generic_error_message_title_text, R.string.kb_generic_error_message, new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, -1));
                    break;
            }
        }

        @Subscribe
        public void onValidateMobileNumberReturned(IntegerEvent event) {
            // Value 0 reports the number as verified; 1 and 2 share one generic alert; other
            // values do nothing.
            switch (event.value) {
                case 0:
                    view.onMobileNumberVerified();
                    break;
                case 1:
                case 2:
                    view.showAlert("tag-error", R.string.kb_error_text, R.string.kb_generic_error_message, new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, -1));
                    break;
            }
        }

        @Subscribe
        public void onCall0800(MobileVerificationPresenter.Call0800Event event) {
            // Passes a string resource ID holding the dial URI, not the URI itself.
            view.openDialer(R.string.kb_phone_uri);
        }

        @Subscribe
        public void onCallOverseas(MobileVerificationPresenter.CallOverseasEvent event) {
            view.openDialer(R.string.kb_phone_overseas_uri);
        }

        @Subscribe
        public void onRequestNewCode(MobileVerificationPresenter.RequestNewCodeEvent event) {
            requestNewCode();
        }
    }
}
