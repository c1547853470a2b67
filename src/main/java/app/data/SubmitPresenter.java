/*
 * Searches payee history for a name through submitter.getPayeeHistory and posts the outcome as a
 * PayeeSnapshot event. On success the snapshot carries the name and the response; on failure it is
 * empty. Nothing is cached, so each call makes its own request.
 */
package app.data;

import app.banking.repository.ErrorView;
import app.network.api.PayeesApi;
import app.network.errors.SimpleCallback;
import app.result.PayeeSnapshot;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse;
import org.greenrobot.eventbus.EventBus;

public class SubmitPresenter implements ErrorView {
    private final PayeesApi submitter;
    private final EventBus eventBus;

    public SubmitPresenter(PayeesApi submitter, EventBus eventBus) {
        this.submitter = submitter;
        this.eventBus = eventBus;
    }

    @Override public void showError(final String name) {
        submitter.getPayeeHistory(name, new SimpleCallback<BillerSearchResponse>() {
            @Override public void onFailure() {
                eventBus.post(new PayeeSnapshot());
            }

            // The name is captured from the call, so the posted snapshot records which search it
            // answers.
            @Override public void onSuccess(BillerSearchResponse res) {
                eventBus.post(new PayeeSnapshot(name, res));
            }
        });
    }

    @Override public void clear() {
        //nothing to do :)
    }
}
