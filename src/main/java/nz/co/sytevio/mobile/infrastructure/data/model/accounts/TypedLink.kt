/*
 * A link with a display order, display text, URL and type string, whose fields @SerializedName
 * maps to JSON keys. TransactionDetail writes it inline in its Parcel. writeToParcel and
 * CREATOR.createFromParcel handle the four fields in the same order.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TypedLink(

        @SerializedName("DisplayOrder")
        var displayOrder: Int? = 0,

        @SerializedName("DisplayText")
        @JvmField var displayText: String? = null,

        @SerializedName("Url")
        var url: String? = null,

        @SerializedName("Type")
        @JvmField var type: String? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nullable Int takes a presence flag and then the value. So null writes 0, and a
        // displayOrder of 3 writes 1,3.
        if (displayOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.displayOrder!!)
        }
        dest.writeString(this.displayText)
        dest.writeString(this.url)
        dest.writeString(this.type)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TypedLink> = object : Parcelable.Creator<TypedLink> {
            override fun createFromParcel(source: Parcel): TypedLink {
                // A leading 0 yields a null displayOrder, and any other flag reads the next int.
                // The three strings then follow in written order.
                return TypedLink(
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<TypedLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
