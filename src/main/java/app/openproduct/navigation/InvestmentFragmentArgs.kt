/*
 * Rebuilds the investment screen arguments from a navigation Bundle, using the keys
 * ShowInvestmentScreen in OpenProductDirections writes. productIdentifier is optional: an absent
 * key gives "", but a key present with null throws. investmentModelData is required as a key,
 * though its value may be null. The constructor takes the fields in the reverse of the order they
 * are read.
 */
package app.openproduct.navigation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import app.navigation.e_2

data class InvestmentFragmentArgs(
    val investmentModelData: InvestmentViewModelData?,
    val productIdentifier: String
) : e_2 {

    companion object InvestmentFragmentArgsFactory {

        @JvmStatic
        fun fromBundle(bundle: Bundle): InvestmentFragmentArgs {
            bundle.setClassLoader(InvestmentFragmentArgs::class.java.classLoader)
            val productIdentifier: String
            if (bundle.containsKey("productIdentifier")) {
                productIdentifier = bundle.getString("productIdentifier")
                        ?: throw IllegalArgumentException("Argument \"productIdentifier\" is marked as non-null but was passed a null value.")
            } else {
                // Optional argument: defaults to an empty identifier
                productIdentifier = ""
            }
            val investmentModelData: InvestmentViewModelData?
            if (bundle.containsKey("investmentModelData")) {
                // The check tests the declared type only; a type implementing neither Parcelable
                // nor Serializable throws UnsupportedOperationException even when the key is
                // present.
                if (Parcelable::class.java.isAssignableFrom(InvestmentViewModelData::class.java) ||
                    Serializable::class.java.isAssignableFrom(InvestmentViewModelData::class.java)) {
                    investmentModelData = bundle.get("investmentModelData") as InvestmentViewModelData?
                } else {
                    throw UnsupportedOperationException(InvestmentViewModelData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The key must be present even though the value is nullable, so a caller that
                // means "no data" has to store an explicit null.
                throw IllegalArgumentException("Required argument \"investmentModelData\" is missing and does not have an android:defaultValue")
            }
            return InvestmentFragmentArgs(investmentModelData, productIdentifier)
        }
    }
}
