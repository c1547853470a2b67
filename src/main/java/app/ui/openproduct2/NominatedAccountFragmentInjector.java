/*
 * Gives a NominatedAccountFragment its AlertDialogHelper and a
 * NominatedAccountViewModel.NominatedAccountViewModelFactory stored as viewModelFactory, each
 * through a static setter that only assigns and checks nothing, so calls may come in any order.
 */
package app.ui.openproduct2;

import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.openproduct.common.fragments.NominatedAccountFragment;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.NominatedAccountViewModel;

public final class NominatedAccountFragmentInjector {
  public static void injectAlertDialogHelper(NominatedAccountFragment instance,
                                     AlertDialogHelper navigator) {
    instance.alertDialogHelper = navigator;
  }

  public static void injectViewModelFactory(NominatedAccountFragment instance,
                                     NominatedAccountViewModel.NominatedAccountViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
