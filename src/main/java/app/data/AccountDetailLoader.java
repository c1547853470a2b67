/*
 * Loads one direct debit detail by key through PayeesApi and reports it on the EventBus, using the
 * SingleFetchPresenter hooks: fetch issues the request, and onFetched or onFetchFailed posts an
 * ItemResult. updateEmail passes its key to the inherited load, while updatePhone makes a separate
 * request outside the presenter and posts a SignalResult.
 */
package app.data;

import app.cache.MapCache;

import app.banking.repository.ProfileView;

import app.network.errors.SimpleCallback;

import app.directdebit.DirectDebitDetailsResponse;
import app.network.api.PayeesApi;
import app.result.ItemResult;
import app.result.SignalResult;
import api.model.ConfirmationResponse;

/**
 * @see ProfileView
 */
public class AccountDetailLoader extends SingleFetchPresenter<DirectDebitDetailsResponse.DirectDebitDetail> implements ProfileView {
    private final PayeesApi source;
    private final org.greenrobot.eventbus.EventBus eventBus;

    public AccountDetailLoader(org.greenrobot.eventbus.EventBus eventBus, PayeesApi source) {
        this.eventBus = eventBus;
        this.source = source;
        // Installs a MapCache through the inherited setCache at construction, before any load can
        // run.
        setCache(new MapCache<DirectDebitDetailsResponse.DirectDebitDetail>());
    }

    @Override
    protected void onFetchFailed() {
        eventBus.post(new ItemResult(false));
    }

    @Override
    protected void fetch(final LoadCallback<DirectDebitDetailsResponse.DirectDebitDetail> callback, String... args) {
        // Only args[0] is read, so callers must pass at least one argument, and an empty args
        // array throws ArrayIndexOutOfBoundsException before any request is made. A response whose
        // success flag is false takes the same onFailure path as a transport failure.
        source.getPayeeBanks(args[0], new SimpleCallback<DirectDebitDetailsResponse>() {
            @Override
            public void onSuccess(DirectDebitDetailsResponse detailsResponse) {
                if (detailsResponse.success) callback.onSuccess(detailsResponse.detail);
                else onFailure();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void updatePhone(String key) {
        source.getPayeeLimits(key, new SimpleCallback<ConfirmationResponse>() {
            @Override
            public void onFailure() {
                eventBus.post(new SignalResult(false));
            }

            @Override
            public void onSuccess(ConfirmationResponse responseDto) {
                // The response's success flag is posted as it is, so a call that completes but
                // reports failure yields the same SignalResult(false) as a transport failure.
                eventBus.post(new SignalResult(responseDto.success));
            }
        });
    }

    @Override
    public void updateEmail(String key) {
        load(key);
    }

    @Override
    protected void onFetched(DirectDebitDetailsResponse.DirectDebitDetail detail) {
        eventBus.post(new ItemResult(detail, true));
    }
}
