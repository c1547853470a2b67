package app.di3;

import factory.Factories;
import factory.Factory;
import ui.DetailAdapter;

/**
 * A DetailAdapter comes only from the static method; get() always throws.
 */
public final class SettingsPresenterFactory implements Factory<DetailAdapter> {
  public static DetailAdapter provideSettingsPresenter(ScreenModule instance) {
    return Factories.checkNotNull(instance.provideDetailAdapter());
  }

  @Override
  public DetailAdapter get() {
    throw new UnsupportedOperationException();
  }
}
