/*
 * Packs a navigation action to R.id.repayment_confirmed that carries an account and an
 * InterestRateViewModel. create hides the private data class behind the m_2 interface. e() builds
 * a new Bundle on each call, writing "account" and then "interestRateViewModel". Unlike the
 * fixed-rate action, both values are required here, and an unsupported type for either one throws
 * instead of being skipped.
 */
package app.loan.args

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.InterestRateViewModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import app.navigation.m_2

class RepaymentConfirmedDirections private constructor() {
    private data class RepaymentConfirmed(
        val account: Account,
        val interestRateViewModel: InterestRateViewModel
    ) : m_2 {
        override fun f(): Int = R.id.repayment_confirmed

        override fun e(): Bundle {
            val result = Bundle()
            // Parcelable is tried first, so a type that implements both interfaces goes through
            // putParcelable.
            if (Parcelable::class.java.isAssignableFrom(Account::class.java)) {
                result.putParcelable("account", account as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Account::class.java)) {
                result.putSerializable("account", account as Serializable)
            } else {
                // The check is on the class, so it either always throws or never throws for a
                // given build.
                throw UnsupportedOperationException(Account::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The view model is non-null, so its key is always present in the result whenever this
            // method returns.
            if (Parcelable::class.java.isAssignableFrom(InterestRateViewModel::class.java)) {
                result.putParcelable("interestRateViewModel", interestRateViewModel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InterestRateViewModel::class.java)) {
                result.putSerializable("interestRateViewModel", interestRateViewModel as Serializable)
            } else {
                throw UnsupportedOperationException(InterestRateViewModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun create(account: Account, interestRateViewModel: InterestRateViewModel): m_2 = RepaymentConfirmed(account, interestRateViewModel)
    }
}
