/*
 * Static helper that has the app component build a TransactionDetailsPresenter from an Activity
 * and eleven more dependencies. Among them are an EventBus, several views, the payments API, a
 * DateSource, an analytics tracker and an ApplicationService. The twelve arguments are forwarded
 * in order, and a null result throws.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.AccountsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.MessageView;
import app.banking.repository.ScreenTitleView;
import app.banking.repository.SettingsView;
import app.network.api.PaymentsApi;
import app.payments.contract.DateSource;
import app.payments.contract.TransferView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.TransactionDetailsPresenter;
import app.services.ApplicationService;

@SuppressWarnings("unchecked")
public final class TransferServiceFactory {
  public static TransactionDetailsPresenter create(final AppComponent appComponent, final Activity p1, final EventBus p2, final ScreenTitleView p3, final MessageView p4, final AccountsView p5, final ContactInfoView p6, final SettingsView p7, final PaymentsApi p8, final TransferView p9, final DateSource p10, final AnalyticsTracker p11, final ApplicationService p12) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideTransactionDetailsPresenter(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12));
  }
}
