/*
 * Describes the rate choices as a tree. The top holds a list of options, and each option pairs one
 * interest frequency with its list of rates. Every level is Parcelable and nests the next through
 * typed lists or writeParcelable. In RatesItemViewModel, isSelected lives outside the constructor.
 * It is parcelled after the three strings, and InterestRateViewHolder reads it to show the tick.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readBooleanValue as readBool
import app.support.readNonNullParcelable
import app.support.readNonNullString
import app.support.readTypedArrayList
import app.support.writeBooleanValue as writeBool

data class TDInterestRatesViewModelData(
  val options: List<OptionsItemViewModel>
) : InstructionRow, Parcelable {

  /**
   * Must mirror writeTypedList in writeToParcel. Options come back in the order they were written.
   */
  constructor(parcel: Parcel) : this(
      parcel.readTypedArrayList(OptionsItemViewModel.CREATOR)
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeTypedList writes the count and then each item without its class name, so reading needs
    // the element CREATOR.
    parcel.writeTypedList(options)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<TDInterestRatesViewModelData> {
    override fun createFromParcel(parcel: Parcel): TDInterestRatesViewModelData {
      return TDInterestRatesViewModelData(parcel)
    }

    override fun newArray(size: Int): Array<TDInterestRatesViewModelData?> {
      return arrayOfNulls(size)
    }
  }

  data class OptionsItemViewModel(
    val rates: List<RatesItemViewModel>,
    val interestFrequency: InterestFrequencyItemViewModel
  ) : Parcelable {

    /**
     * Rates are read first, then the frequency, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readTypedArrayList(RatesItemViewModel.CREATOR),
        parcel.readNonNullParcelable(InterestFrequencyItemViewModel::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeTypedList(rates)
      parcel.writeParcelable(interestFrequency, flags)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionsItemViewModel> {
      override fun createFromParcel(parcel: Parcel): OptionsItemViewModel {
        return OptionsItemViewModel(parcel)
      }

      override fun newArray(size: Int): Array<OptionsItemViewModel?> {
        return arrayOfNulls(size)
      }
    }
  }

  data class RatesItemViewModel(
    val rate: String,
    val term: String,
    val key: String
  ) : Parcelable {

    /**
     * Because isSelected is declared in the body, data-class equals, hashCode, toString and copy
     * ignore it. Two items that differ only in selection compare equal, and copy() returns an item
     * with isSelected false.
     */
    var isSelected = false

    constructor(parcel: Parcel) : this(
        parcel.readNonNullString(),
        parcel.readNonNullString(),
        parcel.readNonNullString()
    ) {
      // Read after the three strings, because writeToParcel writes it last.
      isSelected = parcel.readBool()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(rate)
      parcel.writeString(term)
      parcel.writeString(key)
      parcel.writeBool(isSelected)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<RatesItemViewModel> {
      override fun createFromParcel(parcel: Parcel): RatesItemViewModel {
        return RatesItemViewModel(parcel)
      }

      override fun newArray(size: Int): Array<RatesItemViewModel?> {
        return arrayOfNulls(size)
      }
    }

  }

  /**
   * Both key and label are non-null strings. They are read back in the order they were written.
   */
  data class InterestFrequencyItemViewModel(
    val key: String,
    val label: String
  ) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readNonNullString(),
        parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(key)
      parcel.writeString(label)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<InterestFrequencyItemViewModel> {
      override fun createFromParcel(parcel: Parcel): InterestFrequencyItemViewModel {
        return InterestFrequencyItemViewModel(parcel)
      }

      override fun newArray(size: Int): Array<InterestFrequencyItemViewModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}
