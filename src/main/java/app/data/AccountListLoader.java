/*
 * Loads the full list of direct debits through PayeesApi and posts it as an ItemsResult on the
 * EventBus, using the SingleFetchPresenter hooks: fetch issues the request and onFetched or
 * onFetchFailed reports the outcome. showLoading is the entry point and starts a load with no
 * arguments, which fetch does not read.
 */
package app.data;

import app.network.errors.SimpleCallback;

import app.result.ItemsResult;
import app.banking.repository.LoadingView;
import app.directdebit.DirectDebitsResponse;
import app.network.api.PayeesApi;

/**
 * @see LoadingView
 */
public class AccountListLoader extends SingleFetchPresenter<DirectDebitsResponse.DirectDebit[]> implements LoadingView {
    private final org.greenrobot.eventbus.EventBus eventBus;
    private final PayeesApi source;

    public AccountListLoader(org.greenrobot.eventbus.EventBus eventBus, PayeesApi source) {
        this.eventBus = eventBus;
        this.source = source;
    }

    @Override
    protected void onFetchFailed() {
        eventBus.post(new ItemsResult(false));
    }

    @Override
    protected void fetch(final LoadCallback<DirectDebitsResponse.DirectDebit[]> callback, String... args) {
        source.getPayeeList(new SimpleCallback<DirectDebitsResponse>() {
            @Override
            public void onSuccess(DirectDebitsResponse directDebitsResponse) {
                // A response with success false is sent down the same failure path as a network
                // failure, so subscribers see ItemsResult(false) in both cases.
                if (directDebitsResponse.success) {
                    callback.onSuccess(directDebitsResponse.directDebits);
                } else onFailure();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    protected void onFetched(DirectDebitsResponse.DirectDebit[] directDebits) {
        eventBus.post(new ItemsResult(directDebits, true));
    }

    @Override
    public void showLoading() {
        load();
    }
}
