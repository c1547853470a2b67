/*
 * Plain Gson data holder whose only field is serialized under the JSON key Identifier.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "AR")
public class AccountReference {

    @SerializedName("Identifier")
    public String identifier;
}
