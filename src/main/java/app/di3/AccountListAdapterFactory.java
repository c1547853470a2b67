/*
 * Builds the account list adapter by handing the activity, balance formatter and image helper to
 * ScreenModule.provideAccountListAdapter, and rejects a null result.
 */
package app.di3;

import android.app.Activity;

import nz.co.sytevio.mobile.infrastructure.adapters.AccountListAdapter;
import images.AccountImageHelper;
import transactions.AccountBalanceFormatter;
import dagger.internal.Preconditions;

public final class AccountListAdapterFactory {
  /**
   * Static only, with no Factory instance, so callers supply every input themselves; a null from
   * the module throws NullPointerException.
   */
  public static AccountListAdapter provideAdapter(
      ScreenModule instance,
                         Activity activity,
        AccountBalanceFormatter accountBalanceFormatter,
               AccountImageHelper accountImageHelper) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(
        instance.provideAccountListAdapter(activity, accountBalanceFormatter, accountImageHelper));
  }
}
