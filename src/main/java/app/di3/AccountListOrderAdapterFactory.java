package app.di3;

import app.payments.contract.PaymentContract;
import images.AccountImageHelper;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.adapters.AccountListOrderAdapter;
import transactions.AccountBalanceFormatter;
import wd.c_2;
import wd.e_2;

public final class AccountListOrderAdapterFactory implements c_2<AccountListOrderAdapter> {
  /**
   * The image helper, formatter and PaymentContract are forwarded to the module in that order; no
   * provider is held here.
   */
  public static AccountListOrderAdapter provideAccountListOrderAdapter(ScreenModule module,
      AccountImageHelper mapper, AccountBalanceFormatter formatter,
      PaymentContract calculator) {
    return e_2.e(module.provideAccountListOrderAdapter(mapper, formatter, calculator));
  }
}
