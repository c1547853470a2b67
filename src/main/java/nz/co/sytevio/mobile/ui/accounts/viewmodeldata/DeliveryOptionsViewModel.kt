/*
 * Carries an account identifier and its list of delivery options across Android components as one
 * Parcelable object. Writing the outer object also writes each option through the option's own
 * writeToParcel. Reading it back runs the options through Option.CREATOR, which readTypedArrayList
 * receives from the secondary constructor. Each writeToParcel and the matching Parcel constructor
 * must keep the same field order, or values land in the wrong fields.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readNonNullString
import app.support.readTypedArrayList

data class DeliveryOptionsViewModel(

        val accountIdentifier: String,
        val options: ArrayList<Option>

) : InstructionRow, Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(accountIdentifier)
    dest.writeTypedList(options)
  }

  /**
   * Reads the identifier, then the typed list, mirroring writeToParcel; Option.CREATOR rebuilds
   * each list element.
   */
  constructor(source: Parcel) : this(
          source.readNonNullString(),
          source.readTypedArrayList(Option.CREATOR)
  )

  data class Option(
          val dialogMessage: String?,
          val inlineMessage: String?,
          val name: String,
          var subtitle: String?,
          var isSelected: Boolean = false,
          var isEmptyEmail: Boolean = false

  ) : InstructionRow, Parcelable {

    // The six fields go out in declaration order, and the Parcel constructor reads them back in
    // that same sequence.
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(dialogMessage)
      dest.writeString(inlineMessage)
      dest.writeString(name)
      dest.writeString(subtitle)
      // Booleans travel as ints: true is written as 1, and on reading only 1 becomes true, so a
      // stored 0 yields false.
      dest.writeInt(if (isSelected) 1 else 0)
      dest.writeInt(if (isEmptyEmail) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
        override fun createFromParcel(source: Parcel): Option = Option(source)
        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
      }
    }

    // The nullable strings use readString, while name uses readNonNullString to match its non-null
    // type.
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readNonNullString(),
            source.readString(),
            1 == source.readInt(),
            1 == source.readInt()
    )
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DeliveryOptionsViewModel> = object : Parcelable.Creator<DeliveryOptionsViewModel> {
      override fun createFromParcel(source: Parcel): DeliveryOptionsViewModel = DeliveryOptionsViewModel(source)
      override fun newArray(size: Int): Array<DeliveryOptionsViewModel?> = arrayOfNulls(size)
    }
  }
}
