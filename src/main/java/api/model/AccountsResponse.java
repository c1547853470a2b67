/*
 * Response listing account summaries read by Gson from the Accounts array; each AccountSummary
 * holds a name, identifier, number and active flag.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class AccountsResponse extends ResponseBase {
    public static class AccountSummary {
        @SerializedName("AccountName")
        public String accountName;
        @SerializedName("AccountIdentifier")
        public String accountIdentifier;
        /**
         * Deprecated only warns Java callers; Gson still reads and writes the AccountNumber key.
         */
        @SerializedName("AccountNumber")
        @Deprecated
        public String accountNumber;
        @SerializedName("IsActive")
        public boolean isActive;

    }

    @SerializedName("Accounts")
    public AccountSummary[] accounts;
}
