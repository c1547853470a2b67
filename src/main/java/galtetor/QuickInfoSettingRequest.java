package galtetor;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ClientInfo;

/**
 * Body of QuickInfoSetting/EnableQuickBalance: the account, by number or by identifier, and whether
 * the quick balance is shown for it.
 */
public class QuickInfoSettingRequest extends ClientInfo {
    @SerializedName("AccountNumber")
    public String accountNumber;

    @SerializedName("AccountIdentifier")
    public String accountIdentifier;

    @SerializedName("Enabled")
    public boolean enabled;
}
