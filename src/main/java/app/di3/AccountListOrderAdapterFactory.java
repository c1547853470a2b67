/*
 * Asks ScreenModule for an AccountListOrderAdapter built from an AccountImageHelper, an
 * AccountBalanceFormatter and a PaymentContract, passed in that order.
 */
package app.di3;

import app.payments.contract.PaymentContract;
import images.AccountImageHelper;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.adapters.AccountListOrderAdapter;
import transactions.AccountBalanceFormatter;
import dagger.internal.Preconditions;

public final class AccountListOrderAdapterFactory {
  public static AccountListOrderAdapter provideAccountListOrderAdapter(ScreenModule module,
      AccountImageHelper mapper, AccountBalanceFormatter formatter,
      PaymentContract calculator) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null adapter.
    return Preconditions.checkNotNullFromProvides(module.provideAccountListOrderAdapter(mapper, formatter, calculator));
  }
}
