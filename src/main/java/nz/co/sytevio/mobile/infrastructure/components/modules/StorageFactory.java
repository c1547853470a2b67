package nz.co.sytevio.mobile.infrastructure.components.modules;

import android.app.Application;

import app.push.PushNotificationHandler;
import wd.c_2;
import wd.e_2;

public final class StorageFactory implements c_2<PushNotificationHandler> {
  @Override
  public PushNotificationHandler get() {
    return null;
  }

  /**
   * Builds straight from an already-resolved Application through module.persistenceStore.
   */
  public static PushNotificationHandler create(CoreComponentsModule module, Application application) {
    return e_2.e(
        module.persistenceStore(application));
  }
}
