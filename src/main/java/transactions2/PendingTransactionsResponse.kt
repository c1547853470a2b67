/*
 * Gson-mapped response holding pending transactions, each with helpers that derive a subtitle, a
 * grouped-payment flag and a status string resource from the parsed fields.
 */
package transactions2

import com.google.gson.annotations.SerializedName
import java.util.Date
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat

class PendingTransactionsResponse : ResponseBase() {

    /**
     * Null when the response JSON lacks PendingTransactions.
     */
    @SerializedName("PendingTransactions")
    var pendingTransactions: Array<PendingTransaction>? = null
        private set

    class PendingTransaction {

        /**
         * Gson fills these fields by reflection, so the vals hold parsed values despite their
         * fixed initialisers; missing keys leave the defaults.
         */
        @SerializedName("Amount")
        val amount: Double = 0.toDouble()
        @SerializedName("FormattedAmount")
        @JvmField val formattedAmount: String? = null
        @SerializedName("StartDate")
        val startDate: Date? = null
        @SerializedName("IsCredit")
        @JvmField val isCredit: Boolean = false
        @SerializedName("IsSelectable")
        val isSelectable: Boolean = false
        @SerializedName("IsImmediate")
        val isImmediate: Boolean = false
        @SerializedName("Identifier")
        @JvmField val identifier: String? = null
        @SerializedName("Type")
        val type: String? = null
        @SerializedName("SourceName")
        val sourceName: String? = null
        @SerializedName("TargetName")
        @JvmField val targetName: String? = null
        @SerializedName("TypeLabel")
        @JvmField val typeLabel: String? = null
        @SerializedName("HasExpired")
        @JvmField val hasExpired: Boolean = false

        /**
         * Always shows the start date, since it passes no prefix.
         */
        val subtitle: String
            get() = buildSubtitle()

        /**
         * Exact, case-sensitive match; a null type gives false.
         */
        val isGroupedPayment: Boolean
            get() = "GroupedPayment" == type

        val statusTextId: Int
            get() {
                // Expiry wins over immediacy: a row that is both expired and immediate gets the
                // expired text, and -1 means no status text.
                return when {
                    hasExpired -> R.string.kb_expired_text
                    isImmediate -> R.string.kb_pay_when_authorised_text
                    else -> -1
                }
            }

        /**
         * A prefix replaces the formatted start date; with prefix Today, isCredit true and
         * sourceName Savings this gives "Today, TO Savings".
         */
        fun buildSubtitle(subtitlePrefix: String? = null): String {
            val prefixOrDate = subtitlePrefix ?: DateFormat.d_MMMM.format(this.startDate)

            val isCredit = this.isCredit
            val sourceName = this.sourceName
            return String.format("%s, %s %s", prefixOrDate, if (isCredit) "TO" else "FROM", sourceName)

        }
    }
}
