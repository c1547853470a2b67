/*
 * Reads the calculators screen's argument out of a Bundle. fromBundle looks for the
 * calculatorDetailBundle key written by CalculatorItemClickActions and wraps the value, or null,
 * in this data class.
 */
package ui.calculators.navigation

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import nz.co.sytevio.mobile.ui.calculators.bundles.CalculatorDetails
import app.navigation.e_2

data class CalculatorsFragmentArgs(
  val calculatorDetailBundle: CalculatorDetails? = null
) : e_2 {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CalculatorsFragmentArgs {
      // The class loader is set so that app classes stored in the bundle can be unmarshalled.
      bundle.classLoader = CalculatorsFragmentArgs::class.java.classLoader
      val __calculatorDetails : CalculatorDetails?
      if (bundle.containsKey("calculatorDetailBundle")) {
        // The type check applies only when the key is present. It throws even if the stored value
        // is null.
        if (Parcelable::class.java.isAssignableFrom(CalculatorDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(CalculatorDetails::class.java)) {
          // The nullable cast lets a stored null pass. A stored value of another type throws
          // ClassCastException.
          __calculatorDetails = bundle.get("calculatorDetailBundle") as CalculatorDetails?
        } else {
          throw
              UnsupportedOperationException(CalculatorDetails::class.java.name
                  + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key gives null, the same as the constructor default.
        __calculatorDetails = null
      }
      return CalculatorsFragmentArgs(__calculatorDetails)
    }
  }
}
