package app.di3;

import app.contract.PayeeActions;
import events.EventBus;
import payTransfer.presenters.PayeeListPresenter;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import wd.c_2;
import wd.e_2;

public final class DeviceSettingsPresenterFactory implements c_2<PayeeListPresenter> {
    /**
     * Returns a PayeeListPresenter from providePayeeListPresenter, forwarding the four arguments
     * in the same order. Nothing is cached here.
     */
    public static PayeeListPresenter create(AppComponent appComponent, EventBus eventBus, AnalyticsTracker analyticsTracker, DeviceSettingsProvider deviceSettingsProvider, PayeeActions payeeActions) {
        return e_2.e(appComponent.providePayeeListPresenter(eventBus, analyticsTracker, deviceSettingsProvider, payeeActions));
    }
}
