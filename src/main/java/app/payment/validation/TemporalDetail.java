/*
 * Gson model of a time span: start and end dates plus a frequency string, under the keys
 * StartDate, EndDate and Frequency.
 */
package app.payment.validation;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TemporalDetail {

    @SerializedName("StartDate")
    public Date startDate;

    @SerializedName("EndDate")
    public Date endDate;

    @SerializedName("Frequency")
    public String frequency;

}
