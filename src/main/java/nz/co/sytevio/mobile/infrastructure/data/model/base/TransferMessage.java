/*
 * Transfer message pairing the source statement details with the target and a correlation id.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.base;

import com.google.gson.annotations.SerializedName;

import api.model.StatementDetailsWrapper;
import app.transfer.TransferTarget;

public class TransferMessage {
    @SerializedName("Source")
    public StatementDetailsWrapper source;

    @SerializedName("Target")
    public TransferTarget target;

    @SerializedName("CorrelationID")
    public String correlationId;
}
