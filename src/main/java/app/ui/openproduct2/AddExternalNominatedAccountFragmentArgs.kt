/*
 * Rebuilds a destination's typed argument from the Bundle it was started with: one required
 * AddExternalAccountBundle under the key "bundle". fromBundle checks that the key is present, that
 * the type is supported and that the value is non-null, in that order, and throws on the first
 * check that fails.
 */
package app.ui.openproduct2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle

data class AddExternalNominatedAccountFragmentArgs(
    val bundle: AddExternalAccountBundle
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddExternalNominatedAccountFragmentArgs {
            // The class loader is set first so that app-defined Parcelable values can be
            // unmarshalled when the Bundle is read.
            bundle.classLoader = AddExternalNominatedAccountFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("bundle")) {
                throw IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(AddExternalAccountBundle::class.java) &&
                !Serializable::class.java.isAssignableFrom(AddExternalAccountBundle::class.java)
            ) {
                throw UnsupportedOperationException("${AddExternalAccountBundle::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            val addExternalAccountBundle =
                bundle.get("bundle") as AddExternalAccountBundle?
                    ?: throw IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value.")
            return AddExternalNominatedAccountFragmentArgs(addExternalAccountBundle)
        }
    }
}
