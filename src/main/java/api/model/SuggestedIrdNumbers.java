/*
 * Response carrying suggested IRD numbers, each paired with a name, read from the
 * SuggestedIRDNumbers array.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class SuggestedIrdNumbers extends ResponseBase {
    public static class IrdNumberSuggestion {
        @SerializedName("IRDNumber")
        public String irdNumber;
        @SerializedName("Name")
        public String name;

        @Override
        public String toString() {
            // Prints the name, a space, then the number; for example "Main" and "12" give "Main
            // 12", and a null part prints as null.
            return String.format("%s %s", name, irdNumber);
        }
    }

    @SerializedName("SuggestedIRDNumbers")
    public IrdNumberSuggestion[] suggestedIrdNumbers;
}
