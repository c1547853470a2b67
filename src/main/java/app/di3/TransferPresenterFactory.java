/*
 * Builds a FingerprintLoginPresenter through a ScreenModule from eight collaborators the caller
 * has already resolved, among them a KeystoreSigner, a PaymentContract and a
 * DeviceSettingsProvider.
 */
package app.di3;

import app.banking.repository.CmsContentRepository;
import app.device.ExternalNavigator;
import app.fingerprint2.FingerprintLoginPresenter;
import app.payments.contract.PaymentContract;
import app.support.KeystoreSigner;
import app.support.TextValueHolder;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class TransferPresenterFactory {
  public static FingerprintLoginPresenter createTransferPresenter(ScreenModule instance,
      KeystoreSigner configManager, PaymentContract paymentInteractor, EventBus eventBus,
      CmsContentRepository cmsRepository, ExternalNavigator externalNavigator,
      DeviceSettingsProvider deviceSettingsProvider, TextValueHolder textNotificationService,
      AnalyticsTracker analyticsTracker) {
    // Arguments reach the module in declaration order, and the parameter named
    // textNotificationService carries the TextValueHolder. A null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFingerprintLoginPresenter(configManager, paymentInteractor, eventBus, cmsRepository, externalNavigator, deviceSettingsProvider, textNotificationService, analyticsTracker));
  }
}
