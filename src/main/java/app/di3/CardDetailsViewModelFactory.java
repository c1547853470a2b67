/*
 * Hands seven resolved dependencies to ScreenModule.provideCardDetailsViewModel and returns the
 * CardDetailsViewModel.Factory it builds, with no providers or state of its own.
 */
package app.di3;

import app.accounts.views.AccountListView;
import app.accounts.views.AccountTransactionsContract;
import app.cards.CardManagementService;
import app.cards.CardNameOptionsActions;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardDetailsViewModel;
import resources.mapping.RelationshipManagerMapper;
import dagger.internal.Preconditions;

public final class CardDetailsViewModelFactory {
  public static CardDetailsViewModel.Factory provideInstance(ScreenModule instance,
      CardManagementService cardManagementService,
      AccountTransactionsContract accountTransactionsHelper,
      CardNameOptionsActions cardNameOptionsHelper, AccountListView accountListView,
      EventBus eventBus, RelationshipManagerMapper relationshipManagerMapper,
      AnalyticsTracker tracker) {
    // Arguments go to the module in this method's parameter order, so a change to the module's
    // signature must be mirrored here; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCardDetailsViewModel(cardManagementService, accountTransactionsHelper, cardNameOptionsHelper, accountListView, eventBus, relationshipManagerMapper, tracker));
  }
}
