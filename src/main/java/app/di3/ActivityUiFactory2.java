/*
 * Passes an Activity and an AmountDisplayer, in that order, to
 * ScreenModule.provideTransactionListAdapter and returns its TransactionListAdapter, rejecting
 * null with NullPointerException.
 */
package app.di3;

import android.app.Activity;

import transactions.AmountDisplayer;
import ui.TransactionListAdapter;
import dagger.internal.Preconditions;

public final class ActivityUiFactory2 {
  public static TransactionListAdapter provideInstance(ScreenModule instance, Activity context,
      AmountDisplayer amountDisplayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionListAdapter(context, amountDisplayer));
  }
}
