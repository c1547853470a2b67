package app.di3;

import app.openproduct.view2.TermsView;
import events.EventBus;
import factory.Factories;
import factory.Factory;

public final class RouterProviderFactory implements Factory<TermsView> {
  
  /**
   * Nothing is stored, so each call asks the module again with the given bus.
   */
  public static TermsView create(PresenterViewModelModule presenterViewModelModule, EventBus eventBus) {
    return Factories.<TermsView>nonNull(presenterViewModelModule.provideGenericPresenter(eventBus));
  }
}
