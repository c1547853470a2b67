/*
 * Builds an AccountsListPresenter through ScreenModule.provideAccountsListPresenter from an
 * EventBus, an OrganizationView, AccountsView, TransactionListView, AccountDetailsRepository and
 * PayeeManagerView, AccountPreferences, a boolean flag and an AnalyticsTracker, and throws
 * NullPointerException when the module returns null.
 */
package app.di3;

import app.accounts.list.AccountsListPresenter;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.OrganizationView;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.TransactionListView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import preferences.AccountPreferences;
import dagger.internal.Preconditions;

public final class OrderPresenterFactory {
  /**
   * cmsPaymentFlags is a primitive boolean, so it cannot be null and is passed through as given.
   */
  public static AccountsListPresenter provideOrderPresenter(ScreenModule module,
      EventBus context, OrganizationView presence, AccountsView information,
      TransactionListView service, AccountDetailsRepository factory2,
      PayeeManagerView requester,
      AccountPreferences client, boolean cmsPaymentFlags, AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(module.provideAccountsListPresenter(context, presence, information, service, factory2, requester, client, cmsPaymentFlags, tracker));
  }
}
