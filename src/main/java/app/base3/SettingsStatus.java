/*
 * StatusResponse subclass mapping app setting flags from JSON, such as analytics, error reporting,
 * PIN, fingerprint login and quick info options. Each flag defaults to false when its key is
 * missing.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.StatusResponse;

public class SettingsStatus extends StatusResponse {
    @SerializedName("AnalyticsEnabled")
    public boolean analyticsEnabled;

    @SerializedName("ErrorReportingEnabled")
    public boolean errorReportingEnabled;

    @SerializedName("InvalidateOnBackgroundEvent")
    public boolean invalidateOnBackgroundEvent;

    @SerializedName("PINCapable")
    public boolean pinCapable;

    @SerializedName("PINUseEnabled")
    public boolean pinUseEnabled;

    @SerializedName("Registered")
    public boolean registered;

    @SerializedName("QuickInfoEnabled")
    public boolean quickInfoEnabled;

    @SerializedName("FingerprintLoginEnabled")
    public boolean fingerprintLoginEnabled;

    @SerializedName("ShowQuickInfoAtLaunch")
    public boolean showQuickInfoAtLaunch;

    /**
     * Prints under the label CompositeStatus. The inherited success, authenticated, deprecated and
     * obsolete come first, then the nine flags declared here in field order, for example
     * CompositeStatus{Success=true, Authenticated=false, ...}. Deprecated and obsolete are not
     * declared in this class, so their values come from StatusResponse or its parents. The labels
     * mirror the JSON key names; the obsolete label alone is lower-case.
     */
    @Override
    public String toString() {
        return "CompositeStatus{" +
                "Success=" + success +
                ", Authenticated=" + authenticated +
                ", Deprecated=" + deprecated +
                ", obsolete=" + obsolete +
                ", AnalyticsEnabled=" + analyticsEnabled +
                ", ErrorReportingEnabled=" + errorReportingEnabled +
                ", InvalidateOnBackgroundEvent=" + invalidateOnBackgroundEvent +
                ", PINCapable=" + pinCapable +
                ", PINUseEnabled=" + pinUseEnabled +
                ", Registered=" + registered +
                ", QuickInfoEnabled=" + quickInfoEnabled +
                ", FingerprintLoginEnabled=" + fingerprintLoginEnabled +
                ", ShowQuickInfoAtLaunch=" + showQuickInfoAtLaunch +
                '}';
    }
}
