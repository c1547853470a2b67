/*
 * Obtains a Navigator from ScreenModule.provideNavigator, given a DateSource. Only the static
 * method works, because get() throws UnsupportedOperationException.
 */
package app.di3;

import app.payments.contract.DateSource;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import resources.mapping.Navigator;

public final class LocalStoreFactory implements Factory<Navigator> {
  public static Navigator provideLocalStore(ScreenModule instance, DateSource analyticsService) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator(analyticsService));
  }

  @Override
  public Navigator get() {
    throw new UnsupportedOperationException();
  }
}
