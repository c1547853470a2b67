/*
 * Static helper that has the app component build a TransferFormPresenter from an Activity, a
 * DateSource, the payee manager and accounts views, an AccountImageHelper and feature flags. It
 * passes them in that order and throws if the component returns null.
 */
package app.di3;

import android.app.Activity;

import app.banking.repository.AccountsView;
import app.banking.repository.PayeeManagerView;
import app.eventbus.FeatureFlags;
import app.payments.contract.DateSource;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.TransferFormPresenter;
import images.AccountImageHelper;

@SuppressWarnings("unchecked")
public final class PayeeHelperFactory {
  public static TransferFormPresenter create(final AppComponent appComponent, final Activity p1, final DateSource p2, final PayeeManagerView p3, final AccountsView p4, final AccountImageHelper p5, final FeatureFlags p6) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideTransferFormPresenter(p1, p2, p3, p4, p5, p6));
  }
}
