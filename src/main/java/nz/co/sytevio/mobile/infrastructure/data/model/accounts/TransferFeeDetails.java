/*
 * Reference to an account plus the date of a transfer fee; the identifier and the deprecated
 * number come from AccountReference.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import api.model.ApiName;
import nz.co.sytevio.mobile.infrastructure.data.model.base.AccountReference;

@ApiName(name = "TFR")
public class TransferFeeDetails extends AccountReference {

    @SerializedName("FeeDate")
    public Date feeDate;

}
