/*
 * Exposes PinLoginModule.providePinState to the Dagger graph as a Factory of TaskListener. The
 * constructor and create store the module plus sixteen providers. get resolves every provider in
 * parameter order and passes the results to the static provideState, which calls providePinState
 * and throws NullPointerException if it returns null. Since providePinState constructs new states
 * and a new StateMachine, every get yields a distinct machine.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import app.banking.repository.CmsContentRepository;
import app.banking.repository.QuickInfoView;
import app.device.ExternalNavigator;
import app.device.UuidStore;
import app.support.KeyResolver;
import app.support.TaskScheduler;
import app.support.TextValueHolder;
import app.callback3.TaskListener;
import app.network.api.ServicesCallbackApi;
import app.payments.contract.ItemPicker;
import errors.SessionController;
import org.greenrobot.eventbus.EventBus;
import helpers.PinResultHandler;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import transactions.AlertDialogHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinLoginModuleStateFactory
    implements Factory<TaskListener> {
  /**
   * PinLoginModule declares no fields, so one instance can serve every call.
   */
  private final PinLoginModule module;

  /**
   * Yields the EventBus the state machine is built with.
   */
  private final Provider<EventBus> contextProvider;

  /**
   * Despite its name this yields the UuidStore handed to the entry state.
   */
  private final Provider<UuidStore> repositoryProvider;

  /**
   * Yields the ServicesCallbackApi given to the entry state.
   */
  private final Provider<ServicesCallbackApi> servicesCallbackApiProvider;

  /**
   * Yields the tracker shared by the correct and incorrect PIN handlers.
   */
  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * Despite its name this yields the AlertDialogHelper shared by six of the states.
   */
  private final Provider<AlertDialogHelper> paymentProvider;

  /**
   * Yields the ExternalNavigator used by the not-capable state.
   */
  private final Provider<ExternalNavigator> externalNavigatorProvider;

  private final Provider<ItemPicker> itemPickerProvider;

  private final Provider<DeviceSettingsProvider> deviceSettingsProvider;

  private final Provider<QuickInfoView> quickInfoViewProvider;

  /**
   * Yields the CmsContentRepository, which providePinState gives only to the blocked-PIN dialog
   * state.
   */
  private final Provider<CmsContentRepository> cmsContentRepositoryProvider;

  private final Provider<TextValueHolder> textValueHolderProvider;

  /**
   * Yields the PinResultHandler for the entry state, which also takes the session controller and
   * key resolver.
   */
  private final Provider<PinResultHandler> pinAuthHelperProvider;

  private final Provider<SessionController> sessionControllerProvider;

  private final Provider<KeyResolver> keyResolverProvider;

  /**
   * Yields the TaskScheduler given to the StateMachine itself rather than to a state.
   */
  private final Provider<TaskScheduler> taskSchedulerProvider;

  /**
   * Yields the Application needed by the not-capable state.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Only stores references; no provider is called until get, so building the factory creates none
   * of the dependencies.
   */
  public PinLoginModuleStateFactory(
      PinLoginModule module,
      Provider<EventBus> contextProvider,
      Provider<UuidStore> repositoryProvider,
      Provider<ServicesCallbackApi> servicesCallbackApiProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AlertDialogHelper> paymentProvider,
      Provider<ExternalNavigator> externalNavigatorProvider,
      Provider<ItemPicker> itemPickerProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<QuickInfoView> quickInfoViewProvider,
      Provider<CmsContentRepository> cmsContentRepositoryProvider,
      Provider<TextValueHolder> textValueHolderProvider,
      Provider<PinResultHandler> pinAuthHelperProvider,
      Provider<SessionController> sessionControllerProvider,
      Provider<KeyResolver> keyResolverProvider,
      Provider<TaskScheduler> taskSchedulerProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.servicesCallbackApiProvider = servicesCallbackApiProvider;
    this.trackerProvider = trackerProvider;
    this.paymentProvider = paymentProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
    this.itemPickerProvider = itemPickerProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.quickInfoViewProvider = quickInfoViewProvider;
    this.cmsContentRepositoryProvider = cmsContentRepositoryProvider;
    this.textValueHolderProvider = textValueHolderProvider;
    this.pinAuthHelperProvider = pinAuthHelperProvider;
    this.sessionControllerProvider = sessionControllerProvider;
    this.keyResolverProvider = keyResolverProvider;
    this.taskSchedulerProvider = taskSchedulerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TaskListener get() {
    // All sixteen providers are read on every call, left to right as listed; an exception from any
    // of them aborts before the module runs.
    return provideState(
        module,
        contextProvider.get(),
        repositoryProvider.get(),
        servicesCallbackApiProvider.get(),
        trackerProvider.get(),
        paymentProvider.get(),
        externalNavigatorProvider.get(),
        itemPickerProvider.get(),
        deviceSettingsProvider.get(),
        quickInfoViewProvider.get(),
        cmsContentRepositoryProvider.get(),
        textValueHolderProvider.get(),
        pinAuthHelperProvider.get(),
        sessionControllerProvider.get(),
        keyResolverProvider.get(),
        taskSchedulerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static alternative to the constructor with the identical parameter order; it adds no checks.
   */
  public static PinLoginModuleStateFactory create(
      PinLoginModule module,
      Provider<EventBus> contextProvider,
      Provider<UuidStore> repositoryProvider,
      Provider<ServicesCallbackApi> servicesCallbackApiProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AlertDialogHelper> paymentProvider,
      Provider<ExternalNavigator> externalNavigatorProvider,
      Provider<ItemPicker> itemPickerProvider,
      Provider<DeviceSettingsProvider> deviceSettingsProvider,
      Provider<QuickInfoView> quickInfoViewProvider,
      Provider<CmsContentRepository> cmsContentRepositoryProvider,
      Provider<TextValueHolder> textValueHolderProvider,
      Provider<PinResultHandler> pinAuthHelperProvider,
      Provider<SessionController> sessionControllerProvider,
      Provider<KeyResolver> keyResolverProvider,
      Provider<TaskScheduler> taskSchedulerProvider,
      Provider<Application> applicationProvider) {
    return new PinLoginModuleStateFactory(
        module,
        contextProvider,
        repositoryProvider,
        servicesCallbackApiProvider,
        trackerProvider,
        paymentProvider,
        externalNavigatorProvider,
        itemPickerProvider,
        deviceSettingsProvider,
        quickInfoViewProvider,
        cmsContentRepositoryProvider,
        textValueHolderProvider,
        pinAuthHelperProvider,
        sessionControllerProvider,
        keyResolverProvider,
        taskSchedulerProvider,
        applicationProvider);
  }

  /**
   * Static form for callers that already hold concrete instances. Arguments go to providePinState
   * in the same order, with schedulerProvider being the TaskScheduler, and a null result throws
   * NullPointerException.
   */
  public static TaskListener provideState(
      PinLoginModule instance,
EventBus eventbus,
UuidStore uuidStore,
                           ServicesCallbackApi servicesCallbackApi,
                                     AnalyticsTracker tracker,
  AlertDialogHelper alertDialogHelper,
            ExternalNavigator externalNavigator,
      ItemPicker itemPickerService,
DeviceSettingsProvider deviceSettingsProvider,
QuickInfoView quickInfoRepository,
                           CmsContentRepository cmsContentRepository,
           TextValueHolder textValueHolder,
          PinResultHandler pinAuthHelper,
   SessionController sessionController,
                 KeyResolver keyResolver,
          TaskScheduler schedulerProvider,
                       Application application) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(
        instance.providePinState(
                eventbus,
                uuidStore,
                servicesCallbackApi,
                tracker,
                alertDialogHelper,
                externalNavigator,
                itemPickerService,
                deviceSettingsProvider,
                quickInfoRepository,
                cmsContentRepository,
                textValueHolder,
                pinAuthHelper,
                sessionController,
                keyResolver,
                schedulerProvider,
                application));
  }
}
