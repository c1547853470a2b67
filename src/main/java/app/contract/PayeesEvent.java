/*
 * Carries a Payee array and a flag. It has the same shape as PayeesListEvent but is a separate
 * class, so the two cannot stand in for each other.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

public class PayeesEvent extends ValueEvent<PayeesResponse.Payee[]> {
    public PayeesEvent(PayeesResponse.Payee[] value, boolean flag) {
        super(value, flag);
    }
}
