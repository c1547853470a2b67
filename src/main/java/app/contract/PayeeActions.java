/*
 * Groups payee operations. Predicates and a comparison of two payees return their answers
 * directly. The other operations change payee data or the display: replacing one payee with
 * another, deleting, clearing, applying a bank name or an account name to a given payee, and
 * showing error or warning text.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

public interface PayeeActions {
    void refresh();

    int comparePayees(PayeesResponse.Payee p1, PayeesResponse.Payee p2);

    boolean isActive(PayeesResponse.Payee p);

    boolean isScheduled(PayeesResponse.Payee p);

    void showError(String errorMessage);

    void showWarning(String warningMessage);

    void replacePayee(PayeesResponse.Payee payee, PayeesResponse.Payee updated);

    void deletePayee(PayeesResponse.Payee payee);

    void clear();

    void applyCode(String bankName, PayeesResponse.Payee payee);

    void applyName(String accountName, PayeesResponse.Payee payee);

    boolean isEditable(PayeesResponse.Payee payee);
}
