package app.transfer;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;

/**
 * The receiving side of a payment or payee request: the target account, the biller or payee codes
 * and the statement details shown to the payee.
 */
public class TransferTarget {

    @SerializedName("Account")
    public TargetAccount account;

    @SerializedName("BillerCode")
    public String billerCode;

    @SerializedName("PayeeCode")
    public String payeeCode;

    @SerializedName("PayeeDescription")
    public String payeeDescription;

    @SerializedName("StatementDetails")
    public StatementDetail statementDetail;

    /**
     * The account is named by identifier or by number; the other stays null.
     */
    public static class TargetAccount {
        @SerializedName("AccountIdentifier")
        public String identifier;

        @SerializedName("AccountNumber")
        public String accountNumber;

        @SerializedName("Name")
        public String name;
    }
}
