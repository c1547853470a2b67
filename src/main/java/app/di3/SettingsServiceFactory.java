/*
 * Returns the PendingAuthAdapter from ScreenModule.providePendingAuthAdapter, which takes no
 * inputs, and fails with NullPointerException on null.
 */
package app.di3;

import ui.PendingAuthAdapter;
import dagger.internal.Preconditions;

public final class SettingsServiceFactory {
  public static PendingAuthAdapter provideSettingsService(ScreenModule instance) {
    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.providePendingAuthAdapter());
  }
}
