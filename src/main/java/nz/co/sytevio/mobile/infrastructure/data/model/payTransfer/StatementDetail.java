/*
 * Holds the three statement text fields, code, particulars and reference, which Gson maps to the
 * JSON keys "Code", "Particulars" and "Reference". merge overlays non-blank values from another
 * instance, and isEmpty tests whether all three are blank. equals and hashCode use all three
 * fields, with null matching only null.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.payTransfer;

import app.support.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatementDetail implements Serializable {

    @SerializedName("Code")
    public String code;

    @SerializedName("Particulars")
    public String particulars;

    @SerializedName("Reference")
    public String reference;

    /**
     * Blank values in other never overwrite, and a null other changes nothing. Example: this {code
     * "A", reference "R"} merged with {code "", particulars "P", reference "S"} gives {code "A",
     * particulars "P", reference "S"}.
     */
    public void merge(StatementDetail other) {
        if (other != null) {
            if (!AppUtils.isBlank(other.particulars)) {
                particulars = other.particulars;
            }

            if (!AppUtils.isBlank(other.code)) {
                code = other.code;
            }

            if (!AppUtils.isBlank(other.reference)) {
                reference = other.reference;
            }
        }
    }

    public boolean isEmpty() {
        return AppUtils.isBlank(code) && AppUtils.isBlank(particulars) && AppUtils.isBlank(reference);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = (obj == this);

        // instanceof, unlike Payment's getClass check, lets a subclass instance compare equal when
        // its three fields match.
        if (!result && obj != null && obj instanceof StatementDetail) {
            StatementDetail other = (StatementDetail)obj;
            result = code != null ? code.equals(other.code) : other.code == null;
            result = result && (particulars != null ? particulars.equals(other.particulars) : other.particulars == null);
            result = result && (reference != null ? reference.equals(other.reference) : other.reference == null);
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (particulars != null ? particulars.hashCode() : 0);
        result = 31 * result + (reference != null ? reference.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StatementDetail{" +
                "code='" + code + '\'' +
                ", particulars='" + particulars + '\'' +
                ", reference='" + reference + '\'' +
                '}';
    }
}
