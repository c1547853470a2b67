/*
 * Gson writes accountIdentifier under the key AccountIdentifier and, by default, omits it when it
 * is null.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of Objects/DeleteAccountGoal.
 */
public class DeleteAccountGoalRequest {
    @SerializedName("AccountIdentifier")
    public String accountIdentifier;
}
