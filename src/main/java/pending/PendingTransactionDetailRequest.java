package pending;

import com.google.gson.annotations.SerializedName;

/**
 * Body of BusinessBanking/PendingTransactionDetail: the pending transaction asked about.
 */
public class PendingTransactionDetailRequest {
    @SerializedName("Identifier")
    public String identifier;
}
