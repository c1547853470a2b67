/*
 * Holds a flag and an array of payees; the one-argument constructor leaves the array null.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

public class PayeesResult {
    private boolean flag;
    private PayeesResponse.Payee[] payees;

    public PayeesResult(boolean flag) {
        this.flag = flag;
    }

    public PayeesResult(boolean flag, PayeesResponse.Payee[] payees) {
        this.flag = flag;
        this.payees = payees;
    }

    public PayeesResponse.Payee[] getPayees() {
        return payees;
    }
}
