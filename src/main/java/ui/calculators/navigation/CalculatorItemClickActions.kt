/*
 * Builds the navigation action for a calculator item click. create wraps an optional
 * CalculatorDetails in a private data class implementing m_2. Its e() packs the details into a
 * Bundle and its f() returns R.id.calculator_item_click.
 */
package ui.calculators.navigation

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.calculators.bundles.CalculatorDetails
import app.navigation.m_2

class CalculatorItemClickActions {

  companion object {
    fun create(calculatorDetailBundle: CalculatorDetails?): m_2 =
        CalculatorItemClick(calculatorDetailBundle)
  }

  /**
   * As a data class, two actions with equal details are equal.
   */
  private data class CalculatorItemClick(
    val calculatorDetailBundle: CalculatorDetails? = null
  ) : m_2 {
    private val clickId: Int = R.id.calculator_item_click

    // Navigation arguments
    override fun e(): Bundle {
      val result = Bundle()
      // The branch depends on the declared type of CalculatorDetails, not on the value, so a null
      // value is still stored under the key. If the type is neither Parcelable nor Serializable,
      // the Bundle comes back empty.
      if (Parcelable::class.java.isAssignableFrom(CalculatorDetails::class.java)) {
        // This key must match the one CalculatorsFragmentArgs.fromBundle reads.
        result.putParcelable("calculatorDetailBundle", this.calculatorDetailBundle as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(CalculatorDetails::class.java)) {
        result.putSerializable("calculatorDetailBundle", this.calculatorDetailBundle as Serializable?)
      }
      return result
    }

    // Navigation action id
    override fun f(): Int = clickId
  }
}
