/*
 * Lets Dagger obtain a MessageSender from the core module. get() reads the Application from its
 * provider and passes it, together with the stored module, to the static proxy. The proxy can also
 * be called directly with any module instance.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import android.app.Application;

import javax.inject.Provider;

import app.services.MessageSender;

/**
 * Supplies a MessageSender from the module's messageSender method, taking the Application from
 * its provider on every get().
 */
public final class ApplicationScopedFactory implements dagger.internal.Factory<MessageSender> {
  private final CoreComponentsModule module;

  /**
   * Read on each get(), and the module method runs again each time; this factory caches no
   * MessageSender.
   */
  private final Provider<Application> application;

  public ApplicationScopedFactory(CoreComponentsModule module,
      Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static ApplicationScopedFactory create(CoreComponentsModule module,
      Provider<Application> application) {
    return new ApplicationScopedFactory(module, application);
  }

  public static MessageSender proxyDownloadManager(CoreComponentsModule instance,
      Application application) {
    // A null MessageSender from the module throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.messageSender(application));
  }

  @Override public MessageSender get() {
    return proxyDownloadManager(module, application.get());
  }
}
