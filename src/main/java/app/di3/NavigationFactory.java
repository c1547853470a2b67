package app.di3;

import app.disposables.a_2;
import dagger.internal.Preconditions;

/**
 * Takes no inputs and returns what AppProvidersModule.provideAuthService yields.
 */
public final class NavigationFactory {
  public static a_2 provideNavigation(AppProvidersModule instance) {
    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideAuthService());
  }
}
