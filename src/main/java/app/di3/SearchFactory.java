package app.di3;

import app.auth.verification.GaltetorViewModelFactory;
import events.EventBus;
import injection.Factories;
import injection.Factory;

@SuppressWarnings("unchecked")
public final class SearchFactory implements Factory<GaltetorViewModelFactory> {
  public static GaltetorViewModelFactory create(final AppComponent appComponent, final EventBus p1) {
    return Factories.checkNotNull(appComponent.provideGaltetorViewModelFactory(p1));
  }
}
