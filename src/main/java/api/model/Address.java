/*
 * Postal address made of a JSON array of address lines plus a country string.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public class Address {
    @SerializedName("AddressLines")
    public String[] addressLines;

    @SerializedName("Country")
    public String country;
}
