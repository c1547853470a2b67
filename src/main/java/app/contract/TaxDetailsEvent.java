/*
 * Wraps tax-details view data with a flag. Both pass to ValueEvent in (value, flag) order.
 */
package app.contract;

import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData;

public class TaxDetailsEvent extends ValueEvent<TaxDetailsViewData> {
    public TaxDetailsEvent(TaxDetailsViewData value, boolean flag) {
        super(value, flag);
    }
}
