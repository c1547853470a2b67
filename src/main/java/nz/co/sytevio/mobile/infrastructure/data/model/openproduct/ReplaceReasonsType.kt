/*
 * Lists the reasons for a replacement, which Gson reads and writes as "Damaged", "Lost" and
 * "Stolen". For a Parcel, each constant is stored by its Kotlin name and rebuilt with valueOf.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.openproduct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class ReplaceReasonsType: Parcelable {
    @SerializedName("Damaged")
    DAMAGED,
    @SerializedName("Lost")
    LOST,
    @SerializedName("Stolen")
    STOLEN;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This writes the constant's Kotlin name, such as "LOST", not its JSON name "Lost",
        // because valueOf in CREATOR matches the Kotlin name.
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ReplaceReasonsType> {
        /**
         * The !! throws on a null string, and valueOf throws IllegalArgumentException for a name
         * that matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<out ReplaceReasonsType?> = arrayOfNulls(size)
    }
}
