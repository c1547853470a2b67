/*
 * Static helper that has the app component build a GaltetorViewModelFactory around the given
 * EventBus, and turns a null result into an exception.
 */
package app.di3;

import app.auth.verification.GaltetorViewModelFactory;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class SearchFactory {
  public static GaltetorViewModelFactory create(final AppComponent appComponent, final EventBus p1) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideGaltetorViewModelFactory(p1));
  }
}
