package app.di3;

import app.disposables.a_2;
import wd.c_2;
import wd.e_2;

/**
 * Takes no inputs and returns what AppProvidersModule.provideAuthService yields.
 */
public final class NavigationFactory implements c_2<a_2> {
  public static a_2 provideNavigation(AppProvidersModule instance) {
    //noinspection ConstantConditions
    return e_2.e(instance.provideAuthService());
  }
}
