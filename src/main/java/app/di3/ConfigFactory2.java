/*
 * Dagger factory that supplies the EventBus returned by AppProvidersModule.provideRequestSigner, a
 * method that takes no arguments. get() calls the static provide() each time. Whether one EventBus
 * is shared therefore depends on the module method and on any scoping the component applies.
 */
package app.di3;

import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class ConfigFactory2 implements Factory<EventBus> {
  private final AppProvidersModule appProvidersModule;

  public ConfigFactory2(final AppProvidersModule appProvidersModule) {
    super();
    this.appProvidersModule = appProvidersModule;
  }

  @Override
  public EventBus get() {
    EventBus requestSigner = provide(appProvidersModule);
    return requestSigner;
  }

  public static ConfigFactory2 create(final AppProvidersModule appProvidersModule) {
    return new ConfigFactory2(appProvidersModule);
  }

  public static EventBus provide(final AppProvidersModule appProvidersModule) {
    // Throws if provideRequestSigner returns null.
    return Preconditions.checkNotNullFromProvides(appProvidersModule.provideRequestSigner());
  }
}
