/*
 * Rebuilds these arguments from a navigation Bundle. fromBundle first points the bundle at this
 * class's class loader, then requires "account" to be present and non-null. It reads "loanRate"
 * only when its key exists and uses null otherwise. Both type checks test the declared classes
 * rather than the stored values, so they pass or fail the same way for every bundle.
 */
package app.loan.args

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import app.navigation.e_2

/**
 * Arguments of the fixed home loan amount fragment, read from a [Bundle].
 */
data class FixedHomeLoanAmountFragmentArgs(
    val account: Account,
    val loanRate: LoanRate?
) : e_2 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FixedHomeLoanAmountFragmentArgs {
            // This must run before any get call so that app-defined Parcelable values can be
            // unmarshalled with the right classes.
            bundle.classLoader = FixedHomeLoanAmountFragmentArgs::class.java.classLoader
            // A missing key throws here. A key that is present but holds null gets past this check
            // and throws at the elvis below instead.
            if (!bundle.containsKey("account")) {
                throw IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(Account::class.java) && !Serializable::class.java.isAssignableFrom(Account::class.java)) {
                throw UnsupportedOperationException(Account::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return FixedHomeLoanAmountFragmentArgs(
                bundle.get("account") as Account? ?: throw IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value."),
                if (bundle.containsKey("loanRate")) {
                    if (!Parcelable::class.java.isAssignableFrom(LoanRate::class.java) && !Serializable::class.java.isAssignableFrom(LoanRate::class.java)) {
                        throw UnsupportedOperationException(LoanRate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.get("loanRate") as LoanRate?
                } else {
                    null
                }
            )
        }
    }
}
