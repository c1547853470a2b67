/*
 * Per-account notification setting: an Active flag with the account's identifier and deprecated
 * number.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "Notifications")
public class Notifications {

    @SerializedName("Active")
    public boolean active;

    @SerializedName("AccountIdentifier")
    public String accountIdentifier;

    /**
     * Deprecated affects Java callers only; Gson still maps the AccountNumber key.
     */
    @SerializedName("AccountNumber")
    @Deprecated
    public String accountNumber;
}
