/*
 * Returns the CompositeDisposable made by AppProvidersModule.provideAuthService, throwing
 * NullPointerException if it is null.
 */
package app.di3;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

public final class NavigationFactory {
  public static CompositeDisposable provideNavigation(AppProvidersModule instance) {
    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideAuthService());
  }
}
