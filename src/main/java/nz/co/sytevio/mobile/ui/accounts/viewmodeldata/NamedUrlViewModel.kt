/*
 * Holds a display order, display text and a link, parsing the link string into java.net.URL when
 * the object is built. A malformed string therefore throws MalformedURLException from the
 * constructor. Parcelling writes the URL back out as its string, and the private Parcel
 * constructor passes it through the primary constructor, which parses it again. Because this is
 * not a data class, equals and hashCode are written out by hand over the same three fields.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import java.net.URL

// describeContents comes from the KParcelable default
class NamedUrlViewModel(
  val displayOrder: Int,
  val displayText: String,
  url: String
) : KParcelable {

  /**
   * The property shadows the constructor parameter of the same name, so url is a URL everywhere
   * after construction.
   */
  val url = URL(url)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as NamedUrlViewModel

    if (displayOrder != other.displayOrder) return false
    if (displayText != other.displayText) return false
    if (url != other.url) return false

    return true
  }

  /**
   * Combines the same three fields that equals compares, using a multiplier of 31, so equal
   * objects always hash the same.
   */
  override fun hashCode(): Int {
    var result = displayOrder
    result = 31 * result + displayText.hashCode()
    result = 31 * result + url.hashCode()
    return result
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      writeInt(displayOrder)
      writeString(displayText)
      writeString(url.toString())
    }
  }

  /**
   * displayOrder is left out of this text even though equals compares it.
   */
  override fun toString(): String {
    return "NamedUrlViewModel(displayText='$displayText', url=$url)"
  }

  /**
   * Reads in writeToParcel order: the int, then the two strings.
   */
  private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readNonNullString(), parcel.readNonNullString())

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<NamedUrlViewModel> {
      override fun newArray(size: Int) = arrayOfNulls<NamedUrlViewModel?>(size)
      override fun createFromParcel(source: Parcel) = NamedUrlViewModel(source)
    }
  }
}
