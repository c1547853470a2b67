/*
 * Supplies a ThrowableMapper from CoreComponentsModule.throwableMapper, given the Application and
 * an EventBus. get() resolves both providers and calls the static provideApplicationService, which
 * also serves callers that already hold resolved values; a null from the module becomes
 * NullPointerException.
 */
package app.di3;

import android.app.Application;

import javax.inject.Provider;

import errors.ThrowableMapper;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule;

/**
 * Binds ThrowableMapper through CoreComponentsModule.throwableMapper. The Application and
 * EventBus are taken lazily through providers.
 */
public final class ModuleApplicationFactory implements Factory<ThrowableMapper> {
  private final CoreComponentsModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the EventBus, which throwableMapper receives as its second argument.
   */
  private final Provider<EventBus> trackerProvider;

  public ModuleApplicationFactory(CoreComponentsModule module,
      Provider<Application> applicationProvider, Provider<EventBus> trackerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.trackerProvider = trackerProvider;
  }

  public static ModuleApplicationFactory create(CoreComponentsModule module,
      Provider<Application> applicationProvider, Provider<EventBus> trackerProvider) {
    return new ModuleApplicationFactory(module, applicationProvider, trackerProvider);
  }

  public static ThrowableMapper provideApplicationService(CoreComponentsModule instance,
      Application application, EventBus tracker) {
    return Preconditions.checkNotNullFromProvides(instance.throwableMapper(application, tracker));
  }

  @Override
  public ThrowableMapper get() {
    // applicationProvider is resolved before trackerProvider on every call; nothing is cached in
    // this factory, so repeated calls reach the module again.
    return provideApplicationService(module, applicationProvider.get(), trackerProvider.get());
  }
}
