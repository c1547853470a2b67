/*
 * Builds a HomeLoanPaymentHelper through ScreenModule's provideTransferHelper from an Activity,
 * the PayeeManagerView and AccountsView, an AccountImageHelper and FeatureFlags, forwarded in that
 * order. It is stateless; each call asks the module again and rejects a null result.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import app.eventbus.FeatureFlags;
import images.AccountImageHelper;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.HomeLoanPaymentHelper;
import dagger.internal.Preconditions;

public final class PayTransferHelperFactory {
  public static HomeLoanPaymentHelper create(
      ScreenModule module,
      Activity activity,
      PayeeManagerView payeeManagerView,
      AccountsView accountsView,
      AccountImageHelper accountImageHelper,
      FeatureFlags featureFlags) {
    return Preconditions.checkNotNullFromProvides(module.provideTransferHelper(activity, payeeManagerView, accountsView, accountImageHelper, featureFlags));
  }
}
