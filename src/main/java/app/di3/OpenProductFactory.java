/*
 * Static helper that has the app component build a FuturePaymentDetailsPresenter from an Activity
 * and twelve more dependencies: views for accounts, contact info, settings, payee management,
 * transfers and notices, the payments API, an EventBus, an analytics tracker, a DateSource, an
 * external navigator and feature flags. The arguments are forwarded in the same order, and a null
 * result throws.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.AccountsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.NoticeView;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.SettingsView;
import app.device.ExternalNavigator;
import app.eventbus.FeatureFlags;
import app.network.api.PaymentsApi;
import app.payments.contract.DateSource;
import app.payments.contract.TransferView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.FuturePaymentDetailsPresenter;

@SuppressWarnings("unchecked")
public final class OpenProductFactory {
  public static FuturePaymentDetailsPresenter create(final AppComponent appComponent, final Activity p1, final AccountsView p2, final PaymentsApi p3, final EventBus p4, final ContactInfoView p5, final SettingsView p6, final PayeeManagerView p7, final AnalyticsTracker p8, final TransferView p9, final DateSource p10, final NoticeView p11, final ExternalNavigator p12, final FeatureFlags p13) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideFuturePaymentDetailsPresenter(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13));
  }
}
