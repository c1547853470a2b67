/*
 * Maps the pending transaction detail reply onto plain fields with Gson. Beyond what ResponseBase
 * carries, the reply holds one nested detail object. A key missing from the JSON leaves its field
 * at its initial value: null for objects, false for flags and 0 for the two processing times.
 */
package api.pending

import api.model.Address
import api.model.FormattedTransferCost
import api.model.PayeeDetails
import com.google.gson.annotations.SerializedName
import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail

/**
 * Reply to BusinessBanking/PendingTransactionDetail. Gson fills these fields; detail stays null
 * when the response has no PendingTransaction key.
 */
class PendingTransactionDetailResponse : ResponseBase() {

    /**
     * JvmField exposes these as public Java fields without getters, so Java callers read
     * response.detail directly.
     */
    @SerializedName("PendingTransaction")
    @JvmField val detail: PendingTransactionDetail? = null

    /**
     * Gson builds this through its no-argument constructor and then sets the matched fields by
     * reflection, even though they are declared val.
     */
    class PendingTransactionDetail {

        @SerializedName("Identifier")
        @JvmField val id: String? = null
        /**
         * The amount is text, not a number, so whatever format the server sends reaches the caller
         * unchanged.
         */
        @SerializedName("Amount")
        @JvmField val amount: String? = null
        @SerializedName("Frequency")
        @JvmField val frequency: String? = null
        /**
         * How the date text is parsed depends on the date settings of the Gson instance, which
         * this class does not set.
         */
        @SerializedName("PaymentDate")
        @JvmField val paymentDate: Date? = null
        @SerializedName("FirstLastPaymentDate")
        @JvmField val firstLastPaymentDate: Date? = null
        @SerializedName("ShowFirstLastPayment")
        @JvmField val showFirstLastPayment: Boolean = false
        @SerializedName("BankDetails")
        @JvmField val bankDetails: PayeeDetails? = null
        @SerializedName("BankDetailsAddress")
        @JvmField val bankDetailsAddress: Address? = null
        @SerializedName("PostalAddress")
        @JvmField val postalAddress: Address? = null
        /**
         * These are primitive Booleans, so a JSON null and an absent key both give false.
         */
        @SerializedName("HasExpired")
        @JvmField val expired: Boolean = false
        @SerializedName("IsAuthorisationPending")
        @JvmField val authorisationPending: Boolean = false
        @SerializedName("IsAuthorisable")
        @JvmField val authorisable: Boolean = false
        @SerializedName("HasImmediatePayments")
        @JvmField val hasImmediatePayments: Boolean = false
        @SerializedName("IsPayer")
        @JvmField val payer: Boolean = false
        @SerializedName("IsOffline")
        @JvmField val offline: Boolean = false
        @SerializedName("IsOverLimit")
        @JvmField val overLimit: Boolean = false
        @SerializedName("CreatedBy")
        @JvmField val createdBy: String? = null
        @SerializedName("WaitingOn")
        @JvmField val waitingOn: String? = null
        @SerializedName("FromAccountNumber")
        @JvmField val fromAccountNumber: String? = null
        @SerializedName("FromAccountName")
        @JvmField val fromAccountName: String? = null
        @SerializedName("YourStatementDetail")
        @JvmField val yourStatementDetail: StatementDetail? = null
        @SerializedName("ShowYourStatementDetail")
        @JvmField val showYourStatementDetail: Boolean = false
        @SerializedName("YourPhoneNumber")
        @JvmField val yourPhoneNumber: String? = null
        @SerializedName("ToNumber")
        @JvmField val toNumber: String? = null
        @SerializedName("ToName")
        @JvmField val toName: String? = null
        @SerializedName("TheirStatementDetail")
        @JvmField val theirStatementDetail: StatementDetail? = null
        /**
         * This key ends in Details while YourStatementDetail does not; each SerializedName must
         * match the server's key exactly, or the field stays at its default.
         */
        @SerializedName("ShowTheirStatementDetails")
        @JvmField val showTheirStatementDetails: Boolean = false
        @SerializedName("TheirPhoneNumber")
        @JvmField val theirPhoneNumber: String? = null
        @SerializedName("RawPaymentType")
        @JvmField val rawPaymentType: String? = null
        @SerializedName("PaymentType")
        @JvmField val paymentType: String? = null
        @SerializedName("Exchange")
        @JvmField val exchange: FormattedTransferCost? = null
        @SerializedName("Note")
        @JvmField val note: String? = null
        @SerializedName("Reference")
        @JvmField val reference: String? = null
        /**
         * Gson reads these as ints. A JSON null keeps 0, because Gson skips nulls for primitive
         * fields, while a fractional number makes the parse fail.
         */
        @SerializedName("ProcessingTimeStart")
        @JvmField val processingTimeStart: Int = 0
        @SerializedName("ProcessingTimeEnd")
        @JvmField val processingTimeEnd: Int = 0
    }
}
