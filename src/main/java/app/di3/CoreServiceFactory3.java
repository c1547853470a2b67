/*
 * Supplies a PaymentContract for Dagger from nine dependencies: the Application, the
 * authentication and settings APIs, a UuidStore, device settings, analytics, the event bus, a
 * TextValueHolder and an ApplicationService. The constructor and create() only store the module
 * and the nine providers. get() resolves them all and passes the values to the static
 * provideInstance, which calls CoreComponentsModule.cacheManager and throws NullPointerException
 * on a null result. Code that already holds the nine values can call the static method directly.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.device.UuidStore;
import app.network.api.AuthenticationApi;
import app.network.api.SettingsApi;
import app.payments.contract.PaymentContract;
import app.support.TextValueHolder;
import org.greenrobot.eventbus.EventBus;
import app.services.ApplicationService;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory3 implements Factory<PaymentContract> {
  /**
   * The module is shared by every get() call; the cacheManager overload with nine parameters is
   * the one used here.
   */
  private final CoreComponentsModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AuthenticationApi> authenticationApiProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  private final Provider<UuidStore> uuidStoreProvider;

  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TextValueHolder> textValueHolderProvider;

  private final Provider<ApplicationService> applicationServiceProvider;

  public CoreServiceFactory3(CoreComponentsModule module, Provider<Application> applicationProvider,
      Provider<AuthenticationApi> authenticationApiProvider, Provider<SettingsApi> settingsApiProvider,
      Provider<UuidStore> uuidStoreProvider, Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> eventBusProvider,
      Provider<TextValueHolder> textValueHolderProvider, Provider<ApplicationService> applicationServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.authenticationApiProvider = authenticationApiProvider;
    this.settingsApiProvider = settingsApiProvider;
    this.uuidStoreProvider = uuidStoreProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.trackerProvider = trackerProvider;
    this.eventBusProvider = eventBusProvider;
    this.textValueHolderProvider = textValueHolderProvider;
    this.applicationServiceProvider = applicationServiceProvider;
  }

  @Override
  public PaymentContract get() {
    // All nine providers are resolved on every call, left to right from Application to
    // ApplicationService; if one throws, the later ones are not resolved and the module is not
    // called.
    return provideInstance(module, applicationProvider.get(), authenticationApiProvider.get(), settingsApiProvider.get(), uuidStoreProvider.get(), deviceSettingsProvider.get(), trackerProvider.get(), eventBusProvider.get(), textValueHolderProvider.get(), applicationServiceProvider.get());
  }

  public static CoreServiceFactory3 create(CoreComponentsModule module,
      Provider<Application> applicationProvider, Provider<AuthenticationApi> authenticationApiProvider,
      Provider<SettingsApi> settingsApiProvider, Provider<UuidStore> uuidStoreProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> eventBusProvider,
      Provider<TextValueHolder> textValueHolderProvider, Provider<ApplicationService> applicationServiceProvider) {
    // Argument order matches the constructor's; since every provider has a different type, a
    // swapped pair fails to compile.
    return new CoreServiceFactory3(module, applicationProvider, authenticationApiProvider, settingsApiProvider, uuidStoreProvider, deviceSettingsProvider, trackerProvider, eventBusProvider, textValueHolderProvider, applicationServiceProvider);
  }

  public static PaymentContract provideInstance(CoreComponentsModule module,
      Application application, AuthenticationApi authenticationApi, SettingsApi settingsApi, UuidStore uuidStore,
      DeviceSettingsProvider deviceSettingsProvider, AnalyticsTracker tracker, EventBus eventBus,
      TextValueHolder textValueHolder, ApplicationService applicationService) {
    // The values reach cacheManager in this method's parameter order, so adding a dependency means
    // changing the fields, the constructor, create(), get() and this call together.
    return Preconditions.checkNotNullFromProvides(module.cacheManager(application, authenticationApi, settingsApi, uuidStore, deviceSettingsProvider, tracker, eventBus, textValueHolder, applicationService));
  }
}
