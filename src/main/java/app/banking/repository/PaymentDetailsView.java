/*
 * Loads a LoanRatesResponse for an id; the callback comes before the id.
 */
package app.banking.repository;

import api.model.LoanRatesResponse;

public interface PaymentDetailsView extends BaseView {
    void loadPaymentDetails(ResultCallback<LoanRatesResponse> callback, String id);
}
