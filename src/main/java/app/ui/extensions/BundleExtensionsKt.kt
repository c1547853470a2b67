/*
 * Reads required values from a Bundle. A missing key or a stored null throws IllegalStateException
 * instead of returning null.
 */
package app.ui.extensions

import android.os.Bundle
import android.os.Parcelable

/**
 * The same message covers both a missing key and a stored null, so a caller cannot tell them apart
 * from the exception.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableArrayListOrThrow(key: String): ArrayList<T> =
    getParcelableArrayList(key) ?: throw IllegalStateException(
        "There is either no mapping for the provided key or a null value " +
            "is explicitly associated with the key"
    )

inline fun <reified T : Parcelable> Bundle.getParcelableOrThrow(key: String): T =
    getParcelable(key) ?: throw IllegalStateException(
        "There is either no mapping for the provided key or a null value" +
            " is explicitly associated with the key"
    )

fun Bundle.getStringOrThrow(key: String): String =
    getString(key) ?: throw IllegalStateException(
        "There is either no mapping for the provided key or a null value " +
            "is explicitly associated with the key"
    )
