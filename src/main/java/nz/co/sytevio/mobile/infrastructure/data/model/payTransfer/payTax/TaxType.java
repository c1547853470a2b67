/*
 * Gson-mapped tax type whose identity rests on its code alone: equals and hashCode compare only
 * code, so two types with the same code but different names or end-date rules are equal and hash
 * alike.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaxType implements Serializable {
	@SerializedName(value = "AllowableEndDates")
	public String allowableEndDates;
	@SerializedName(value = "Code")
	public String code;
	@SerializedName(value = "MaximumYearEnd")
	public int maximumYearEnd;
	@SerializedName(value = "MinimumYearEnd")
	public int minimumYearEnd;
	@SerializedName(value = "Name")
	public String name;
	@SerializedName(value = "HasReference")
	public boolean hasReference;

    /**
     * Types that need a reference show an empty string; others show their code, which may be null.
     */
    public String displayCode(){
        return hasReference ? "" : code;
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TaxType taxType = (TaxType) o;

		return !(code != null ? !code.equals(taxType.code) : taxType.code != null);

	}

	@Override
	public int hashCode() {
		return code != null ? code.hashCode() : 0;
	}

	@Override
	public String toString() {
		return String.format("(%s, %s)", name, code);
	}
}
