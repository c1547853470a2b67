/*
 * Static setters that give a PayTransferDashboardFragment its AnalyticsTracker, its
 * AlertDialogHelper and its PayTransferDashboardPresenter. Each is one assignment with no null
 * check, and repeating a call replaces the earlier value, so whichever call runs last wins.
 */
package app.payTransfer.screens;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.payTransfer.fragments.PayTransferDashboardFragment;

import transactions.AlertDialogHelper;
import payTransfer.presenters.PayTransferDashboardPresenter;

public final class PayTransferDashboardFragmentInjector {
  public static void injectAnalyticsTracker(PayTransferDashboardFragment instance,
                                   AnalyticsTracker tracker) {
    instance.analyticsTracker = tracker;
  }

  public static void injectMAlertDialogHelper(PayTransferDashboardFragment instance,
                                     AlertDialogHelper navigator) {
    instance.mAlertDialogHelper = navigator;
  }

  public static void injectMPresenter(PayTransferDashboardFragment instance,
                                     PayTransferDashboardPresenter presenter) {
    instance.mPresenter = presenter;
  }
}
