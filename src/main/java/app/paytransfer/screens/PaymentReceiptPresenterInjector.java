/*
 * Static setters for a PaymentReceiptFragment that write a TransferView, a
 * PaymentReceiptPresenter, a ClipboardWriter and a ShareLauncher, each into one field. The setters
 * are independent assignments, so their order does not matter.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.ui.payTransfer.presenters.PaymentReceiptPresenter;

import app.clipboard.ClipboardWriter;
import app.payments.contract.TransferView;
import sharing.ShareLauncher;

public final class PaymentReceiptPresenterInjector {
  public static void injectClientSession(PaymentReceiptFragment instance,
                                      TransferView repository) {
    // The TransferView is held as clientSession.
    instance.clientSession = repository;
  }

  public static void injectPresenter(PaymentReceiptFragment instance,
                                     PaymentReceiptPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsTracker(PaymentReceiptFragment instance,
                                    ClipboardWriter settings) {
    // The ClipboardWriter is what the analyticsTracker field holds.
    instance.analyticsTracker = settings;
  }

  public static void injectSharingProvider(PaymentReceiptFragment instance,
                                     ShareLauncher navigator) {
    instance.sharingProvider = navigator;
  }
}
