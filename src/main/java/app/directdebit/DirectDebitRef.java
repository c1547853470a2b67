/*
 * Gson body that carries one direct-debit identifier under the JSON key Identifier and is tagged
 * with ApiName DD.
 */
package app.directdebit;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "DD")
public class DirectDebitRef {
    @SerializedName("Identifier")
    public String identifier;
}
