/*
 * Builds an UpcomingPaymentsListPresenter by passing an Activity, contact and settings views, a
 * DateSource, an EventBus, an HtmlFormatter and FeatureFlags to
 * ScreenModule.provideUpcomingPaymentsListPresenter.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.ContactInfoView;
import app.banking.repository.SettingsView;
import app.eventbus.FeatureFlags;
import app.payments.contract.DateSource;
import app.text.html.HtmlFormatter;
import org.greenrobot.eventbus.EventBus;
import payTransfer.presenters.UpcomingPaymentsListPresenter;
import dagger.internal.Preconditions;

public final class ProductPresenterFactory {
  public static UpcomingPaymentsListPresenter provideInstance(ScreenModule instance,
      Activity activity, ContactInfoView contactInfoView, SettingsView settingsView,
      DateSource dateSource, EventBus eventBus, HtmlFormatter supportHelper,
      FeatureFlags featureFlags) {
    // The seven arguments reach the module in this parameter order; a null presenter throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUpcomingPaymentsListPresenter(activity, contactInfoView, settingsView, dateSource, eventBus, supportHelper, featureFlags));
  }
}
