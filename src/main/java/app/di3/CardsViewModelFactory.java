package app.di3;

import app.cards.CardNameOptionsActions;
import events.EventBus;
import factory.Factories;
import factory.Factory;
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardsViewModel;

public final class CardsViewModelFactory implements Factory<CardsViewModel.CardsViewModelFactory> {

  /**
   * Returns the nested CardsViewModelFactory type, not a CardsViewModel. Each call asks the
   * ScreenModule again.
   */
  public static CardsViewModel.CardsViewModelFactory create(ScreenModule screenModule,
      EventBus eventBus, CardNameOptionsActions cardNameOptionsActions) {
    return Factories.<CardsViewModel.CardsViewModelFactory>nonNull(
        screenModule.provideCardsViewModel(eventBus, cardNameOptionsActions));
  }
}
