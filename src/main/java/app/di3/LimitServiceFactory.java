package app.di3;

import app.cards.CardAccountOptionsActions;
import app.cards.CardDetailsAccountSelectorView;
import wd.Factory;
import wd.Preconditions;
import app.accounts.views.ContextualAccountsSource;

public final class LimitServiceFactory implements Factory<CardDetailsAccountSelectorView> {
    /**
     * CardDetailsAccountSelectorView comes from AppComponent, given the card account actions and
     * the contextual accounts source in that order.
     */
    public static CardDetailsAccountSelectorView provideLimitService(AppComponent appComponent, CardAccountOptionsActions cardAccountOptionsActions, ContextualAccountsSource contextualAccountsSource) {
        return Preconditions.e(appComponent.provideCardDetailsAccountSelectorView(cardAccountOptionsActions, contextualAccountsSource));
    }
}
