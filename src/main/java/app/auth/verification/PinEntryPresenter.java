/*
 * Drives the setup of a 4-character PIN as a state machine held in step. Step 0 collects entryPin,
 * step 1 waits on pinService.requestDeviceAccess, and step 2 collects confirmPin. Replies arrive
 * as sticky EventBus events on PinEntryCallbacks. An accepted validation moves to step 2 and
 * stores validationSecret, and a matching confirmation calls registerDevice with that secret.
 * onResume registers the callbacks and redraws the current step, and onPause unregisters them.
 * saveState and restoreState carry step, both PINs and the secret across recreation. setView must
 * come before any input or lifecycle call.
 */
package app.auth.verification;

import android.content.DialogInterface;
import android.os.Bundle;

import app.contract.FlagTextEvent;
import app.contract.AuthFlagEvent;
import app.contract.TextActions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.support.AppUtils;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;

public class PinEntryPresenter {

    /**
     * Tag for the dialog that retries after a failure; onDialogResult and handleNetworkError act
     * only on dialogs carrying it.
     */
    private final String NETWORK_ERROR_TAG = "tag-network-error";

    /**
     * Bundle keys built by AppUtils.keyFor from this class and a suffix; saveState and
     * restoreState must use the same keys.
     */
    private static final String EXTRA_STATE = AppUtils.keyFor(PinEntryPresenter.class, "extra-state");
    private static final String EXTRA_ENTRY_PIN = AppUtils.keyFor(PinEntryPresenter.class, "extra-entry-pin");
    private static final String EXTRA_CONFIRM_PIN = AppUtils.keyFor(PinEntryPresenter.class, "extra-confirm-pin");
    private static final String EXTRA_VALIDATION_SECRET = AppUtils.keyFor(PinEntryPresenter.class, "extra-validation-secret");

    private final TextActions pinService;
    private final EventBus eventBus;
    private final AnalyticsTracker tracker;

    private final PinEntryCallbacks callbacks;

    private PinEntryView view;
    /**
     * restoreState replaces these builder objects rather than refilling them, so any outside
     * reference to the old builders goes stale.
     */
    private StringBuilder entryPin = new StringBuilder();
    private StringBuilder confirmPin = new StringBuilder();
    private String validationSecret;
    private PinEntryScreenInfo screenInfo;

    /**
     * When true, dismissing the network error dialog starts the PIN over from step 0 instead of
     * retrying.
     */
    private boolean resetPinOnError;
    private boolean skipAllowed;
    /**
     * 0 means entering the PIN, 1 means waiting for the access check on the full PIN, and 2 means
     * entering the confirmation; isPinComplete is true only in step 1.
     */
    private int step = 0;

    public PinEntryPresenter(TextActions pinService, EventBus eventBus, AnalyticsTracker tracker) {
        this.pinService = pinService;
        this.eventBus = eventBus;
        this.tracker = tracker;
        callbacks = new PinEntryCallbacks();
        setScreenInfo(new PinEntryScreenInfo("Registration", "Enable Security Code", "Skip Security Code"));
    }

    /**
     * Returns to step 0 and empties both buffers. validationSecret is left as it is and is
     * overwritten by the next accepted validation.
     */
    private void resetPin() {
        step = 0;
        entryPin.setLength(0);
        confirmPin.setLength(0);
        view.clearPinDisplay();
    }

    public boolean isPinComplete() {
        return step == 1;
    }

    /**
     * Step 0 edits entryPin and any other step edits confirmPin. The chosen buffer must not be
     * empty, since deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    public void onDeleteDigit() {
        StringBuilder pin = (step == 0) ? entryPin : confirmPin;
        pin.deleteCharAt(pin.length() - 1);
        view.showPinLength(pin.length());
    }

    /**
     * Only the network error dialog has follow-up work, and the button pressed is ignored, so
     * every button leads to the same handling.
     */
    public void onDialogResult(String tag, int button) {
        if (tag.equals(NETWORK_ERROR_TAG)) {
            handleNetworkError(tag);
        }
    }

    /**
     * Without resetPinOnError, a retry happens only while still in step 1, where it resends the
     * full entryPin; in step 0 or 2 the error is only shown again.
     */
    public void handleNetworkError(String tag) {
        if (NETWORK_ERROR_TAG.equals(tag)) {
            if (resetPinOnError) {
                resetPin();
            } else {
                view.showNetworkError();
                if (step == 1) {
                    view.showLoading();
                    pinService.requestDeviceAccess(entryPin.toString());
                }
            }
        }
    }

    /**
     * Space characters are rejected with IllegalArgumentException; any other char, including
     * non-digits, is accepted. Digits go to confirmPin in step 2 and to entryPin in steps 0 and 1.
     */
    public void onDigitEntered(char digit) {
        if (Character.isSpaceChar(digit)) {
            throw new IllegalArgumentException();
        }

        if (step == 2) {
            confirmPin.append(digit);
            view.showPinLength(confirmPin.length());

            // The check fires only at exactly 4 characters. For example, entry 1234 and
            // confirmation 1234 register the device, while confirmation 1243 clears both buffers
            // and returns to step 0 before the mismatch dialog.
            if (confirmPin.length() == 4) {
                if (entryPin.toString().equals(confirmPin.toString())) {
                    view.showLoading();
                    pinService.registerDevice(confirmPin.toString(), validationSecret);
                } else {
                    resetPin();
                    view.showAlertDialog("tag-mismatch-error", R.string.kb_generic_error_message_title_text, R.string.kb_mismatched_pin_error_message,
                            new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
                }
            }
        } else {
            entryPin.append(digit);
            view.showPinLength(entryPin.length());

            // Step becomes 1 before the request is sent, so a recreation while waiting restores
            // the loading state.
            if (entryPin.length() == 4) {
                step = 1;
                view.showLoading();
                pinService.requestDeviceAccess(entryPin.toString());
            }
        }
    }

    /**
     * A null bundle keeps the field defaults. Missing keys fall back to step 0 and empty PINs, and
     * validationSecret may come back null.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt(EXTRA_STATE, 0);
            validationSecret = savedInstanceState.getString(EXTRA_VALIDATION_SECRET);
            entryPin = new StringBuilder(savedInstanceState.getString(EXTRA_ENTRY_PIN, ""));
            confirmPin = new StringBuilder(savedInstanceState.getString(EXTRA_CONFIRM_PIN, ""));
        }
    }

    /**
     * Registering first lets any sticky reply held while paused be handled before the switch, so
     * the redraw reflects the step that reply leaves behind.
     */
    public void onResume() {
        eventBus.register(callbacks);

        switch (step) {
            case 0:
                view.clearPinDisplay();
                view.showPinLength(entryPin.length());
                break;
            case 1:
                view.showPinLength(4);
                view.showLoading();
                break;
            case 2:
                view.showConfirmPrompt();
                view.showPinLength(confirmPin.length());
                break;
        }
    }

    public void onPause() {
        eventBus.unregister(callbacks);
    }

    /**
     * Writes every field that onResume and the callbacks depend on, so restoreState can rebuild
     * the same step.
     */
    public void saveState(Bundle outState) {
        outState.putInt(EXTRA_STATE, step);
        outState.putString(EXTRA_ENTRY_PIN, entryPin.toString());
        outState.putString(EXTRA_CONFIRM_PIN, confirmPin.toString());
        outState.putString(EXTRA_VALIDATION_SECRET, validationSecret);
    }

    /**
     * skipAllowed does not gate this method; it is only reported by isSkipAllowed.
     */
    public void onSkipClicked() {
        tracker.send(screenInfo.category, screenInfo.skipAction, null);
        view.navigateToNextScreen();
    }

    public boolean isSkipAllowed() {
        return skipAllowed;
    }

    public void setSkipAllowed(boolean skipAllowed) {
        this.skipAllowed = skipAllowed;
    }

    public void setScreenInfo(PinEntryScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setView(PinEntryView view) {
        this.view = view;
    }

    public void setResetPinOnError(boolean resetPinOnError) {
        this.resetPinOnError = resetPinOnError;
    }

    public interface PinEntryView {
        void clearPinDisplay();

        void showPinLength(int length);

        void showConfirmPrompt();

        void showLoading();

        void navigateToNext();

        void navigateToNextScreen();

        void showAlertDialog(String tag, int titleId, int textId, EmbeddedAlertDialogFragment.AlertButton... buttons);

        void showNetworkError();
    }

    /**
     * category labels every event, screenName is sent when the PIN is set, and skipAction is sent
     * on skip.
     */
    public static class PinEntryScreenInfo {
        private final String category;
        private final String screenName;
        private final String skipAction;

        public PinEntryScreenInfo(String category, String screenName, String skipAction) {
            this.category = category;
            this.screenName = screenName;
            this.skipAction = skipAction;
        }
    }

    /**
     * Inner class subscribed to the EventBus between onResume and onPause. Each handler removes
     * its sticky event first, so a reply is handled once and is not redelivered on the next
     * registration.
     */
    public class PinEntryCallbacks {
        @Subscribe(sticky = true)
        public void onSetPinReturned(AuthFlagEvent result) {
            eventBus.removeStickyEvent(result);
            if (result.flag) {
                tracker.send(screenInfo.category, screenInfo.screenName, null);
                view.navigateToNext();
            } else {
                // On a failed registration only the confirmation is cleared. step stays 2 and
                // entryPin and validationSecret are kept, so the user re-enters just the
                // confirmation. The dialog carries NETWORK_ERROR_TAG, so its dismissal goes
                // through handleNetworkError.
                view.showNetworkError();
                confirmPin.setLength(0);
                view.showConfirmPrompt();
                view.showAlertDialog(NETWORK_ERROR_TAG, R.string.kb_generic_error_message_title_text, R.string.kb_confirm_pin_error_message,
                        new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
            }
        }

        @Subscribe(sticky = true)
        public void onValidationReturned(FlagTextEvent result) {
            eventBus.removeStickyEvent(result);
            // flag means the request succeeded. extraFlag decides whether the PIN was
            // accepted for confirmation.
            if (result.flag) {
                // An accepted PIN moves to step 2 and keeps result.text as the secret later passed
                // to registerDevice; a rejected PIN clears entryPin and returns to step 0.
                if (result.extraFlag) {
                    step = 2;
                    validationSecret = result.text;
                    view.showConfirmPrompt();
                } else {
                    step = 0;
                    entryPin.setLength(0);
                    view.clearPinDisplay();
                    view.showAlertDialog("tag-validation-error", R.string.kb_generic_error_message_title_text, R.string.kb_invalid_pin_error_message,
                            new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
                }
            } else {
                // A failed request leaves step at 1. Dismissing this dialog then retries
                // requestDeviceAccess through handleNetworkError, or resets when resetPinOnError
                // is set.
                view.showAlertDialog(NETWORK_ERROR_TAG, R.string.kb_generic_error_message_title_text, R.string.kb_validate_pin_error_message,
                        new EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE));
            }
        }
    }
}
