/*
 * Static helper returning the nested CardsViewModel.CardsViewModelFactory from
 * ScreenModule.provideCardsViewModel, not a CardsViewModel itself; a null result from the module
 * raises a NullPointerException.
 */
package app.di3;

import app.cards.CardNameOptionsActions;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardsViewModel;

public final class CardsViewModelFactory {

  public static CardsViewModel.CardsViewModelFactory create(ScreenModule screenModule,
      EventBus eventBus, CardNameOptionsActions cardNameOptionsActions) {
    return Preconditions.<CardsViewModel.CardsViewModelFactory>checkNotNullFromProvides(
        screenModule.provideCardsViewModel(eventBus, cardNameOptionsActions));
  }
}
