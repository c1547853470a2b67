package app.payTransfer.screens;

import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter;

/**
 * Fills a same-package StatementDetailsFragment, although the class is named after the presenter.
 */
public final class StatementDetailsPresenterInjector {
  /**
   * Sets dialogHelper.
   */
  public static void injectNavigator(StatementDetailsFragment instance,
                                     AlertDialogHelper navigator) {
    instance.mDialogHelper = navigator;
  }

  public static void injectPresenter(StatementDetailsFragment instance,
                                     StatementDetailsPresenter presenter) {
    instance.mStatementDetailsPresenter = presenter;
  }
}
