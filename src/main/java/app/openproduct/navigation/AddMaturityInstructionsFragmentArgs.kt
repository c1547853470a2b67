/*
 * Rebuilds the maturity-instructions screen arguments from a navigation Bundle. fromBundle reads
 * the four keys that ShowMaturityDetailsScreen in OpenProductDirections writes, and every key is
 * required. A missing key, or a null productIdentifier or ratesKey, throws
 * IllegalArgumentException. Only instructionsViewModel may hold null.
 */
package app.openproduct.navigation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import app.navigation.e_2

data class AddMaturityInstructionsFragmentArgs(
    val productIdentifier: String,
    val amount: Float,
    val ratesKey: String,
    val instructionsViewModel: InstructionsViewModel?
) : e_2 {

    companion object AddMaturityInstructionsArgsFactory {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AddMaturityInstructionsFragmentArgs {
            // Sets the class loader before any read so the Bundle can unmarshal app-defined
            // Parcelable or Serializable values such as InstructionsViewModel.
            bundle.setClassLoader(AddMaturityInstructionsFragmentArgs::class.java.classLoader)
            val productIdentifier: String
            if (bundle.containsKey("productIdentifier")) {
                productIdentifier = bundle.getString("productIdentifier")
                        ?: throw IllegalArgumentException("Argument \"productIdentifier\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"productIdentifier\" is missing and does not have an android:defaultValue")
            }
            val amount: Float
            if (bundle.containsKey("amount")) {
                // Bundle.getFloat returns 0f when the key holds a non-float value, so a value
                // stored with putDouble would read as 0f here without throwing.
                amount = bundle.getFloat("amount")
            } else {
                throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
            }
            val ratesKey: String
            if (bundle.containsKey("ratesKey")) {
                ratesKey = bundle.getString("ratesKey")
                        ?: throw IllegalArgumentException("Argument \"ratesKey\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"ratesKey\" is missing and does not have an android:defaultValue")
            }
            val instructionsViewModel: InstructionsViewModel?
            if (bundle.containsKey("instructionsViewModel")) {
                // The check looks at the declared class, not the stored value, so it always gives
                // the same answer for a build; it throws only if InstructionsViewModel implements
                // neither interface.
                if (Parcelable::class.java.isAssignableFrom(InstructionsViewModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(InstructionsViewModel::class.java)) {
                    // The nullable cast lets a key stored with a null value through, giving a null
                    // instructionsViewModel; a stored value of another type would fail with
                    // ClassCastException.
                    instructionsViewModel = bundle.get("instructionsViewModel") as InstructionsViewModel?
                } else {
                    throw UnsupportedOperationException(InstructionsViewModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"instructionsViewModel\" is missing and does not have an android:defaultValue")
            }
            return AddMaturityInstructionsFragmentArgs(productIdentifier, amount, ratesKey, instructionsViewModel)
        }
    }
}
