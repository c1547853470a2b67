package app.di3;

import android.app.Activity;

import app.banking.repository.ContactInfoView;
import app.banking.repository.SettingsView;
import app.eventbus.FeatureFlags;
import app.payments.contract.DateSource;
import app.support.SupportHelper;
import events.EventBus;
import payTransfer.presenters.UpcomingPaymentsListPresenter;
import wd.c_2;
import wd.e_2;

public final class ProductPresenterFactory implements c_2<UpcomingPaymentsListPresenter> {
  /**
   * Seven resolved dependencies reach provideUpcomingPaymentsListPresenter in this order. The
   * result goes through e_2.e.
   */
  public static UpcomingPaymentsListPresenter provideInstance(ScreenModule instance,
      Activity activity, ContactInfoView contactInfoView, SettingsView settingsView,
      DateSource dateSource, EventBus eventBus, SupportHelper supportHelper,
      FeatureFlags featureFlags) {
    return e_2.e(instance.provideUpcomingPaymentsListPresenter(activity, contactInfoView, settingsView, dateSource, eventBus, supportHelper, featureFlags));
  }
}
