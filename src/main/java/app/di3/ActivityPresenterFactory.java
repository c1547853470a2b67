package app.di3;

import android.app.Activity;

import factory.Factories;
import factory.Factory;
import ui.DirectDebitAdapter;

/**
 * get() always throws, so callers must pass the Activity to provideActivityPresenter to get a
 * DirectDebitAdapter.
 */
public final class ActivityPresenterFactory implements Factory<DirectDebitAdapter> {
  public static DirectDebitAdapter provideActivityPresenter(ScreenModule instance, Activity activity) {
    return Factories.checkNotNull(instance.provideDirectDebitAdapter(activity));
  }

  @Override
  public DirectDebitAdapter get() {
    throw new UnsupportedOperationException();
  }
}
