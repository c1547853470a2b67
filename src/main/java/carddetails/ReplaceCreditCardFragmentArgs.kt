/*
 * Rebuilds the fragment's navigation argument from a Bundle. fromBundle needs a non-null
 * ReplaceCreditCardBundle under the key "bundle" and throws IllegalArgumentException when the key
 * is missing or holds null.
 */
package carddetails

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import app.navigation.e_2

data class ReplaceCreditCardFragmentArgs(val bundle: ReplaceCreditCardBundle) : e_2 {
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReplaceCreditCardFragmentArgs {
            // The class loader is set so the stored Parcelable or Serializable value can be read
            // back with this app's classes.
            bundle.setClassLoader(ReplaceCreditCardFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("bundle")) {
                throw IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue")
            } else {
                val bundleClass = ReplaceCreditCardBundle::class.java
                // The check uses the declared type, so its result is the same for every call. If
                // it fails, every call throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(bundleClass) || Serializable::class.java.isAssignableFrom(bundleClass)) {
                    val creditCardBundle = bundle.get("bundle") as ReplaceCreditCardBundle?
                        ?: throw IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value.")
                    return ReplaceCreditCardFragmentArgs(creditCardBundle)
                } else {
                    throw UnsupportedOperationException(bundleClass.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }
    }
}
