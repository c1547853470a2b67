package app.di3;

import ui.PendingAuthAdapter;
import wd.c_2;
import wd.e_2;

/**
 * Needs no input beyond ScreenModule and yields its PendingAuthAdapter.
 */
public final class SettingsServiceFactory implements c_2<PendingAuthAdapter> {
  public static PendingAuthAdapter provideSettingsService(ScreenModule instance) {
    //noinspection ConstantConditions
    return e_2.e(instance.providePendingAuthAdapter());
  }
}
