/*
 * Permission response read by Gson: boolean capability flags, four transaction or payment counts
 * and an Organization. Absent flags read false and absent counts 0, so a missing key looks the
 * same as an explicit false or zero.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class PermissionsResponse extends ResponseBase {
    @SerializedName("CanManageCards")
    public boolean canManageCards;
    @SerializedName("CanOrderCreditCards")
    public boolean canOrderCreditCards;
    @SerializedName("CanOrderCards")
    public boolean canOrderCards;
    @SerializedName("HasActiveInsurances")
    public boolean hasActiveInsurances;
    @SerializedName("HasMultipleOrgs")
    public boolean hasMultipleOrgs;
    @SerializedName("HasUnauthorisableTransactions")
    public boolean hasUnauthorisableTransactions;
    @SerializedName("PendingTransactionCount")
    public int pendingTransactionCount;
    @SerializedName("TransactionsWaitingOnOthersCount")
    public int transactionsWaitingOnOthersCount;
    /**
     * AccountBalance and PaymentStatusSummary also carry the UpcomingPaymentsCount and
     * FailedPaymentsCount keys; each class keeps its own copy, and nothing here keeps them in
     * step.
     */
    @SerializedName("UpcomingPaymentsCount")
    public int upcomingPaymentsCount;

    @SerializedName("FailedPaymentsCount")
    public int failedPaymentsCount;

    @SerializedName("Organization")
    public Organization organization;
    @SerializedName("CanAccessApplyAndOpen")
    public boolean canAccessApplyAndOpen;
}
