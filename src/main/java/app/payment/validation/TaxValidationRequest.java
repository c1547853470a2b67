/*
 * Gson model extending ResponseBase whose taxTypes array maps to the JSON key TaxTypes.
 */
package app.payment.validation;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType;

public class TaxValidationRequest extends ResponseBase {
    @SerializedName("TaxTypes")
    public TaxType[] taxTypes;
}
