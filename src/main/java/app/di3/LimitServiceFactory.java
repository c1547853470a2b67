/*
 * Static helper that builds a CardDetailsAccountSelectorView through the AppComponent from
 * CardAccountOptionsActions and a ContextualAccountsSource, passed in that order. It throws if the
 * component returns null.
 */
package app.di3;

import app.cards.CardAccountOptionsActions;
import app.cards.CardDetailsAccountSelectorView;
import dagger.internal.Preconditions;
import app.accounts.views.ContextualAccountsSource;

public final class LimitServiceFactory {
    public static CardDetailsAccountSelectorView provideLimitService(AppComponent appComponent, CardAccountOptionsActions cardAccountOptionsActions, ContextualAccountsSource contextualAccountsSource) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideCardDetailsAccountSelectorView(cardAccountOptionsActions, contextualAccountsSource));
    }
}
