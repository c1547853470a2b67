/*
 * Wraps PaymentsApi for payee account validation and PayeesApi for adding, updating and deleting
 * payees. The three write calls report a Void result: success only when the response's success
 * flag is true, otherwise the callback's onFailure. Validation always answers through onValidated
 * with three booleans, and a transport failure becomes all false. No state is held besides the two
 * api references, so clear is empty.
 */
package app.data;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeeBaseRequest;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.ValidationRequest;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.AccountValidationResponse;

import api.model.BaseRequest;

import app.banking.repository.PayeeView;
import app.banking.repository.ResultCallback;
import app.network.api.PaymentsApi;
import app.network.api.PayeesApi;
import app.network.errors.SimpleCallback;

public class PayeeRepository implements PayeeView {
    /**
     * Used only for account validation.
     */
    private final PaymentsApi payeeListService;
    /**
     * Used for the add, update and delete calls.
     */
    private final PayeesApi payeeWriteService;

    public PayeeRepository(PaymentsApi payeeListService, PayeesApi payeeWriteService) {
        this.payeeListService = payeeListService;
        this.payeeWriteService = payeeWriteService;
    }

    @Override
    public void clear() {
    }

    @Override
    public void validatePayee(final String accountNumber, final PayeeValidationCallback callback) {
        ValidationRequest validationRequest = new ValidationRequest();
        validationRequest.argument = accountNumber;
        // Validation runs through getPaymentPayees with the raw account number.
        payeeListService.getPaymentPayees(
                accountNumber,
                new SimpleCallback<AccountValidationResponse>() {
                    @Override
                    public void onFailure() {
                        // A transport failure reports all three flags as false, so callers cannot
                        // tell it apart from a response with every flag false.
                        callback.onValidated(false, false, false);
                    }

                    @Override
                    public void onSuccess(AccountValidationResponse response) {
                        // The valid and taxAccountNumber flags are forwarded even when success is
                        // false, so a caller should check the first argument before trusting the
                        // other two.
                        callback.onValidated(response.success, response.valid, response.taxAccountNumber);
                    }
                });
    }

    @Override
    public void addPayee(PayeesResponse.Payee payee, final ResultCallback<Void> callback) {
        // The payee object goes to addPayee as is, and the reply's success flag decides the
        // outcome.
        payeeWriteService.addPayee(payee, new SimpleCallback<BaseRequest>() {
            @Override
            public void onSuccess(BaseRequest response) {
                // A false flag reuses this callback's onFailure, so the caller sees one failure
                // path for both server rejection and network error.
                if (response.success) {
                    callback.onSuccess(null);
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
    public void updatePayee(String accountNumber, PayeesResponse.Payee payee, final ResultCallback<Void> callback) {
        // The update sends the account number along with the payee, and the reply type is
        // PayeeBaseRequest, unlike add and delete.
        payeeWriteService.updatePayee(accountNumber, payee, new SimpleCallback<PayeeBaseRequest>() {
            @Override
            public void onSuccess(PayeeBaseRequest response) {
                if (response.success) {
                    callback.onSuccess(null);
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
    public void deletePayee(String accountNumber, PayeesResponse.Payee payee, final ResultCallback<Void> callback) {
        // The delete request is carried by getPayeeDetails with the account number and payee. Its
        // BaseRequest success flag decides the outcome, as in addPayee.
        payeeWriteService.getPayeeDetails(accountNumber, payee, new SimpleCallback<BaseRequest>() {
            @Override
            public void onSuccess(BaseRequest response) {
                if (response.success) {
                    callback.onSuccess(null);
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
}
