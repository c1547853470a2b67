/*
 * Adds, updates and deletes a payee asynchronously, each reporting through ResultCallback of Void.
 * It also validates a string value and reports three booleans.
 */
package app.banking.repository;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

public interface PayeeView extends BaseView {
    interface PayeeValidationCallback {
        void onValidated(boolean first, boolean second, boolean third);
    }

    void updatePayee(String id, PayeesResponse.Payee payee, ResultCallback<Void> callback);

    void deletePayee(String id, PayeesResponse.Payee payee, ResultCallback<Void> callback);

    void addPayee(PayeesResponse.Payee payee, ResultCallback<Void> callback);

    void validatePayee(String value, PayeeValidationCallback callback);
}
