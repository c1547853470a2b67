/*
 * Loads suggested IRD number entries through AccountsTransactionsApi and posts them as
 * ChoiceOptions on the EventBus, using the SingleFetchPresenter hooks fetch, onFetched and
 * onFetchFailed. goBack is the entry point and starts a load with no arguments.
 */
package app.data;

import api.model.SuggestedIrdNumbers;
import app.network.api.AccountsTransactionsApi;
import app.network.errors.SimpleCallback;
import app.model.ChoiceOptions;
import app.banking.repository.NavigationView2;

/**
 * @see NavigationView2
 */
public class ProductLoader extends SingleFetchPresenter<SuggestedIrdNumbers.IrdNumberSuggestion[]> implements NavigationView2 {
    private final AccountsTransactionsApi source;
    private final org.greenrobot.eventbus.EventBus eventBus;

    public ProductLoader(AccountsTransactionsApi source, org.greenrobot.eventbus.EventBus bus) {
        this.source = source;
        eventBus = bus;
    }

    @Override
    protected void onFetchFailed() {
        eventBus.post(new ChoiceOptions(false));
    }

    @Override
    protected void fetch(final LoadCallback<SuggestedIrdNumbers.IrdNumberSuggestion[]> callback, String... args) {
        source.getAccountSummaries(new SimpleCallback<SuggestedIrdNumbers>() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onSuccess(SuggestedIrdNumbers suggestedIrdNumbers) {
                // The suggestion array is passed on as received, with no success flag consulted,
                // so only a transport failure posts ChoiceOptions(false).
                callback.onSuccess(suggestedIrdNumbers.suggestedIrdNumbers);
            }
        });
    }

    @Override
    protected void onFetched(SuggestedIrdNumbers.IrdNumberSuggestion[] products) {
        eventBus.post(new ChoiceOptions(products));
    }

    @Override
    public void goBack() {
        load();
    }
}
