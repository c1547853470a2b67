/*
 * Static helper that returns a PayeeListPresenter from AppComponent.providePayeeListPresenter,
 * given the event bus, tracker, DeviceSettingsProvider and PayeeActions.
 */
package app.di3;

import app.contract.PayeeActions;
import org.greenrobot.eventbus.EventBus;
import payTransfer.presenters.PayeeListPresenter;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class DeviceSettingsPresenterFactory {
    /**
     * A null from providePayeeListPresenter surfaces as a NullPointerException from
     * checkNotNullFromProvides.
     */
    public static PayeeListPresenter create(AppComponent appComponent, EventBus eventBus, AnalyticsTracker analyticsTracker, DeviceSettingsProvider deviceSettingsProvider, PayeeActions payeeActions) {
        return Preconditions.checkNotNullFromProvides(appComponent.providePayeeListPresenter(eventBus, analyticsTracker, deviceSettingsProvider, payeeActions));
    }
}
