/*
 * Response listing single transaction fees as an array, plus the shared authentication and success
 * flags.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class FeesResponse extends ResponseBase {

    @SerializedName("Fees")
    public SingleTransactionFee[] fees;

}
