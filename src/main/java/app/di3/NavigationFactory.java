package app.di3;

import app.disposables.CompositeDisposable;
import wd.c_2;
import wd.e_2;

/**
 * Takes no inputs and returns what AppProvidersModule.provideAuthService yields.
 */
public final class NavigationFactory implements c_2<CompositeDisposable> {
  public static CompositeDisposable provideNavigation(AppProvidersModule instance) {
    //noinspection ConstantConditions
    return e_2.e(instance.provideAuthService());
  }
}
