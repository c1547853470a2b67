/*
 * Holds the amount and the chosen interest frequency and rate for an investment, and makes them
 * Parcelable. The Parcel constructor reads the fields in the order writeToParcel writes them:
 * amount, frequency, then rate. CREATOR rebuilds instances through that constructor.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData.InterestFrequencyItemViewModel
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData.RatesItemViewModel

/**
 * Every field defaults to null, so an instance with no arguments is valid. chosenInterestRate is a
 * var and can be replaced after construction.
 */
data class InvestmentViewModelData(
  val amount: Double? = null,
  private val chosenInterestFrequency: InterestFrequencyItemViewModel? = null,
  var chosenInterestRate: RatesItemViewModel? = null
) : Parcelable {

  /**
   * If a null amount was written, readValue returns null and the safe cast keeps it null.
   */
  constructor(parcel: Parcel) : this(
      amount = parcel.readValue(Double::class.java.classLoader) as? Double,
      chosenInterestFrequency = parcel.readParcelable(
          InterestFrequencyItemViewModel::class.java.classLoader
      ),
      chosenInterestRate = parcel.readParcelable(
          RatesItemViewModel::class.java.classLoader
      )
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeValue is used because amount can be null, and writeDouble cannot store null.
    parcel.writeValue(amount)
    parcel.writeParcelable(chosenInterestFrequency, flags)
    parcel.writeParcelable(chosenInterestRate, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android finds the creator through a static field named CREATOR, which naming the companion
   * this way provides.
   */
  companion object CREATOR : Parcelable.Creator<InvestmentViewModelData> {
    override fun createFromParcel(parcel: Parcel): InvestmentViewModelData {
      return InvestmentViewModelData(parcel)
    }

    override fun newArray(size: Int): Array<InvestmentViewModelData?> {
      return arrayOfNulls(size)
    }
  }
}
