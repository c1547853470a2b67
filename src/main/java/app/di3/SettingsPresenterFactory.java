/*
 * Obtains a DetailAdapter from the argument-free ScreenModule.provideDetailAdapter. get() throws,
 * so only the static method yields one.
 */
package app.di3;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import ui.DetailAdapter;

public final class SettingsPresenterFactory implements Factory<DetailAdapter> {
  public static DetailAdapter provideSettingsPresenter(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDetailAdapter());
  }

  @Override
  public DetailAdapter get() {
    throw new UnsupportedOperationException();
  }
}
