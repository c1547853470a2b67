/*
 * Rebuilds the two navigation arguments of the fixed home loan confirmation screen from a Bundle.
 * Both values are required and non-null. Each goes through the same checks in turn: key present,
 * type Parcelable or Serializable, value not null. Any failed check throws instead of returning a
 * partly filled object.
 */
package app.loan.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.InterestRateViewModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

/**
 * Both properties are non-null, which is why fromBundle rejects missing keys and null values
 * instead of using defaults.
 */
data class FixedHomeLoanConfirmationFragmentArgs(
    val account: Account,
    val interestRateViewModel: InterestRateViewModel,
) : NavArgs {
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FixedHomeLoanConfirmationFragmentArgs {
            // Set before any read so that app classes in parcelled or serialized values can be
            // resolved while unmarshalling.
            bundle.classLoader = FixedHomeLoanConfirmationFragmentArgs::class.java.classLoader
            val __account : Account?
            if (bundle.containsKey("account")) {
                // A reflection check at runtime: a class that is neither Parcelable nor
                // Serializable ends in UnsupportedOperationException before any cast.
                if (Parcelable::class.java.isAssignableFrom(Account::class.java) ||
                    Serializable::class.java.isAssignableFrom(Account::class.java)) {
                    __account = bundle.get("account") as Account?
                } else {
                    throw UnsupportedOperationException(Account::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__account == null) {
                    throw IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a bundle without "account" cannot produce args.
                throw IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue")
            }
            // Follows the same order of checks as account, so a missing account is reported before
            // any problem here.
            val __interestRateViewModel : InterestRateViewModel?
            if (bundle.containsKey("interestRateViewModel")) {
                if (Parcelable::class.java.isAssignableFrom(InterestRateViewModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(InterestRateViewModel::class.java)) {
                    __interestRateViewModel = bundle.get("interestRateViewModel") as InterestRateViewModel?
                } else {
                    throw UnsupportedOperationException(InterestRateViewModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__interestRateViewModel == null) {
                    throw IllegalArgumentException("Argument \"interestRateViewModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"interestRateViewModel\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both locals passed their null checks, which lets the compiler
            // smart-cast them to non-null.
            return FixedHomeLoanConfirmationFragmentArgs(__account, __interestRateViewModel)
        }
    }
}
