package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

/**
 * Answer to a quick-balance setting change: whether quick balances are now enabled.
 */
public class QuickBalanceResponse extends ResponseBase {

    @SerializedName("Enabled")
    public boolean enabled;
}
