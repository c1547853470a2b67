/*
 * Base for payloads that point at one account by its identifier, with the deprecated account
 * number alongside.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.base;

import com.google.gson.annotations.SerializedName;

public class AccountReference {
    @SerializedName("AccountIdentifier")
    public String accountIdentifier;

    @SerializedName("AccountNumber")
    @Deprecated
    public String accountNumber;
}
