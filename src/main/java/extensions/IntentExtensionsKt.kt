/*
 * Reads required Intent extras, throwing IllegalArgumentException when the key is absent or maps
 * to null instead of returning null. The two Parcelable readers take the expected type from the
 * call site's type argument.
 */
package extensions

import android.content.Intent
import android.os.Parcelable

inline fun <T : Parcelable> Intent.getParcelableArrayListOrThrow(key: String?): java.util.ArrayList<T> {
    return this.getParcelableArrayListExtra<T>(key)
        ?: throw IllegalArgumentException("There is either no mapping for the provided key or a null value is explicitly associated with the key")
}

inline fun <T : Parcelable> Intent.getParcelableOrThrow(key: String?): T {
    return this.getParcelableExtra<T>(key)
        ?: throw IllegalArgumentException("There is either no mapping for the provided key or a null value is explicitly associated with the key")
}

fun Intent.getStringOrThrow(key: String?): String {
    return this.getStringExtra(key)
        ?: throw IllegalArgumentException("There is either no mapping for the provided key or a null value is explicitly associated with the key")
}
