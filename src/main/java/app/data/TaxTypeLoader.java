/*
 * Loads tax types through AccountsTransactionsApi and posts them as a TaxTypesResult on the
 * EventBus, using the SingleFetchPresenter hooks. dismiss starts a load, while showNotice filters
 * the presenter's cached tax types locally and posts the matches through the same onFetched path
 * without a request.
 */
package app.data;

import app.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;

import app.network.api.AccountsTransactionsApi;
import app.network.errors.SimpleCallback;
import app.payment.validation.TaxValidationRequest;
import app.result.TaxTypesResult;
import app.banking.repository.NoticeView;

/**
 * @see NoticeView
 */
public class TaxTypeLoader extends SingleFetchPresenter<TaxType[]> implements NoticeView {
    private final org.greenrobot.eventbus.EventBus eventBus;
    private final AccountsTransactionsApi source;

    public TaxTypeLoader(org.greenrobot.eventbus.EventBus eventBus, AccountsTransactionsApi source) {
        this.eventBus = eventBus;
        this.source = source;
    }

    @Override
    public void showNotice(String val) {
        // Example: with val "ab", a tax type whose code is "XAB1" or whose name contains "ab" in
        // any case is kept. An empty val keeps every entry because every string contains "", a
        // cache that AppUtils.isEmptyArray reports empty posts TaxTypesResult(false), and a null
        // val throws NullPointerException at toLowerCase.
        TaxType[] cached = getCached();
        if (AppUtils.isEmptyArray(cached)) onFetchFailed();
        else {
            List<TaxType> filtered = new ArrayList<>();
            final String filter = val.toLowerCase();
            for (TaxType t : cached) {
                if (t.code.toLowerCase().contains(filter) || t.name.toLowerCase().contains(filter))
                    filtered.add(t);
            }
            onFetched(filtered.toArray(new TaxType[filtered.size()]));
        }
    }

    @Override
    protected void onFetchFailed() {
        eventBus.post(new TaxTypesResult(false));
    }

    @Override
    protected void fetch(final LoadCallback<TaxType[]> callback, String... args) {
        source.getAccountTypes(new SimpleCallback<TaxValidationRequest>() {
            @Override
            public void onSuccess(TaxValidationRequest validationResponse) {
                // An unsuccessful response is routed to onFailure so it is reported like a network
                // error.
                if (validationResponse.success) callback.onSuccess(validationResponse.taxTypes);
                else onFailure();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    protected void onFetched(TaxType[] taxTypes) {
        eventBus.post(new TaxTypesResult(taxTypes, true));
    }

    @Override
    public void dismiss() {
        load();
    }
}
