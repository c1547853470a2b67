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
    private final xw.c_2 eventBus;

    public ProductLoader(AccountsTransactionsApi source, xw.c_2 bus) {
        this.source = source;
        eventBus = bus;
    }

    @Override
    protected void onFetchFailed() {
        eventBus.o(new ChoiceOptions(false));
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
                // There is no success check here, so any parsed response is delivered.
                callback.onSuccess(suggestedIrdNumbers.suggestedIrdNumbers);
            }
        });
    }

    @Override
    protected void deliverResult(SuggestedIrdNumbers.IrdNumberSuggestion[] products) {
        eventBus.o(new ChoiceOptions(products));
    }

    @Override
    public void goBack() {
        load();
    }
}
