/*
 * Carries a TaxType array and a flag. The array is held by reference.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;

public class TaxTypesEvent extends ValueEvent<TaxType[]> {
    public TaxTypesEvent(TaxType[] value, boolean flag) {
        super(value, flag);
    }
}
