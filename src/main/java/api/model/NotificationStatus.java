/*
 * Carries one Active flag, false when absent, tagged "NotificationStatus".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "NotificationStatus")
public class NotificationStatus {
    @SerializedName("Active")
    public boolean active;
}
