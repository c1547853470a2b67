/*
 * Session context read by Gson: client settings and counters in ClientDetails, per-system
 * operational flags in SystemInfo, the current Organization, and two health flags. The nested
 * classes are static, so Gson can create them without a ContextResponse instance. Each field is
 * bound to its SerializedName key, so renaming a Java field leaves the wire format unchanged while
 * editing an annotation string changes it.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class ContextResponse extends ResponseBase {

    public static class SystemStatus {
        @SerializedName("Name")
        public String name;
        @SerializedName("Operational")
        public boolean operational;
    }

    public static class SystemInfo {
        /**
         * The status list sits one level down, so JSON shaped like
         * {"System":{"SystemInformation":[...]}} maps here, not a bare array under System.
         */
        @SerializedName("SystemInformation")
        public SystemStatus[] systemInformation;
    }

    public static class ClientDetails {
        @SerializedName("AnalyticsEnabled")
        public boolean analyticsEnabled;
        /**
         * Gson turns the JSON value into a Date using the date format or adapter registered on the
         * Gson instance that reads it.
         */
        @SerializedName("BatchWindowEnd")
        public Date batchWindowEnd;
        @SerializedName("BatchWindowStart")
        public Date batchWindowStart;
        @SerializedName("CanViewBusinessContactDetails")
        public boolean canViewBusinessContactDetails;
        @SerializedName("ErrorReportingEnabled")
        public boolean errorReportingEnabled;
        @SerializedName("FingerprintLoginEnabled")
        public boolean fingerprintLoginEnabled;
        @SerializedName("HasMultipleOrgs")
        public boolean hasMultipleOrgs;
        @SerializedName("InvalidateOnBackgroundEvent")
        public boolean invalidateOnBackgroundEvent;
        @SerializedName("IsIdentificationUnsatisfactory")
        public boolean isIdentificationUnsatisfactory;
        @SerializedName("Name")
        public String name;
        /**
         * Null when the key is absent; an empty JSON array gives a zero-length array instead.
         */
        @SerializedName("MissingAccountTypes")
        public String[] missingAccountTypes;
        @SerializedName("PINUseEnabled")
        public boolean pinUseEnabled;
        @SerializedName("QuickInfoEnabled")
        public boolean quickInfoEnabled;
        @SerializedName("AccessNumber")
        public String accessNumber;
        @SerializedName("RelationshipManager")
        public String relationshipManager;
        @SerializedName("Routing")
        public String routing;
        @SerializedName("ShowQuickInfoAtLaunch")
        public boolean showQuickInfoAtLaunch;
        @SerializedName("SystemTime")
        public Date systemTime;
        /**
         * An absent key leaves this at 0, the same as an explicit zero count.
         */
        @SerializedName("UnreadMessageCount")
        public int unreadMessageCount;
        @SerializedName("IRDBillerCode")
        public String irdBillerCode;
        @SerializedName("HasVerifiedMobileNumber")
        public boolean hasVerifiedMobileNumber;
    }

    @SerializedName("Client")
    public ClientDetails client;

    @SerializedName("System")
    public SystemInfo system;

    @SerializedName("Organization")
    public Organization organization;

    /**
     * Absent health keys read as false, so a missing flag cannot be told apart from an explicit
     * false.
     */
    @SerializedName("AccountsHealth")
    public boolean accountsHealth;

    @SerializedName("TransactionsHealth")
    public boolean transactionsHealth;
}
