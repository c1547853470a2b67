/*
 * Rebuilds two required navigation arguments from a Bundle: an AmountLimitState and a
 * FundingAmountOperationMode. fromBundle runs the same three checks on each key in turn: the key
 * is present, the type is Parcelable or Serializable, and the value is non-null. If both keys are
 * missing, only amountLimitState is reported.
 */
package app.ui.openproduct2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.ui.openproduct.common.FundingAmountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState

data class FundingAmountFragmentArgs(
    val amountLimitState: AmountLimitState,
    val operationMode: FundingAmountOperationMode
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FundingAmountFragmentArgs {
            // Set before any get call so that app-defined Parcelable classes resolve when the
            // Bundle is unparcelled.
            bundle.classLoader = FundingAmountFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("amountLimitState")) {
                throw IllegalArgumentException("Required argument \"amountLimitState\" is missing and does not have an android:defaultValue")
            }
            // This tests the declared type, not the stored value, so for a given type it passes or
            // fails on every call whatever the Bundle holds.
            if (!Parcelable::class.java.isAssignableFrom(AmountLimitState::class.java) &&
                !Serializable::class.java.isAssignableFrom(AmountLimitState::class.java)
            ) {
                throw UnsupportedOperationException("${AmountLimitState::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key mapped to null throws here, while a value of another type fails the cast with
            // ClassCastException.
            val amountLimitState =
                bundle.get("amountLimitState") as AmountLimitState?
                    ?: throw IllegalArgumentException("Argument \"amountLimitState\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("operationMode")) {
                throw IllegalArgumentException("Required argument \"operationMode\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(FundingAmountOperationMode::class.java) &&
                !Serializable::class.java.isAssignableFrom(FundingAmountOperationMode::class.java)
            ) {
                throw UnsupportedOperationException("${FundingAmountOperationMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            val operationMode =
                bundle.get("operationMode") as FundingAmountOperationMode?
                    ?: throw IllegalArgumentException("Argument \"operationMode\" is marked as non-null but was passed a null value.")
            return FundingAmountFragmentArgs(amountLimitState, operationMode)
        }
    }
}
