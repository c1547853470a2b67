/*
 * The constructor and create() store the module and one provider per sessionManager argument.
 * get() resolves all of them and forwards the values to the static provideGateway, which calls
 * sessionManager and applies Preconditions.checkNotNullFromProvides to its result. Argument
 * positions carry the meaning, so field names must be read with their types; for example
 * clockProvider yields a CacheSource and cacheProvider yields a DateSource.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.network.api.AccountsTransactionsApi;
import app.network.api.OrganizationCallbackApi;
import app.payments.contract.DateSource;
import app.payments.contract.PaymentContract;
import app.payments.contract.PromptController;
import app.payments.contract.TransferView;
import app.device.UuidStore;
import app.banking.repository.BaseView;
import org.greenrobot.eventbus.EventBus;
import transactions.AlertDialogHelper;
import app.services.AnalyticsService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import logout.LogoutUseCase;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import app.rx.SchedulerProvider;
import app.support.CacheSource;

/**
 * The widest binding in this package. TransferView comes from
 * CoreComponentsModule.sessionManager and depends on fifteen values. Each value sits behind
 * its own provider, so none is resolved until get() runs.
 */
public final class ModuleGatewayFactory implements Factory<TransferView> {
  private final CoreComponentsModule module;

  /**
   * First sessionManager argument.
   */
  private final Provider<EventBus> trackerProvider;

  /**
   * Second sessionManager argument.
   */
  private final Provider<AccountsTransactionsApi> repositoryProvider;

  /**
   * Third sessionManager argument.
   */
  private final Provider<OrganizationCallbackApi> gatewayProvider;

  /**
   * Fourth sessionManager argument.
   */
  private final Provider<PaymentContract> configProvider;

  /**
   * Fifth sessionManager argument.
   */
  private final Provider<AnalyticsService> sessionProvider;

  /**
   * Sixth sessionManager argument.
   */
  private final Provider<CacheSource> clockProvider;

  /**
   * Seventh sessionManager argument.
   */
  private final Provider<DeviceSettingsProvider> settingsProvider;

  /**
   * Eighth sessionManager argument.
   */
  private final Provider<PromptController> storeProvider;

  /**
   * Ninth sessionManager argument.
   */
  private final Provider<AlertDialogHelper> dataProvider;

  /**
   * Tenth sessionManager argument, an array of BaseView.
   */
  private final Provider<BaseView[]> interceptorsProvider;

  /**
   * Eleventh sessionManager argument.
   */
  private final Provider<DateSource> cacheProvider;

  /**
   * Twelfth sessionManager argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Thirteenth sessionManager argument.
   */
  private final Provider<LogoutUseCase> listenerProvider;

  /**
   * Fourteenth sessionManager argument.
   */
  private final Provider<SchedulerProvider> configSourceProvider;

  /**
   * Fifteenth and last sessionManager argument.
   */
  private final Provider<UuidStore> resolverProvider;

  public ModuleGatewayFactory(CoreComponentsModule module, Provider<EventBus> trackerProvider,
      Provider<AccountsTransactionsApi> repositoryProvider,
      Provider<OrganizationCallbackApi> gatewayProvider, Provider<PaymentContract> configProvider,
      Provider<AnalyticsService> sessionProvider, Provider<CacheSource> clockProvider,
      Provider<DeviceSettingsProvider> settingsProvider,
      Provider<PromptController> storeProvider, Provider<AlertDialogHelper> dataProvider,
      Provider<BaseView[]> interceptorsProvider, Provider<DateSource> cacheProvider,
      Provider<Application> applicationProvider, Provider<LogoutUseCase> listenerProvider,
      Provider<SchedulerProvider> configSourceProvider, Provider<UuidStore> resolverProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.repositoryProvider = repositoryProvider;
    this.gatewayProvider = gatewayProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
    this.dataProvider = dataProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.cacheProvider = cacheProvider;
    this.applicationProvider = applicationProvider;
    this.listenerProvider = listenerProvider;
    this.configSourceProvider = configSourceProvider;
    this.resolverProvider = resolverProvider;
  }

  public static ModuleGatewayFactory create(CoreComponentsModule module,
      Provider<EventBus> trackerProvider,
      Provider<AccountsTransactionsApi> repositoryProvider,
      Provider<OrganizationCallbackApi> gatewayProvider, Provider<PaymentContract> configProvider,
      Provider<AnalyticsService> sessionProvider, Provider<CacheSource> clockProvider,
      Provider<DeviceSettingsProvider> settingsProvider,
      Provider<PromptController> storeProvider, Provider<AlertDialogHelper> dataProvider,
      Provider<BaseView[]> interceptorsProvider, Provider<DateSource> cacheProvider,
      Provider<Application> applicationProvider, Provider<LogoutUseCase> listenerProvider,
      Provider<SchedulerProvider> configSourceProvider, Provider<UuidStore> resolverProvider) {
    // Every provider parameter has a distinct type, so passing providers here in the wrong
    // positions fails to compile rather than binding the wrong value.
    return new ModuleGatewayFactory(module, trackerProvider, repositoryProvider, gatewayProvider, configProvider, sessionProvider, clockProvider, settingsProvider, storeProvider, dataProvider, interceptorsProvider, cacheProvider, applicationProvider, listenerProvider, configSourceProvider, resolverProvider);
  }

  /**
   * Parameters map one to one, in order, onto sessionManager. The result passes through
   * Factories.checkNotNull.
   */
  public static TransferView provideGateway(CoreComponentsModule instance, EventBus tracker,
      AccountsTransactionsApi repository, OrganizationCallbackApi gateway, PaymentContract config,
      AnalyticsService session, CacheSource clock, DeviceSettingsProvider settings,
      PromptController store, AlertDialogHelper data, BaseView[] interceptors, DateSource cache,
      Application application, LogoutUseCase listener, SchedulerProvider configSource,
      UuidStore resolver) {
    // If sessionManager returns null, NullPointerException is thrown here, before any caller sees
    // the TransferView; the arguments themselves are not checked.
    return Preconditions.checkNotNullFromProvides(instance.sessionManager(tracker, repository, gateway, config, session, clock, settings, store, data, interceptors, cache, application, listener, configSource, resolver));
  }

  @Override
  public TransferView get() {
    // All fifteen providers are resolved, left to right, on every call before sessionManager runs;
    // an exception from any of them aborts the call, and since no result is kept in a field, each
    // call repeats the full resolution.
    return provideGateway(module, trackerProvider.get(), repositoryProvider.get(), gatewayProvider.get(), configProvider.get(), sessionProvider.get(), clockProvider.get(), settingsProvider.get(), storeProvider.get(), dataProvider.get(), interceptorsProvider.get(), cacheProvider.get(), applicationProvider.get(), listenerProvider.get(), configSourceProvider.get(), resolverProvider.get());
  }
}
