package app.di3;

import android.app.Activity;

import injection.Factories;
import injection.Factory;
import transactions.TransactionsSource;
import ui.TransactionAdapter;

@SuppressWarnings("unchecked")
public final class ActivityViewModelFactory implements Factory<TransactionAdapter> {
  public static TransactionAdapter create(final AppComponent appComponent, final Activity p1, final TransactionsSource p2) {
    return Factories.checkNotNull(appComponent.provideTransactionAdapter(p1, p2));
  }
}
