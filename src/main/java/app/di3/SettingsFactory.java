package app.di3;

import resources.mapping.TransactionSearchPolicy;
import wd.c_2;
import wd.e_2;

public final class SettingsFactory implements c_2<TransactionSearchPolicy> {
  /**
   * Takes no dependencies. The policy comes entirely from the screen module.
   */
  public static TransactionSearchPolicy provideTransactionSearchPolicy(ScreenModule instance) {
    return e_2.e(instance.provideTransactionSearchPolicy());
  }
}
