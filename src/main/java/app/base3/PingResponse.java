/*
 * ResponseBase subclass adding Deprecated and Obsolete flags and a Revision string.
 */
package app.base3;

import com.google.gson.annotations.SerializedName;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class PingResponse extends ResponseBase  {

    @SerializedName("Deprecated")
    public boolean deprecated;

    @SerializedName("Obsolete")
    public boolean obsolete;

    @SerializedName("Revision")
    public String revision;

    @Override
    public String toString() {
        // Labelled PingBody; success and authenticated are inherited from ResponseBase. The
        // revision sits inside single quotes, so a null revision prints as 'null'.
        return "PingBody{" +
                "Success=" + success +
                ", Authenticated=" + authenticated +
                ", Deprecated=" + deprecated +
                ", Obsolete=" + obsolete +
                ", Revision='" + revision + '\'' +
                '}';
    }
}
