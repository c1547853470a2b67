/*
 * Identifies the organization an account belongs to by business client number, with a retail flag
 * and a name. It is built from JSON, from a quick-info account or field by field, and is compared
 * through matches, equals and hashCode.
 */
package nz.co.sytevio.mobile.infrastructure.data.model;

import app.support.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse;

public class Organization implements Serializable {

    @SerializedName("BusinessClientNumber")
    public String businessClientNumber;

    @SerializedName("IsRetail")
    public boolean retail;

    @SerializedName("Name")
    public String name;

    public Organization() {}

    /**
     * retail is the inverse of the account's isBusinessViewAccount flag.
     */
    public Organization(QuickInfoResponse.Account account) {
        this.businessClientNumber = account.businessClientNumber;
        this.name = account.organizationName;
        this.retail = !account.isBusinessViewAccount;
    }

    /**
     * A blank bcn matches any retail organization; otherwise bcn must equal businessClientNumber
     * exactly. That second test runs whenever the first fails, so businessClientNumber must be
     * non-null there.
     */
    public boolean matches(String bcn) {
        return (AppUtils.isBlank(bcn) && retail) || this.businessClientNumber.equals(bcn);
    }

    /**
     * equals and hashCode call methods on businessClientNumber directly, so both expect it to be
     * set; name may be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Organization that = (Organization) o;

        if (retail != that.retail) return false;
        if (!businessClientNumber.equals(that.businessClientNumber)) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        int result = businessClientNumber.hashCode();
        result = 31 * result + (retail ? 1 : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public Organization(String businessClientNumber, boolean retail, String name) {
        this.businessClientNumber = businessClientNumber;
        this.retail = retail;
        this.name = name;
    }
}
