/*
 * Wraps Parcel reads that Android types as nullable, turning a null into an IllegalStateException
 * with a message through checkNotNull. The boolean and enum helpers store their values as ints, so
 * reads and writes must use the same encoding and order.
 */
package app.support

import android.os.Parcel
import android.os.Parcelable

fun Parcel.readStringArrayList(): ArrayList<String> = checkNotNull(createStringArrayList()) {
    "Cannot read empty string array from Parcel!"
}

fun <T> Parcel.readTypedArrayList(creator: Parcelable.Creator<T>): ArrayList<T> = checkNotNull(createTypedArrayList(creator)) {
    "Cannot create null typed array list from Parcel!"
}

fun <T : Parcelable> Parcel.readNonNullParcelable(loader: ClassLoader?): T = checkNotNull(readParcelable(loader)) {
    "Cannot read null Parcelable from Parcel!"
}

fun Parcel.readNonNullString(): String = checkNotNull(readString()) {
    "Cannot read null string value from Parcel!"
}

fun Parcel.readStringArray(): Array<String> = checkNotNull(createStringArray()) {
    "Cannot create null string array from Parcel!"
}

/**
 * Any non-zero int reads as true, so this pairs with writeBooleanValue's 1 and 0.
 */
fun Parcel.readBooleanValue(): Boolean = readInt() != 0

fun Parcel.writeBooleanValue(value: Boolean) = writeInt(if (value) 1 else 0)

/**
 * A null enum is written as -1 and any other value as its ordinal, so a reader must map -1 back to
 * null. Reordering the enum constants changes what stored ordinals mean.
 */
fun <T : Enum<T>> Parcel.writeEnum(value: T?) = writeInt(value?.ordinal ?: -1)
