/*
 * Wraps a single InstructionsViewModel so it can be passed around as a Parcelable row. The
 * companion object is itself named CREATOR and implements Parcelable.Creator, so Kotlin exposes it
 * as the static CREATOR field that Android looks up.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readNonNullParcelable

data class NewMaturityDetailsViewModel(val instructions: InstructionsViewModel
) : InstructionRow, Parcelable {

  constructor(parcel: Parcel) : this(
          parcel.readNonNullParcelable<InstructionsViewModel>(InstructionsViewModel::class.java.classLoader))

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The nested object is written with its class name, which the Parcel constructor resolves
    // using InstructionsViewModel's class loader.
    parcel.writeParcelable(instructions, flags)
  }

  companion object CREATOR : Parcelable.Creator<NewMaturityDetailsViewModel> {
    override fun createFromParcel(parcel: Parcel) = NewMaturityDetailsViewModel(parcel)
    override fun newArray(size: Int): Array<NewMaturityDetailsViewModel?> {
      return arrayOfNulls(size)
    }
  }

}
