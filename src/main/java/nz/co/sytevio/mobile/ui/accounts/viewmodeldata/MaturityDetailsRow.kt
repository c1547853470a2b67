/*
 * Defines a closed set of three row kinds for a maturity details list: a labelled text value, a
 * labelled URL, and a header. Because the parent is sealed, a when over a row can cover every kind
 * without an else branch. Only the subclasses implement Parcelable, so each row is written and
 * rebuilt through its own concrete CREATOR. Each label is an Int string resource id, not text, and
 * is resolved wherever the row is displayed.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.base2.InstructionRow
import app.support.readNonNullString

sealed class MaturityDetailsRow : InstructionRow {

  /**
   * Nvp and Url share the same fields and parcel layout, so only the class tells a consumer how to
   * present the value.
   */
  data class Nvp(@StringRes val label: Int, val value: String) : MaturityDetailsRow(), Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the label id first and then the value; the Parcel constructor reads them back in that
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(label)
      dest.writeString(value)
    }

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readNonNullString()
    )

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Nvp> = object : Parcelable.Creator<Nvp> {
        override fun createFromParcel(source: Parcel): Nvp = Nvp(source)
        override fun newArray(size: Int): Array<Nvp?> = arrayOfNulls(size)
      }
    }
  }

  data class Url(@StringRes val label: Int, val value: String) : MaturityDetailsRow(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(label)
      dest.writeString(value)
    }

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readNonNullString()
    )

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Url> = object : Parcelable.Creator<Url> {
        override fun createFromParcel(source: Parcel): Url = Url(source)
        override fun newArray(size: Int): Array<Url?> = arrayOfNulls(size)
      }
    }
  }

  /**
   * A header holds only a label id, so its parcel is a single int.
   */
  data class Header(@StringRes val label: Int) : MaturityDetailsRow(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(label)
    }

    constructor(source: Parcel) : this(
        source.readInt()
    )

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Header> = object : Parcelable.Creator<Header> {
        override fun createFromParcel(source: Parcel): Header = Header(source)
        override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
      }
    }
  }
}
