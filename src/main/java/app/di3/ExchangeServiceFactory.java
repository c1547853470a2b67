package app.di3;

import android.app.Activity;

import app.ui.adapters.TransactionAdapter;
import resources.mapping.Navigator;
import transactions.AmountDisplayer;
import wd.c_2;
import wd.e_2;

/**
 * Static-only. Builds the TransactionAdapter via ScreenModule from the caller's Activity, a
 * Navigator and an AmountDisplayer.
 */
public final class ExchangeServiceFactory implements c_2<TransactionAdapter> {
  public static TransactionAdapter provideExchangeService(
      ScreenModule instance,
                     Activity activity,
        Navigator navigator,
                AmountDisplayer amountDisplayer) {

    //noinspection ConstantConditions
    return e_2.e(instance.provideTransactionAdapter(activity, navigator, amountDisplayer));
  }
}
