/*
 * Lets the Dagger graph request a ScreenTitleView. The factory stores the module with providers
 * for the event bus and an OrganizationCallbackApi, get resolves both on each call, and
 * provideService forwards them to the module, turning a null result into NullPointerException.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.ScreenTitleView;
import app.network.api.OrganizationCallbackApi;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ScreenTitleView through CoreComponentsModule.screenTitleView, from the event bus and
 * an OrganizationCallbackApi.
 */
public final class TaskServiceFactory implements Factory<ScreenTitleView> {
  private final CoreComponentsModule module;

  /**
   * Despite its name this yields the EventBus.
   */
  private final Provider<EventBus> contextProvider;

  /**
   * Despite its name this yields the OrganizationCallbackApi.
   */
  private final Provider<OrganizationCallbackApi> taskProvider;

  public TaskServiceFactory(
      CoreComponentsModule module,
      Provider<EventBus> contextProvider,
      Provider<OrganizationCallbackApi> taskProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.taskProvider = taskProvider;
  }

  @Override
  public ScreenTitleView get() {
    // The event bus is resolved before the API, and nothing is cached, so each get calls
    // screenTitleView again.
    return provideService(
        module,
        contextProvider.get(),
        taskProvider.get());
  }

  public static TaskServiceFactory create(
      CoreComponentsModule module,
      Provider<EventBus> contextProvider,
      Provider<OrganizationCallbackApi> taskProvider) {
    return new TaskServiceFactory(module, contextProvider, taskProvider);
  }

  /**
   * The event bus comes first and the callback API second, as screenTitleView takes them.
   */
  public static ScreenTitleView provideService(
      CoreComponentsModule instance,
      EventBus eventBus,
      OrganizationCallbackApi task) {
    return Preconditions.checkNotNullFromProvides(
            instance.screenTitleView(
                    eventBus, task));
  }
}
