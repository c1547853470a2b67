/*
 * Contract for managing payees: screen actions such as listing, adding, editing and confirming
 * deletion, asynchronous loads of payees and biller details, and direct lookups of account matrix
 * entries and targetable accounts by id or type. The lookups return their arrays or entries
 * directly, while the loads answer later through ResultCallback.
 */
package app.banking.repository;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

public interface PayeeManagerView extends BaseView {
    void refreshPayees();

    void showPayeeList();

    void showAddPayee();

    void editPayee(PayeesResponse.Payee payee);

    void confirmDelete();

    AccountMatrixResponse.TargetableAccount[] getPayeeAccounts(String id);

    void loadPayeeDetails(String id, ResultCallback<BillerDetailsResponse.BillerDetails> callback);

    AccountMatrixResponse.TargetableAccount[] getAccountsByType(String type);

    void removePayee(PayeesResponse.Payee payee);

    AccountMatrixResponse.AccountMatrixEntry getPayeeAccount(String id);

    void loadPayees(ResultCallback<PayeesResponse.Payee[]> callback);

    AccountMatrixResponse.AccountMatrixEntry findPayeeAccount(String id);

    AccountMatrixResponse.AccountMatrixEntry[] getAllAccounts();

    /**
     * Marked deprecated, so every call site gets a compiler warning; refreshPayees has the same
     * signature.
     */
    @Deprecated
    void reloadPayees();

    void closePayees();
}
