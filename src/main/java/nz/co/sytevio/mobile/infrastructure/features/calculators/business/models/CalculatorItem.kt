/*
 * Holds a parcelable calculator entry: a title, an optional body and icon key, and the
 * CalculatorAction it triggers. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them: title, body, iconKey, then action. The nested action is parcelled
 * through its own CREATOR, using CalculatorAction's class loader to restore it. Equality and
 * hashing cover all four fields.
 */
package nz.co.sytevio.mobile.infrastructure.features.calculators.business.models

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullParcelable
import app.support.readNonNullString

class CalculatorItem(
    val title: String,
    val body: String?,
    val iconKey: String?,
    val action: CalculatorAction
) : Parcelable {

    /**
     * Title and action are read with the non-null helpers, while body and iconKey use plain
     * readString so a null value survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readNonNullString(),
        body = parcel.readString(),
        iconKey = parcel.readString(),
        action = parcel.readNonNullParcelable(CalculatorAction::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(iconKey)
        // writeParcelable also records the action's class name, which is why the reader supplies
        // CalculatorAction's class loader.
        parcel.writeParcelable(action, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalculatorItem> {
        override fun createFromParcel(parcel: Parcel): CalculatorItem {
            return CalculatorItem(parcel)
        }

        override fun newArray(size: Int): Array<CalculatorItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalculatorItem) return false

        if (title != other.title) return false
        if (body != other.body) return false
        if (iconKey != other.iconKey) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null body adds 0, so two items that differ only in a null versus empty body can still
        // hash differently.
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (iconKey?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalculatorItem(title=$title, body=$body, iconKey=$iconKey, action=$action)"
    }
}
