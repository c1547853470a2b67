package app.di3;

import android.app.Activity;

import nz.co.sytevio.mobile.infrastructure.adapters.AccountListAdapter;
import images.AccountImageHelper;
import transactions.AccountBalanceFormatter;
import wd.c_2;
import wd.e_2;

/**
 * Static-only. The adapter is built from the Activity the caller passes in, together with a
 * balance formatter and an image helper.
 */
public final class AccountListAdapterFactory implements c_2<AccountListAdapter> {
  public static AccountListAdapter provideAdapter(
      ScreenModule instance,
                         Activity activity,
        AccountBalanceFormatter accountBalanceFormatter,
               AccountImageHelper accountImageHelper) {

    //noinspection ConstantConditions
    return e_2.e(
        instance.provideAccountListAdapter(activity, accountBalanceFormatter, accountImageHelper));
  }
}
