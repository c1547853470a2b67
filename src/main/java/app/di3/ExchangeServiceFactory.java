/*
 * Gets a TransactionAdapter from ScreenModule.provideTransactionHistoryAdapter, forwarding the
 * activity, navigator and amount displayer unchanged, and throws NullPointerException if the
 * module returns null.
 */
package app.di3;

import android.app.Activity;

import app.ui.adapters.TransactionAdapter;
import resources.mapping.Navigator;
import transactions.AmountDisplayer;
import dagger.internal.Preconditions;

public final class ExchangeServiceFactory {
  public static TransactionAdapter provideExchangeService(
      ScreenModule instance,
                     Activity activity,
        Navigator navigator,
                AmountDisplayer amountDisplayer) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionHistoryAdapter(activity, navigator, amountDisplayer));
  }
}
