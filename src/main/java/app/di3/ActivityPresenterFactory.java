/*
 * Obtains a DirectDebitAdapter from ScreenModule.provideDirectDebitAdapter for a given Activity.
 * Only the static method yields one, because get() throws.
 */
package app.di3;

import android.app.Activity;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import ui.DirectDebitAdapter;

public final class ActivityPresenterFactory implements Factory<DirectDebitAdapter> {
  /**
   * A null from the module becomes a NullPointerException.
   */
  public static DirectDebitAdapter provideActivityPresenter(ScreenModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectDebitAdapter(activity));
  }

  @Override
  public DirectDebitAdapter get() {
    throw new UnsupportedOperationException();
  }
}
