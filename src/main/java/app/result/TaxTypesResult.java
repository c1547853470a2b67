/*
 * A Result for a tax type array; the success-only constructor leaves getData null.
 */
package app.result;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;

public class TaxTypesResult extends Result<TaxType[]> {
    public TaxTypesResult(TaxType[] data, boolean success) {
        super(data, success);
    }

    public TaxTypesResult(boolean success) {
        super(success);
    }
}
