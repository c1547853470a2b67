/*
 * Keeps a CoreComponentsModule and two providers. Each get() call resolves the OrganizationView,
 * then the EventBus, and passes them to the static provideNotificationHandler, which calls the
 * module and rejects a null result. Nothing is cached, so whether the BasePresenter is shared
 * depends on the module and the providers.
 */
package app.di3;

import javax.inject.Provider;

import app.banking.repository.OrganizationView;
import app.settings.navigation.BasePresenter;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Yields a BasePresenter from CoreComponentsModule.basePresenter, built from an OrganizationView
 * and an EventBus.
 */
public final class NotificationHandlerFactory implements Factory<BasePresenter> {
  private final CoreComponentsModule coreModule;
  /**
   * storeProvider supplies the OrganizationView and clientProvider the EventBus.
   */
  private final Provider<OrganizationView> storeProvider;
  private final Provider<EventBus> clientProvider;

  public NotificationHandlerFactory(CoreComponentsModule coreModule,
      Provider<OrganizationView> storeProvider,
      Provider<EventBus> clientProvider) {
    this.coreModule = coreModule;
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Equivalent to the constructor; the providers are stored here, not called.
   */
  public static NotificationHandlerFactory create(CoreComponentsModule coreModule,
      Provider<OrganizationView> storeProvider,
      Provider<EventBus> clientProvider) {
    return new NotificationHandlerFactory(coreModule, storeProvider, clientProvider);
  }

  public static BasePresenter provideNotificationHandler(CoreComponentsModule instance,
      OrganizationView brandRepository, EventBus resourcesProvider) {
    // A null from basePresenter turns into NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.basePresenter(brandRepository, resourcesProvider));
  }

  @Override
  public BasePresenter get() {
    return provideNotificationHandler(coreModule, storeProvider.get(), clientProvider.get());
  }
}
