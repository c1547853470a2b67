/*
 * Payment instruction from a source account to a target, with the amount, a correlation id,
 * statement details, timing and payee flags.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.base;

import com.google.gson.annotations.SerializedName;

import app.payment.validation.TemporalDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import app.transfer.TransferTarget;

public class PaymentRequest {

    @SerializedName("SourceAccountIdentifier")
    public String sourceAccountIdentifier;

    @SerializedName("SourceAccountNumber")
    public String sourceAccountNumber;

    @SerializedName("CorrelationID")
    public String correlationId;

    /**
     * Primitive, so a request built without setting an amount sends 0.
     */
    @SerializedName("Amount")
    public double amount;

    @SerializedName("AuthorityNumber")
    public String authorityNumber;

    @SerializedName("Target")
    public TransferTarget target;

    @SerializedName("SourceStatementDetails")
    public StatementDetail sourceStatementDetails;

    /**
     * Both payee flags are primitives, so one that is never set goes out as false rather than
     * being left out.
     */
    @SerializedName("InfersNewPayee")
    public boolean infersNewPayee;

    @SerializedName("TemporalDetail")
    public TemporalDetail temporalDetail;

    @SerializedName("PersistIfInferenceHolds")
    public boolean persistIfInferenceHolds;
}
