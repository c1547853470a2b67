/*
 * Request body holding one identifier string, tagged with ApiName "DD".
 */
package api.model;

import com.google.gson.annotations.SerializedName;

@ApiName(name = "DD")
public class DirectDebitRequest {
    @SerializedName("Identifier")
    public String identifier;
}
