package app.data;

import app.banking.repository.ErrorView;
import app.network.api.PayeesApi;
import app.network.errors.SimpleCallback;
import app.result.PayeeSnapshot;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse;
import xw.c_2;

public class SubmitPresenter implements ErrorView {
    private final PayeesApi submitter;
    private final c_2 view;

    public SubmitPresenter(PayeesApi submitter, c_2 view) {
        this.submitter = submitter;
        this.view = view;
    }

    /**
     * Always queries the network, and nothing is cached. On failure, an empty PayeeSnapshot is
     * sent without the name.
     */
    @Override public void showError(final String name) {
        submitter.getPayeeHistory(name, new SimpleCallback<BillerSearchResponse>() {
            @Override public void onFailure() {
                view.o(new PayeeSnapshot());
            }

            @Override public void onSuccess(BillerSearchResponse res) {
                view.o(new PayeeSnapshot(name, res));
            }
        });
    }

    @Override public void clear() {
        //nothing to do :)
    }
}
