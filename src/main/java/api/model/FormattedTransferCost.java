/*
 * Transfer cost breakdown held only as preformatted strings: dispatched and local values, fees,
 * total and exchange rate, with no numeric fields.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public class FormattedTransferCost {

    @SerializedName("FormattedDispatched")
    public String formattedDispatched;
    @SerializedName("FormattedLocalValue")
    public String formattedLocalValue;
    @SerializedName("FormattedFeesIncurred")
    public String formattedFeesIncurred;
    @SerializedName("FormattedTotalCost")
    public String formattedTotalCost;
    @SerializedName("FormattedExchangeRate")
    public String formattedExchangeRate;
}
