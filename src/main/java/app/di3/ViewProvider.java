package app.di3;

import app.payments.contract.DateSource;
import payTransfer.presenters.MonthRangeHelper;
import wd.c_2;
import wd.e_2;

public final class ViewProvider implements c_2<MonthRangeHelper> {
  /**
   * Builds a MonthRangeHelper from a resolved DateSource. The result goes through e_2.e.
   */
  public static MonthRangeHelper provideInstance(ScreenModule instance, DateSource dateSource) {
    return e_2.e(instance.provideMonthRangeHelper(dateSource));
  }
}
