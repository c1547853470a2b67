/*
 * Carries a Payee array and a flag. It has the same shape as PayeesEvent but is a separate,
 * unrelated subclass.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

public class PayeesListEvent extends ValueEvent<PayeesResponse.Payee[]> {
    public PayeesListEvent(PayeesResponse.Payee[] value, boolean flag) {
        super(value, flag);
    }
}
