/*
 * Gives a StatementDetailsFragment its AlertDialogHelper and its StatementDetailsPresenter; the
 * two static setters each assign one field and do not depend on each other.
 */
package app.payTransfer.screens;

import transactions.AlertDialogHelper;

import nz.co.sytevio.mobile.ui.payTransfer.presenters.StatementDetailsPresenter;

public final class StatementDetailsPresenterInjector {
  public static void injectMDialogHelper(StatementDetailsFragment instance,
                                     AlertDialogHelper navigator) {
    instance.mDialogHelper = navigator;
  }

  public static void injectMStatementDetailsPresenter(StatementDetailsFragment instance,
                                     StatementDetailsPresenter presenter) {
    instance.mStatementDetailsPresenter = presenter;
  }
}
