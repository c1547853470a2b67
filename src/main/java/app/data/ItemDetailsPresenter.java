/*
 * Loads loan rate responses by id for PaymentDetailsView callers, on top of CachedPresenter, with
 * a MapCache installed in the constructor. loadPaymentDetails hands the id to the inherited load.
 * fetch overrides the base class's request step: it calls getLoanDetails and reports a response
 * with a false success flag as a failure, so only successful responses reach the callback.
 */
package app.data;

import api.model.LoanRatesResponse;

import app.banking.repository.PaymentDetailsView;
import app.banking.repository.ResultCallback;
import app.cache.MapCache;
import app.network.api.LoanRepaymentApi;
import app.network.errors.SimpleCallback;

public class ItemDetailsPresenter extends CachedPresenter<LoanRatesResponse> implements PaymentDetailsView {
    private final LoanRepaymentApi detailsService;

    public ItemDetailsPresenter(LoanRepaymentApi detailsService) {
        this.detailsService = detailsService;
        // The cache is set before any load can run, because the constructor installs it.
        setCache(new MapCache<LoanRatesResponse>());
    }

    @Override
    protected void fetch(final LoadCallback<LoanRatesResponse> callback, String... offset) {
        // Only the first offset is read. loadPaymentDetails supplies exactly one id, so offset[0]
        // is that id, and a fetch with no offsets would throw ArrayIndexOutOfBoundsException.
        detailsService.getLoanDetails(offset[0], new SimpleCallback<LoanRatesResponse>() {
            @Override
            public void onSuccess(LoanRatesResponse response) {
                if (response.success) {
                    callback.onSuccess(response);
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadPaymentDetails(ResultCallback<LoanRatesResponse> callback, String id) {
        // The id becomes the single vararg that fetch reads as offset[0].
        load(callback, id);
    }
}
