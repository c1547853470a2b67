/*
 * Static helper obtaining ManagePayeesPresenter from ScreenModule, with the event bus, analytics
 * tracker, device settings and payee actions passed in that order; a null result from the module
 * raises a NullPointerException.
 */
package app.di3;

import app.contract.PayeeActions;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import payTransfer.presenters.ManagePayeesPresenter;

public final class LocaleProviderFactory {
  
  public static ManagePayeesPresenter create(ScreenModule screenModule, EventBus eventBus,
      AnalyticsTracker tracker, DeviceSettingsProvider deviceSettings, PayeeActions payeeActions) {
    return Preconditions.<ManagePayeesPresenter>checkNotNullFromProvides(screenModule.provideManagePayeesPresenter(eventBus, tracker, deviceSettings, payeeActions));
  }
}
