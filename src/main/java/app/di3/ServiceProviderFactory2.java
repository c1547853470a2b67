/*
 * Wraps CoreComponentsModule.promptController as a Factory of PromptController. Inside get() the
 * eight dependency providers are resolved in this order: authentication API, UUID store, device
 * settings, session controller, analytics tracker, app info, message sender and action-cards
 * session API. They are then passed to the static proxy, which forwards them unchanged and throws
 * a NullPointerException if the module returns null. Field names differ from their types, for
 * example sessionProvider holds the AuthenticationApi provider and cacheProvider the
 * SessionController one, so match fields by type when editing.
 */
package app.di3;

import javax.inject.Provider;

import actioncards.ActionCardsSessionApi;
import app.device.UuidStore;
import app.network.api.AuthenticationApi;
import app.payments.contract.PromptController;
import app.support.AppInfo;
import errors.SessionController;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.services.MessageSender;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

/**
 * Factory for PromptController, obtained from CoreComponentsModule.promptController. It holds
 * providers rather than instances, so no dependency is built until get() runs.
 */
public final class ServiceProviderFactory2 implements Factory<PromptController> {
   
  private final CoreComponentsModule moduleField;
  
  private final Provider<AuthenticationApi> sessionProvider;
  
  /**
   * Supplies UuidStore, which AppProvidersModule.provideNetworkHelper sets to a simulated or an
   * installation-based implementation.
   */
  private final Provider<UuidStore> clientProvider;
  
  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;
  
  private final Provider<SessionController> cacheProvider;
  
  private final Provider<AnalyticsTracker> trackerProvider;
  
  /**
   * Supplies AppInfo, which AppProvidersModule chooses by a boolean resource.
   */
  private final Provider<AppInfo> settingsProvider;
  
  private final Provider<MessageSender> helperProvider;
  
  /**
   * Supplies the ActionCardsSessionApi that AppProvidersModule builds as AtomicHelperImpl.
   */
  private final Provider<ActionCardsSessionApi> atomicHelperProvider;
  
  /**
   * The nine parameters have distinct types, so swapping two of them in create() or here fails to
   * compile, which guards the order.
   */
  public ServiceProviderFactory2(CoreComponentsModule moduleField, Provider<AuthenticationApi> sessionProvider, 
      Provider<UuidStore> clientProvider, Provider<DeviceSettingsProvider> deviceSettingsProvider, Provider<SessionController> cacheProvider, 
      Provider<AnalyticsTracker> trackerProvider, Provider<AppInfo> settingsProvider, 
      Provider<MessageSender> helperProvider, Provider<ActionCardsSessionApi> atomicHelperProvider) {
    this.moduleField = moduleField;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.cacheProvider = cacheProvider;
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
    this.helperProvider = helperProvider;
    this.atomicHelperProvider = atomicHelperProvider;
  }
  
  public static ServiceProviderFactory2 create(CoreComponentsModule moduleField,
      Provider<AuthenticationApi> sessionProvider, Provider<UuidStore> clientProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<SessionController> cacheProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<AppInfo> settingsProvider, Provider<MessageSender> helperProvider,
      Provider<ActionCardsSessionApi> atomicHelperProvider) {
    return new ServiceProviderFactory2(moduleField, sessionProvider, clientProvider, deviceSettingsProvider, cacheProvider, trackerProvider, settingsProvider, helperProvider, atomicHelperProvider);
  }
  
  public static PromptController proxyProvideServices(CoreComponentsModule instance,
      AuthenticationApi session, UuidStore client, DeviceSettingsProvider deviceSettings,
      SessionController cache, AnalyticsTracker tracker, AppInfo settings, MessageSender helper,
      ActionCardsSessionApi atomicHelper) {
    return Preconditions.<PromptController>checkNotNullFromProvides(instance.promptController(session, client, deviceSettings, cache, tracker, settings, helper, atomicHelper));
  }

  /**
   * Resolves the eight providers left to right before the module call, so if one provider throws,
   * the rest and the module are skipped.
   */
  @Override
  public PromptController get() {
    return proxyProvideServices(moduleField, sessionProvider.get(), clientProvider.get(), deviceSettingsProvider.get(), cacheProvider.get(), trackerProvider.get(), settingsProvider.get(), helperProvider.get(), atomicHelperProvider.get());
  }
}
