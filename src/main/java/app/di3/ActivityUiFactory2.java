package app.di3;

import android.app.Activity;

import transactions.AmountDisplayer;
import ui.TransactionListAdapter;
import wd.c_2;
import wd.e_2;

public final class ActivityUiFactory2 implements c_2<TransactionListAdapter> {
  /**
   * The Activity and AmountDisplayer must already be resolved. Only ScreenModule builds the
   * adapter.
   */
  public static TransactionListAdapter provideInstance(ScreenModule instance, Activity context,
      AmountDisplayer amountDisplayer) {
    return e_2.e(instance.provideTransactionListAdapter(context, amountDisplayer));
  }
}
