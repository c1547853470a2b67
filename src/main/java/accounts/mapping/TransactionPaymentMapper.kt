/*
 * Turns a stored account transaction into payment objects that pre-fill new payments: a plain
 * payment or transfer, a tax payment, or a payment whose direction follows the sign of the amount.
 * Each path starts from createBasePayment, which stores the absolute amount, a once-off frequency
 * and the server end date as the start date. Two extension helpers then set the source and
 * destination fields. Each helper overwrites all three fields on its side, so any argument left at
 * its null default clears the matching field.
 */
package accounts.mapping

import app.payments.contract.DateSource
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Transaction
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment
import kotlin.math.abs

object TransactionPaymentMapper {

    /**
     * Mapping transaction object to [TaxPayment] object for pay tax
     */
    fun mapTaxPayment(transaction: Transaction, sourceAccount: Account?, serverTime: DateSource): TaxPayment {
        // The tax fields are copied from the target statement detail: particulars become the
        // reference, code becomes the period code, and the reference text is parsed for the tax
        // period.
        val payment = buildPayment(transaction, sourceAccount, serverTime)
        val taxPayment = TaxPayment(payment)
        taxPayment.apply {
            targetStatementDetail = payment.targetStatementDetail
            reference = payment.targetStatementDetail.particulars
            periodCode = payment.targetStatementDetail.code
            parseTaxPeriodReturn(payment.targetStatementDetail.reference)
        }

        return taxPayment
    }

    /**
     * for payment or transfer
     */
    fun mapTransaction(transaction: Transaction, sourceAccount: Account?, serverTime: DateSource): Payment {
        val builtPayment = buildPayment(transaction, sourceAccount, serverTime)
        // Only the other account's name is added on top of buildPayment. It stays null when the
        // transaction has no detail or no other account.
        builtPayment.targetName = transaction.detail?.otherAccount?.name

        return builtPayment
    }

    /**
     * for signed transaction payment
     */
    fun mapSignedPayment(transaction: Transaction, sourceAccount: Account?, serverTime: DateSource): Payment {
        // Only account identifiers are set on this path. Account numbers are reset to null by the
        // helpers' defaults.
        val payment = createBasePayment(transaction, serverTime)
        transaction.detail?.let { detail ->
            val isPositive = transaction.isPositiveAmount()
            // Positive amounts are treated as money in, so the other account becomes the source
            // and the given account the destination. Zero or negative amounts go the other way.
            // The second condition is just the negation of the first.
            if (isPositive) {
                val source = detail.otherAccountStatementDetails
                val account = detail.otherAccount
                payment.applyPaymentSource(source, account?.identifier)
                payment.applyPaymentDestination(detail.statementDetails,
                    sourceAccount?.identifier)
            } else if (!isPositive) {
                payment.applyPaymentSource(detail.statementDetails, sourceAccount?.identifier)
                val target = detail.otherAccountStatementDetails
                val account = detail.otherAccount
                payment.applyPaymentDestination(target,
                    account?.identifier)
            }
        }
        return payment
    }

    private fun buildPayment(transaction: Transaction, sourceAccount: Account?, serverTime: DateSource): Payment {
        // Without detail, only the base fields are set. The destination gets only the other
        // account's number, and its identifier is cleared to null by the default.
        return createBasePayment(transaction, serverTime).apply {
            transaction.detail?.let { detail ->
                sourceAccountIdentifier = sourceAccount?.identifier
                applyPaymentSource(detail.statementDetails, sourceAccount?.identifier, sourceAccount?.number)
                val target = detail.otherAccountStatementDetails
                val account = detail.otherAccount
                applyPaymentDestination(target,
                    accountNumber = account?.number)
            }
        }
    }

    private fun createBasePayment(transaction: Transaction, serverTime: DateSource): Payment {
        val payment = Payment()
        payment.apply {
            // The !! throws when the amount is null. abs drops the sign, so direction is carried
            // only by which side is source or target.
            amount = abs(transaction.amount!!)
            sourceStatementDetail = transaction.detail?.statementDetails
            targetStatementDetail = transaction.detail?.otherAccountStatementDetails
            frequency = ExtantLexiconResponse.PaymentFrequency().apply { key = "Once-Off" }
            startDate = serverTime.endDate
        }

        return payment
    }

    private fun Payment.applyPaymentSource(
        source: StatementDetail?,
        accountIdentifier: String? = null,
        accountNumber: String? = null
    ) {
        sourceAccountIdentifier = accountIdentifier
        sourceAccount = accountNumber
        sourceStatementDetail = source
    }

    private fun Payment.applyPaymentDestination(
        target: StatementDetail?,
        accountIdentifier: String? = null,
        accountNumber: String? = null
    ) {
        targetAccountIdentifier = accountIdentifier
        targetAccount = accountNumber
        targetStatementDetail = target
    }

    private fun Transaction.isPositiveAmount(): Boolean {
        // The !! throws on a null amount. 0.00 counts as not positive.
        return amount!! > 0.00
    }
}
