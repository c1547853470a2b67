/*
 * Enum of message kinds that Gson reads from and writes to JSON using the name in each constant's
 * @SerializedName. Each kind also carries a separate human-readable label, returned by
 * getDisplayName.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.renleFen;

import com.google.gson.annotations.SerializedName;

public enum MessageType {
    @SerializedName("NewMessage") NEW_MESSAGE("New Message"),
    @SerializedName("Reply") REPLY("Reply"),
    @SerializedName("AppFeedback") APP_FEEDBACK("App Feedback"),
    @SerializedName("LocationFeedback") LOCATION_FEEDBACK("Location Feedback"),
    @SerializedName("OverdraftQuery") OVERDRAFT_QUERY("Overdraft Query");

    private String mDisplayName;

    MessageType(String displayName) {
        this.mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
