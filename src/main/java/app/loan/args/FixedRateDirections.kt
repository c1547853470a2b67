/*
 * Packs a navigation action to R.id.fixed_rate_selected. create wraps the account and optional
 * rate in a private action object, and e() writes both into a fresh Bundle under the keys
 * "account" and "loanRate", which are the keys FixedHomeLoanAmountFragmentArgs.fromBundle reads
 * back.
 */
package app.loan.args

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import app.navigation.m_2

class FixedRateDirections private constructor() {
    private data class FixedRateSelected(
        val account: Account,
        val loanRate: LoanRate?
    ) : m_2 {
        override fun f(): Int = R.id.fixed_rate_selected

        override fun e(): Bundle {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a class that implements both is
            // written as a parcelable.
            if (Parcelable::class.java.isAssignableFrom(Account::class.java)) {
                result.putParcelable("account", account as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Account::class.java)) {
                result.putSerializable("account", account as Serializable)
            } else {
                throw UnsupportedOperationException(Account::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null rate is still written under its key as null. If LoanRate is neither
            // Parcelable nor Serializable, the key is left out rather than throwing, which the
            // reader then turns into null.
            if (Parcelable::class.java.isAssignableFrom(LoanRate::class.java)) {
                result.putParcelable("loanRate", this.loanRate as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(LoanRate::class.java)) {
                result.putSerializable("loanRate", this.loanRate as Serializable?)
            }
            return result
        }
    }

    companion object {
        /**
         * This is the only way to get the action, because both the outer constructor and the data
         * class are private.
         */
        fun create(account: Account, loanRate: LoanRate?): m_2 = FixedRateSelected(account, loanRate)
    }
}
