/*
 * Holds a parcelable key and value pair describing a calculator action. The key is written as its
 * enum constant's name and read back through parseKey, which matches on name; a null name becomes
 * Unknown. Equality and hashing use both fields.
 */
package nz.co.sytevio.mobile.infrastructure.features.calculators.business.models

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString

class CalculatorAction(
    val key: CalculatorActionKey,
    val value: String
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, key then value; only a null key string falls
     * back to Unknown.
     */
    constructor(parcel: Parcel) : this(
        key = CalculatorActionKey.parseKey(parcel.readString()) ?: CalculatorActionKey.Unknown,
        value = parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The constant's name is written, not its key property, because parseKey looks constants
        // up by name.
        parcel.writeString(key.name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery finds this companion through the CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<CalculatorAction> {
        override fun createFromParcel(parcel: Parcel): CalculatorAction {
            return CalculatorAction(parcel)
        }

        override fun newArray(size: Int): Array<CalculatorAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalculatorAction) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Combines the two hashes with the multiplier 31, so objects equal under equals() always
        // hash alike.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalculatorAction(key=$key, value=$value)"
    }
}
