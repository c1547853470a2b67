/*
 * Dagger factory for ProfileView. get() resolves an EventBus and then a PayeesApi from their
 * Providers and passes them to provideProfileService, which calls module.profileView and rejects
 * null. It takes the same two inputs, in the same order, as ManagerFactory and
 * SessionServiceFactory, and differs only in the module method it calls.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import javax.inject.Provider;

import app.banking.repository.ProfileView;
import org.greenrobot.eventbus.EventBus;
import app.network.api.PayeesApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ProfileView built by module.profileView from an EventBus and a PayeesApi.
 */
public final class ProfileServiceFactory implements Factory<ProfileView> {
  private final CoreComponentsModule module;

  private final Provider<EventBus> sessionProvider;

  /**
   * Yields the PayeesApi that profileView receives as its second argument.
   */
  private final Provider<PayeesApi> serviceProvider;

  public ProfileServiceFactory(CoreComponentsModule module, Provider<EventBus> sessionProvider,
      Provider<PayeesApi> serviceProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static ProfileServiceFactory create(CoreComponentsModule module,
      Provider<EventBus> sessionProvider, Provider<PayeesApi> serviceProvider) {
    return new ProfileServiceFactory(module, sessionProvider, serviceProvider);
  }

  public static ProfileView provideProfileService(CoreComponentsModule module,
      EventBus session, PayeesApi service) {
    // A null from profileView throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.profileView(session, service));
  }

  @Override
  public ProfileView get() {
    return provideProfileService(module, sessionProvider.get(), serviceProvider.get());
  }
}
