/*
 * Groups deposit details, an identifier and an InstructionsViewModel into one Parcelable object.
 * The rate, term and principal are kept as strings inside the nested DepositDetailsViewModel. Both
 * nested objects go through writeParcelable, which stores the class name before the object's own
 * fields. The Parcel constructor then reads them back with readNonNullParcelable, passing each
 * type's class loader so that stored name can be resolved.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readNonNullParcelable
import app.support.readNonNullString

data class MaturityViewModel(
        val depositDetails: DepositDetailsViewModel,
        val identifier: String,
        val instructions: InstructionsViewModel
) : Parcelable, InstructionRow {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Field order here is details, identifier, instructions, and the Parcel constructor reads them
    // in that order.
    dest.writeParcelable(depositDetails, 0)
    dest.writeString(identifier)
    dest.writeParcelable(instructions, 0)
  }

  /**
   * Each nested read gets its own type's class loader so the class name recorded by
   * writeParcelable can be loaded.
   */
  constructor(source: Parcel) : this(
          source.readNonNullParcelable<DepositDetailsViewModel>(DepositDetailsViewModel::class.java.classLoader),
          source.readNonNullString(),
          source.readNonNullParcelable<InstructionsViewModel>(InstructionsViewModel::class.java.classLoader)
  )

  /**
   * Writes rate, term and principal as three strings, and its constructor reads them back in the
   * same order.
   */
  data class DepositDetailsViewModel(
          val rate: String,
          val term: String,
          val principal: String
  ) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(rate)
      dest.writeString(term)
      dest.writeString(principal)
    }

    constructor(source: Parcel) : this(
            source.readNonNullString(),
            source.readNonNullString(),
            source.readNonNullString()
    )

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<DepositDetailsViewModel> = object : Parcelable.Creator<DepositDetailsViewModel> {
        override fun createFromParcel(source: Parcel): DepositDetailsViewModel = DepositDetailsViewModel(source)
        override fun newArray(size: Int): Array<DepositDetailsViewModel?> = arrayOfNulls(size)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MaturityViewModel> = object : Parcelable.Creator<MaturityViewModel> {
      override fun createFromParcel(source: Parcel): MaturityViewModel = MaturityViewModel(source)
      override fun newArray(size: Int): Array<MaturityViewModel?> = arrayOfNulls(size)
    }
  }
}
