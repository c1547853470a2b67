/*
 * Presenter for a security settings screen with Touch ID, PIN login, quick balance and
 * logon-with-Touch-ID toggles plus a mobile verification prompt. onStart registers it on the event
 * bus and fills the view from device settings, and onStop unregisters it, so result events and the
 * sticky customer profile arrive only between the two calls. Toggle changes go to the key manager,
 * which answers either through listener callbacks or through bus results. The listener callbacks
 * turn the controls back on or roll the check back on cancel, and the bus results set the logon
 * checkbox. attachView must be called before onStart, because the view is used without a null
 * check.
 */
package app.ui.security;

import android.content.Context;

import app.model.CustomerProfile;
import app.payments.contract.PaymentContract;
import app.payments.contract.TransferView;
import app.result.AckResult;
import app.result.CompletionResult;
import app.support.BiometricAuthenticator;
import app.support.BooleanLabels;
import app.support.KeystoreSigner;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.Subscribe;

public class FingerprintLoginPresenter {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(FingerprintLoginPresenter.class);

    private final org.greenrobot.eventbus.EventBus eventBus;

    private final DeviceSettingsProvider deviceSettings;

    private final PaymentContract keyManager;

    private final KeystoreSigner challengeProvider;

    private final BiometricAuthenticator hardwareSupport;

    private final TransferView sessionManager;

    private FingerprintLoginView view;

    private final Context context;

    private AnalyticsTracker analytics;

    public FingerprintLoginPresenter(DeviceSettingsProvider deviceSettings, PaymentContract keyManager,
                                        KeystoreSigner challengeProvider, BiometricAuthenticator hardwareSupport,
                                        org.greenrobot.eventbus.EventBus eventBus, TransferView sessionManager,
                                        AnalyticsTracker analytics, Context context) {
        this.deviceSettings = deviceSettings;
        this.keyManager = keyManager;
        this.challengeProvider = challengeProvider;
        this.hardwareSupport = hardwareSupport;
        this.eventBus = eventBus;
        this.sessionManager = sessionManager;
        this.analytics = analytics;
        this.context = context;
    }

    /**
     * Each setting is read once and pushed to the view. The Touch ID row uses isOnboardingComplete
     * for its initial, checked and enabled states alike, so when that is false the row is both
     * unchecked and disabled.
     */
    private void refreshView() {
        final boolean touchIdEnabled = deviceSettings.isOnboardingComplete();
        final boolean loginEnabled = deviceSettings.isPinEnabled();
        final boolean balanceEnabled = deviceSettings.isQuickBalance();

        view.initTouchId(touchIdEnabled);
        view.setTouchIdChecked(touchIdEnabled);
        view.setTouchIdEnabled(touchIdEnabled);
        view.setBalanceChecked(balanceEnabled);
        view.setLoginChecked(loginEnabled);

        // Without usable hardware the logon row is hidden rather than shown unchecked, and
        // isRegistered is read only when hardware is available.
        if (hardwareSupport.isAvailable()) {
            final boolean logonWithTouchId = deviceSettings.isRegistered();
            view.initLogonWithTouchId(logonWithTouchId);
            view.setLogonWithTouchIdChecked(logonWithTouchId);

        } else {
            view.hideLogonWithTouchId();
        }

        // Hide mobile verification when the build does not support it.
        if (!context.getResources().getBoolean(R.bool.support_verify_mobile)) {
            view.hideVerifyMobile();
        }
    }

    private void trackLoginWithFingerprint(boolean enabled) {
        // BooleanLabels.toLabel supplies the label, so enabling and disabling are sent under the
        // same category and action with different labels.
        analytics.send("Settings", "Log in with fingerprint", BooleanLabels.toLabel(enabled));
    }

    /**
     * Enabling builds an unconfirmed confirmation titled with the public key loaded from the
     * signer and asks the key manager to show it. Disabling turns confirmation off directly, with
     * no prompt.
     */
    public void setFingerprintEnabled(boolean enabled) {
        if (enabled) {
            try {
                final PaymentContract.Confirmation confirmation = new PaymentContract.Confirmation.ConfirmationBuilder()
                        .setTitle(challengeProvider.loadPublicKey())
                        .setConfirmed(false)
                        .build();
                keyManager.showConfirmation(confirmation);
            } catch (Exception e) {
                // Any failure while loading the key or building the confirmation is logged and
                // shown through showKeyPairError, and no confirmation is shown.
                logger.error("error on generating key pair", e);
                view.showKeyPairError();
            }
        } else {
            keyManager.setConfirmEnabled(false);
        }
    }

    public void applyFingerprintChange(final boolean enabled) {
        // Both Touch ID controls stay disabled while the change is pending, so the user can't
        // toggle again before the listener answers.
        view.setTouchIdOptionsEnabled(false);
        view.setTouchIdEnabled(false);
        keyManager.deletePayment(enabled, new PaymentContract.PaymentListener() {
            @Override
            public void onConfirm() {
                view.setTouchIdOptionsEnabled(true);
                view.setTouchIdEnabled(true);
                view.setTouchIdEnabled(enabled);
            }

            @Override
            public void onCancel() {
                // On cancel the controls come back and the checkbox returns to its value before
                // the change; for example, a cancelled enable (enabled true) leaves it unchecked.
                view.setTouchIdOptionsEnabled(true);
                view.setTouchIdEnabled(true);
                view.setTouchIdChecked(!enabled);
            }

        });
    }

    public void applyLoginChange(final boolean enabled) {
        // The login toggle follows the same pattern: it is disabled while the change is pending
        // and enabled again on either answer, and on cancel its check is set back to the opposite
        // of the requested value.
        view.setLoginEnabled(false);
        keyManager.cancelPayment(enabled, new PaymentContract.PaymentListener() {
            @Override
            public void onCancel() {
                view.setLoginEnabled(true);
                view.setLoginChecked(!enabled);
            }

            @Override
            public void onConfirm() {
                view.setLoginEnabled(true);
            }
        });
    }

    /**
     * Registering delivers any sticky CustomerProfile at once, before refreshView runs, so the
     * view must already be attached.
     */
    public void onStart() {
        eventBus.register(this);
        refreshView();
    }

    @Subscribe
    public void onEvent(AckResult keyDeletedStatusResult) {
        // A successful AckResult is tracked as logon with Touch ID being turned off and unchecks
        // the box; a failure leaves it checked.
        if (keyDeletedStatusResult.isSuccess()) {
            trackLoginWithFingerprint(false);
            view.setLogonWithTouchIdChecked(false);
        } else {
            view.setLogonWithTouchIdChecked(true);
        }
    }

    /**
     * Because the subscription is sticky, the latest profile posted before onStart is still
     * delivered on registration. The prompt is shown only when the build supports verification and
     * the profile is not premium; on an unsupported build it is always hidden.
     */
    @Subscribe(sticky = true)
    public void onStatusReturned(CustomerProfile customerProfile) {
        // Prompt for mobile verification while the customer's mobile is unverified
        if (context.getResources().getBoolean(R.bool.support_verify_mobile) && !customerProfile.isPremium()) {
            view.showVerifyMobilePrompt();
        } else {
            view.hideVerifyMobilePrompt();
        }
    }

    @Subscribe
    public void onEvent(CompletionResult completionResult) {
        // This mirrors the AckResult handler: success is tracked as turning logon on and checks
        // the box, and failure leaves it unchecked.
        if (completionResult.isSuccess()) {
            trackLoginWithFingerprint(true);
            view.setLogonWithTouchIdChecked(true);
        } else {
            view.setLogonWithTouchIdChecked(false);
        }
    }

    /**
     * Results posted after this are not delivered; the sticky profile stays on the bus and arrives
     * again on the next onStart.
     */
    public void onStop() {
        eventBus.unregister(this);
    }

    /**
     * The busy flag goes straight to the key manager; nothing in this presenter reads it back.
     */
    public void setBusyEnabled(boolean enabled) {
        keyManager.setBusy(enabled);
    }

    public interface FingerprintLoginView {

        void setBalanceChecked(boolean sensitive);

        void setLoginChecked(boolean checked);

        void showKeyPairError();

        void setLoginEnabled(boolean enabled);

        void setTouchIdEnabled(boolean enabled);

        void setTouchIdOptionsEnabled(boolean enabled);

        void setTouchIdChecked(boolean checked);

        void initTouchId(boolean checked);

        void initLogonWithTouchId(boolean checked);

        void hideLogonWithTouchId();

        void hideVerifyMobile();

        void showVerifyMobilePrompt();

        void hideVerifyMobilePrompt();

        void setLogonWithTouchIdChecked(boolean checked);
    }

    public void attachView(FingerprintLoginView view) {
        this.view = view;
    }

}
