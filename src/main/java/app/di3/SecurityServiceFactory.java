/*
 * Static helper that obtains a FingerprintLoginPresenter from
 * AppComponent.provideFingerprintSetupPresenter. It forwards eight dependencies, from the
 * DeviceSettingsProvider through the Activity, in the order they arrive. The TransferView is the
 * app.payments.contract type, and a null result is rejected with a NullPointerException.
 */
package app.di3;

import android.app.Activity;

import app.support.BiometricAuthenticator;
import app.support.KeystoreSigner;
import app.ui.security.FingerprintLoginPresenter;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import app.payments.contract.PaymentContract;
import app.payments.contract.TransferView;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class SecurityServiceFactory {
    public static FingerprintLoginPresenter provideSecurityService(AppComponent appComponent, DeviceSettingsProvider deviceSettingsProvider, PaymentContract paymentContract, BiometricAuthenticator biometricAuthenticator, KeystoreSigner keystoreSigner, EventBus eventBus, AnalyticsTracker analyticsTracker, TransferView transferView, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideFingerprintSetupPresenter(deviceSettingsProvider, paymentContract, biometricAuthenticator, keystoreSigner, eventBus, analyticsTracker, transferView, activity));
    }
}
