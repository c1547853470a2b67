/*
 * Wraps the view data from a tax update response with a flag in (value, flag) order.
 */
package app.contract;

import nz.co.sytevio.mobile.ui.settings.tax.viewdata.UpdateTaxResponseViewData;

public class UpdateTaxEvent extends ValueEvent<UpdateTaxResponseViewData> {
    public UpdateTaxEvent(UpdateTaxResponseViewData value, boolean flag) {
        super(value, flag);
    }
}
