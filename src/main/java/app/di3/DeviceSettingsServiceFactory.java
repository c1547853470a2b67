/*
 * Supplies the AuthenticatedViewModelFactory by forwarding an analytics tracker, an event bus, an
 * introduction source, a client provider and a device settings provider to the component, in that
 * order.
 */
package app.di3;

import ui.authenticated.AuthenticatedViewModelFactory;
import app.device.ClientProvider;
import app.banking.repository.IntroductionSource;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class DeviceSettingsServiceFactory {
  public static AuthenticatedViewModelFactory create(AppComponent component, AnalyticsTracker analyticsTracker, EventBus eventBus, IntroductionSource introductionSource, ClientProvider clientProvider, DeviceSettingsProvider deviceSettingsProvider) {
    // A null from the component surfaces here as NullPointerException, not later at the first use
    // of the returned factory.
    return Preconditions.checkNotNullFromProvides(component.provideAuthenticatedViewModelFactory(analyticsTracker, eventBus, introductionSource, clientProvider, deviceSettingsProvider));
  }
}
