/*
 * Produces an AccountDetailsScreen through the component from eight dependencies, among them a
 * Collection of strings and a TransferView, forwarded in parameter order.
 */
package app.di3;

import java.util.Collection;

import app.accounts.views.AccountDetailsScreen;
import app.accounts.views.AccountTransactionsContract;
import app.cards.CardNameOptionsActions;
import app.payments.contract.TransferView;
import app.banking.repository.AccountsRepository;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import images.AccountImageHelper;
import resources.mapping.ProfileTracker;

public final class ProfileServiceFactory2 {
  public static AccountDetailsScreen provideProfileService(AppComponent component, AccountTransactionsContract store, CardNameOptionsActions validator, AccountsRepository sharedPreferences, EventBus eventBus, AccountImageHelper imageHelper, ProfileTracker tracker, Collection<String> configuration, TransferView transferView) {
    // Only the component's result is null-checked; the eight arguments, including the string
    // collection, are passed through as given.
    return Preconditions.checkNotNullFromProvides(component.provideAccountDetailsScreen(store, validator, sharedPreferences, eventBus, imageHelper, tracker, configuration, transferView));
  }
}
