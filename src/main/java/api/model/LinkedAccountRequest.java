/*
 * Request body with a single account identifier, tagged with ApiName "LR".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "LR")
public class LinkedAccountRequest {
    @SerializedName("AccountIdentifier")
    public String accountIdentifier;
}
