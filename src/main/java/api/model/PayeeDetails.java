/*
 * Payee record with a name, nested Address, bank code and additional details string, each mapped
 * by Gson.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public class PayeeDetails {
    @SerializedName("Name")
    public String name;

    @SerializedName("Address")
    public Address address;

    @SerializedName("BankCode")
    public String bankCode;

    @SerializedName("AdditionalDetails")
    public String additionalDetails;

}
