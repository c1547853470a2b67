package app.data;

import app.banking.repository.ErrorView;
import app.network.api.PayeesApi;
import app.network.errors.SimpleCallback;
import app.result.PayeeSnapshot;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse;
import org.greenrobot.eventbus.EventBus;

public class SubmitPresenter implements ErrorView {
    private final PayeesApi submitter;
    private final EventBus view;

    public SubmitPresenter(PayeesApi submitter, EventBus view) {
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
                view.post(new PayeeSnapshot());
            }

            @Override public void onSuccess(BillerSearchResponse res) {
                view.post(new PayeeSnapshot(name, res));
            }
        });
    }

    @Override public void clear() {
        //nothing to do :)
    }
}
