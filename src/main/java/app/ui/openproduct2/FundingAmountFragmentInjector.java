/*
 * Gives a FundingAmountFragment its AlertDialogHelper and a
 * FundingAmountViewModel.FundingAmountViewModelFactory stored as viewModelFactory, each through a
 * static setter that only assigns and checks nothing, so order is free.
 */
package app.ui.openproduct2;

import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.openproduct.common.fragments.FundingAmountFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.FundingAmountViewModel;

public final class FundingAmountFragmentInjector {
  public static void injectAlertDialogHelper(FundingAmountFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectViewModelFactory(FundingAmountFragment instance,
                                     FundingAmountViewModel.FundingAmountViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
