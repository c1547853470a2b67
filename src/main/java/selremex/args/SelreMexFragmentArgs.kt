/*
 * Rebuilds a navigation argument holder from a Bundle. It requires a non-null
 * SelreMexViewModelData stored under the key "bundle" and throws otherwise.
 */
package selremex.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

data class SelreMexFragmentArgs(val bundle: SelreMexViewModelData) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelreMexFragmentArgs {
            // Sets this class's loader on the bundle so the stored object can be read back as
            // SelreMexViewModelData.
            bundle.classLoader = SelreMexFragmentArgs::class.java.classLoader
            val __bundle : SelreMexViewModelData?
            if (bundle.containsKey("bundle")) {
                // The check is on the class, not the stored value. If the class were neither
                // Parcelable nor Serializable, every call with the key present would throw
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(SelreMexViewModelData::class.java) || Serializable::class.java.isAssignableFrom(SelreMexViewModelData::class.java)) {
                    __bundle = bundle.get("bundle") as SelreMexViewModelData?
                } else {
                    throw UnsupportedOperationException(SelreMexViewModelData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, both
                // with IllegalArgumentException.
                if (__bundle == null) {
                    throw IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue")
            }
            return SelreMexFragmentArgs(__bundle)
        }
    }
}
