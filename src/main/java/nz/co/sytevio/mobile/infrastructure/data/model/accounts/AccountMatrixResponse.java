/*
 * Response that lists, for each source account, the payment features it supports and the accounts
 * it may send money to. Each AccountMatrixEntry holds its own flags plus an array of
 * TargetableAccount, and a target can carry OverridingRules whose recurring and future payment
 * flags sit beside the entry's flags of the same names.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class AccountMatrixResponse extends ResponseBase {
    @SerializedName("AccountMatrix")
    public AccountMatrixEntry[] accountMatrix;

    public static class TargetableAccount {
        @SerializedName("AccountNumber")
        public String accountNumber;
        @SerializedName("AccountIdentifier")
        public String accountIdentifier;
        /**
         * Boxed, so a target without IsVariableHomeLoan reads as null rather than false.
         */
        @SerializedName("IsVariableHomeLoan")
        public Boolean isVariableHomeLoan;
        /**
         * Null when the JSON has no OverridingRules, so check it before reading its flags.
         */
        @SerializedName("OverridingRules")
        public OverridingRules overridingRules;
    }

    public static class OverridingRules {
        @SerializedName("SupportsRecurringPayments")
        public boolean supportsRecurringPayments;
        @SerializedName("SupportsFuturePayments")
        public boolean supportsFuturePayments;
    }


    public static class AccountMatrixEntry {
        @SerializedName("AccountNumber")
        public String accountNumber;
        @SerializedName("AccountIdentifier")
        public String accountIdentifier;
        @SerializedName("SupportsExternalPayments")
        public boolean supportsExternalPayments;
        @SerializedName("SupportsRecurringPayments")
        public boolean supportsRecurringPayments;
        @SerializedName("SupportsFuturePayments")
        public boolean supportsFuturePayments;
        @SerializedName("CanFundTermDeposits")
        public boolean canFundTermDeposits;
        @SerializedName("SupportsPendingPayments")
        public boolean supportsPendingPayments;
        @SerializedName("SupportsPaymentToVariableHomeLoan")
        public boolean supportsPaymentToVariableHomeLoan;

        /**
         * Null, not an empty array, when TargetableAccounts is absent from the JSON.
         */
        @SerializedName("TargetableAccounts")
        public TargetableAccount[] targetableAccounts;
    }
}
