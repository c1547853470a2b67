/*
 * Turns a DateSource into a MonthRangeHelper via ScreenModule.providePaymentDatePresenter,
 * throwing NullPointerException if that returns null.
 */
package app.di3;

import app.payments.contract.DateSource;
import payTransfer.presenters.MonthRangeHelper;
import dagger.internal.Preconditions;

public final class ViewProvider {
  public static MonthRangeHelper provideInstance(ScreenModule instance, DateSource dateSource) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentDatePresenter(dateSource));
  }
}
