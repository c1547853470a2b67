/*
 * Builds a TransactionSearchPresenter through ScreenModule.provideTransactionSearchPresenter from
 * nine inputs: date source, search repository, list view, event bus, scheduler, image exporter, a
 * string collection, tracker and search policy. It throws NullPointerException on a null result.
 */
package app.di3;

import java.util.Collection;

import app.account.presenter.TransactionSearchPresenter;
import app.banking.repository.TransactionListView;
import app.payments.contract.DateSource;
import app.support.TaskScheduler;
import app.support.TransactionImageExporter;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.data.repositories.TransactionsSearchRepository;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import resources.mapping.TransactionSearchPolicy;
import dagger.internal.Preconditions;

public final class TransactionsSearchFactory {
  /**
   * Inputs are forwarded in the order received, and the Collection<String> is passed by reference
   * without being copied here; each call reaches the module anew.
   */
  public static TransactionSearchPresenter provideTransactionsSearch(
      ScreenModule instance,
DateSource dateSource,
TransactionsSearchRepository repo,
      TransactionListView transactionListView,
      EventBus eventbus,
      TaskScheduler schedulerProvider,
TransactionImageExporter transactionImageExporter,
            Collection<String> transactionImageUtils,
                   AnalyticsTracker tracker,
                   TransactionSearchPolicy permissionProvider) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(
        instance.provideTransactionSearchPresenter(dateSource, repo, transactionListView, eventbus, schedulerProvider, transactionImageExporter, transactionImageUtils, tracker, permissionProvider));
  }
}
