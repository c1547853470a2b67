/*
 * Gson pair of an account's standard name and the name the user gave it.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

public class AccountName {
    @SerializedName("Name")
    public String name;

    @SerializedName("CustomisedName")
    public String customisedName;
}
