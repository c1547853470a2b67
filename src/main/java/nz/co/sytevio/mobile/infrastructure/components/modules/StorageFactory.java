/*
 * Dagger factory for PushNotificationHandler whose static create returns the handler itself, built
 * by passing an Application to module.pushNotificationHandler.
 */
package nz.co.sytevio.mobile.infrastructure.components.modules;

import android.app.Application;

import app.push.PushNotificationHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageFactory implements Factory<PushNotificationHandler> {
  @Override
  public PushNotificationHandler get() {
    return null;
  }

  /**
   * Builds straight from an already-resolved Application through module.pushNotificationHandler.
   */
  public static PushNotificationHandler create(CoreComponentsModule module, Application application) {
    // Throws NullPointerException if pushNotificationHandler returns null.
    return Preconditions.checkNotNullFromProvides(
        module.pushNotificationHandler(application));
  }
}
