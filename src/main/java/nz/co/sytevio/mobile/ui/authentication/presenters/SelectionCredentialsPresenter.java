/*
 * Extends the credentials presenter with a fingerprint step: a FingerprintPresenter and a
 * TwoFactorAuthView loader are switched off before any dialog is handled and switched on when
 * loading starts. setLoader installs the loader as both the base view and the fingerprint view, so
 * it must run before dialogs, loading or any base method that uses the view. The selection methods
 * delegate to the fingerprint presenter.
 */
package nz.co.sytevio.mobile.ui.authentication.presenters;

import android.annotation.SuppressLint;
import android.content.Context;

import app.device.ExternalNavigator;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import app.biometric2.BiometricAuthDelegateState;

import app.contract.SigningKeyProvider;

import twofactor.TwoFactorAuthView;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class SelectionCredentialsPresenter extends CredentialsPresenter {

    public SelectionCredentialsPresenter(SigningKeyProvider credentialsStore,
                                         EventBus eventBus, AnalyticsTracker tracker,
                                         Context context, ExternalNavigator navigator,
                                         FingerprintPresenter fingerprintPresenter) {
        super(credentialsStore, eventBus, tracker, context, navigator);
        this.fingerprintPresenter = fingerprintPresenter;
    }

    private final FingerprintPresenter fingerprintPresenter;
    private TwoFactorAuthView loader;

    /**
     * Fingerprint and biometric are switched off first. The fingerprint presenter may claim the
     * tag, and the base routing runs only if it returns false.
     */
    @Override
    public boolean handleDialogResult(String tag, int which) {
        fingerprintPresenter.setFingerprintActive(false);
        loader.setBiometricEnabled(false);
        return fingerprintPresenter.onDialogDismissed(tag, which) || super.handleDialogResult(tag, which);
    }

    @Override
    public boolean handleDialogTag(String tag) {
        fingerprintPresenter.setFingerprintActive(false);
        loader.setBiometricEnabled(false);
        return fingerprintPresenter.onDialogDismissed(tag) || super.handleDialogTag(tag);
    }

    /**
     * The base listener is unregistered before the fingerprint presenter pauses; onResume follows
     * the same order.
     */
    @Override
    public void onPause() {
        super.onPause();
        fingerprintPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        fingerprintPresenter.onResume();
    }

    /**
     * Biometric is switched on right after the progress view appears; the dialog handlers switch
     * it off again.
     */
    @Override
    protected void showLoading() {
        super.showLoading();
        loader.setBiometricEnabled(true);
        fingerprintPresenter.setFingerprintActive(true);
    }

    /**
     * One object serves as the view for both presenters, so they drive the same screen.
     */
    public void setLoader(TwoFactorAuthView loader) {
        this.loader = loader;
        super.setView(this.loader);
        fingerprintPresenter.attachView(this.loader);
    }

    public BiometricAuthDelegateState getSelection() {
        return fingerprintPresenter.createViewState();
    }

    public boolean isSelectionValid() {
        return fingerprintPresenter.isFingerprintEnrolled();
    }

    public void resetSelection() {
        fingerprintPresenter.startListeningIfSupported();
    }

    public void setSelection(BiometricAuthDelegateState state) {
        fingerprintPresenter.restoreViewState(state);
    }

    public void showSelector() {
        fingerprintPresenter.retryIfAvailable();
    }

    public void hideSelector() {
        fingerprintPresenter.onEnter();
    }
}
