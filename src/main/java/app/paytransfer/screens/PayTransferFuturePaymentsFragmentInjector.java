/*
 * Fills a PayTransferFuturePaymentsFragment with a MonthRangeHelper as its presenter and an
 * HtmlFormatter, each by a plain static assignment.
 */
package app.payTransfer.screens;

import app.text.html.HtmlFormatter;

import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayTransferFuturePaymentsFragment;

import payTransfer.presenters.MonthRangeHelper;

public final class PayTransferFuturePaymentsFragmentInjector {
  public static void injectPresenter(PayTransferFuturePaymentsFragment instance,
                                     MonthRangeHelper presenter) {
    // The MonthRangeHelper is what the fragment reads as presenter; nothing is checked.
    instance.presenter = presenter;
  }

  /**
   * The TextFormatter arrives through injectTextFormatter.
   */
  public static void injectTextFormatter(PayTransferFuturePaymentsFragment instance,
                                      HtmlFormatter repository) {
    instance.textFormatter = repository;
  }
}
