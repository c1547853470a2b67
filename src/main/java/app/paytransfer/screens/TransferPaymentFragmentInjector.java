/*
 * Gives a TransferPaymentFragment two collaborators through static setters: a
 * HomeLoanPaymentHelper as homeLoanPaymentBehaviour and a TransferFormPresenter as
 * mTransferBehaviour, each assigned without checks.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.ui.payTransfer.helpers.HomeLoanPaymentHelper;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.TransferFormPresenter;

public final class TransferPaymentFragmentInjector {
  public static void injectHomeLoanPaymentBehaviour(TransferPaymentFragment instance,
                                     HomeLoanPaymentHelper presenter) {
    instance.homeLoanPaymentBehaviour = presenter;
  }

  public static void injectMTransferBehaviour(TransferPaymentFragment instance,
                                  TransferFormPresenter helper) {
    instance.mTransferBehaviour = helper;
  }
}
