package app.di3;

import app.banking.repository.CmsContentRepository;
import app.device.ExternalNavigator;
import app.fingerprint2.FingerprintLoginPresenter;
import app.payments.contract.PaymentContract;
import app.support.KeystoreSigner;
import app.support.TextValueHolder;
import events.EventBus;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class TransferPresenterFactory implements c_2<FingerprintLoginPresenter> {
  /**
   * Static-only. Eight caller-resolved arguments pass straight through, so their order must match
   * provideFingerprintLoginPresenter exactly.
   */
  public static FingerprintLoginPresenter createTransferPresenter(ScreenModule instance,
      KeystoreSigner configManager, PaymentContract paymentInteractor, EventBus eventBus,
      CmsContentRepository cmsRepository, ExternalNavigator externalNavigator,
      DeviceSettingsProvider deviceSettingsProvider, TextValueHolder textNotificationService,
      AnalyticsTracker analyticsTracker) {
    // Nothing is held between calls, so each call goes to the module.
    return e_2.e(instance.provideFingerprintLoginPresenter(configManager, paymentInteractor, eventBus, cmsRepository, externalNavigator, deviceSettingsProvider, textNotificationService, analyticsTracker));
  }
}
