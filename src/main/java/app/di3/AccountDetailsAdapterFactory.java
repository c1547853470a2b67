/*
 * Supplies an AccountDetailsAdapter from ScreenModule.provideAccountDetailsAdapter, given an
 * Activity and an AccountImageHelper.
 */
package app.di3;

import android.app.Activity;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import images.AccountImageHelper;
import nz.co.sytevio.mobile.infrastructure.adapters.AccountDetailsAdapter;

public final class AccountDetailsAdapterFactory implements Factory<AccountDetailsAdapter> {
  /**
   * This static method is the only working route, because get() throws. checkNotNullFromProvides
   * turns a null from the module into a NullPointerException.
   */
  public static AccountDetailsAdapter provideAccountDetailsAdapter(ScreenModule instance, Activity context,
      AccountImageHelper localStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountDetailsAdapter(context, localStore));
  }

  @Override
  public AccountDetailsAdapter get() {
    throw new UnsupportedOperationException();
  }
}
