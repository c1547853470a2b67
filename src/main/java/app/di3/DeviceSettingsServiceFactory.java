package app.di3;

import ui.authenticated.AuthenticatedViewModelFactory;
import app.device.ClientProvider;
import app.banking.repository.IntroductionSource;
import events.EventBus;
import inject.BindingFactory;
import inject.Factories;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public final class DeviceSettingsServiceFactory implements BindingFactory<AuthenticatedViewModelFactory> {
  /**
   * Returns a view model factory built from five caller-supplied dependencies. They are forwarded
   * in the same order, and nothing is stored between calls.
   */
  public static AuthenticatedViewModelFactory create(AppComponent component, AnalyticsTracker analyticsTracker, EventBus eventBus, IntroductionSource introductionSource, ClientProvider clientProvider, DeviceSettingsProvider deviceSettingsProvider) {
    return Factories.checkNotNull(component.provideAuthenticatedViewModelFactory(analyticsTracker, eventBus, introductionSource, clientProvider, deviceSettingsProvider));
  }
}
