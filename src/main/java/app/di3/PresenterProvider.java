/*
 * Builds a TransactionListPresenter from seven resolved inputs, including a DateSource and a
 * Collection of account ids, via ScreenModule.provideTransactionListPresenter.
 */
package app.di3;

import java.util.Collection;

import app.account.presenter.TransactionListPresenter;
import app.contract.PayeeActions;
import app.contract.TransactionView;
import app.payments.contract.DateSource;
import app.support.TransactionImageExporter;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class PresenterProvider {
  public static TransactionListPresenter provideInstance(ScreenModule instance, EventBus bus,
      TransactionView transactionView, DateSource dateSource, PayeeActions payeeActionsHelper,
      TransactionImageExporter exportHelper, Collection<String> binnedInternalAcctIds,
      AnalyticsTracker analyticsTracker) {
    // The collection is handed to the module as received; a null presenter from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionListPresenter(bus, transactionView, dateSource, payeeActionsHelper, exportHelper, binnedInternalAcctIds, analyticsTracker));
  }
}
