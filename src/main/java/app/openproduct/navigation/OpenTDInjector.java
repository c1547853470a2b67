/*
 * Three static setters fill the open-TD fragment's presenter, clientSession and analyticsTracker
 * fields by direct assignment. clientSession receives a TransferView, and nulls or repeat calls
 * are stored as given.
 */
package app.openproduct.navigation;

import app.payments.contract.TransferView;
import app.td.views.TdOpenProductView;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.openproduct.td.fragments.OpenTDFragment;

public final class OpenTDInjector {
    public static void setPresenter(OpenTDFragment fragment, TdOpenProductView presenter) {
        fragment.presenter = presenter;
    }

    public static void setClientSession(OpenTDFragment fragment, TransferView transferView) {
        fragment.clientSession = transferView;
    }

    public static void setAnalyticsTracker(OpenTDFragment fragment, AnalyticsTracker tracker) {
        fragment.analyticsTracker = tracker;
    }

}
