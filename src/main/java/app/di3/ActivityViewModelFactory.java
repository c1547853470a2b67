/*
 * Static helper that asks the app component for a TransactionAdapter built from the given Activity
 * and AmountDisplayer, and throws if the component returns null.
 */
package app.di3;

import android.app.Activity;

import dagger.internal.Preconditions;
import transactions.AmountDisplayer;
import ui.TransactionAdapter;

@SuppressWarnings("unchecked")
public final class ActivityViewModelFactory {
  public static TransactionAdapter create(final AppComponent appComponent, final Activity p1, final AmountDisplayer p2) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideTransactionAdapter(p1, p2));
  }
}
