/*
 * Holds the audit events the service returns, each with a name, a type and a date, which Gson maps
 * from capitalised JSON keys.
 */
package payment.api;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase;

public class AuditEventsResponse extends ResponseBase
{
    @SerializedName("Events")
    public AuditEvent[] events;

    public static class AuditEvent
    {
        @SerializedName("Name")
        public String name;

        @SerializedName("Type")
        public String type;

        @SerializedName("Date")
        public Date date;
    }
}
