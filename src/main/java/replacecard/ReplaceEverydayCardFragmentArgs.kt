/*
 * Rebuilds the navigation arguments for the replace everyday card screen from a Bundle. The Bundle
 * holds a single required ReplaceEverydayCardBundle under the key "bundle".
 */
package replacecard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle

data class ReplaceEverydayCardFragmentArgs(
	val bundle: ReplaceEverydayCardBundle
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ReplaceEverydayCardFragmentArgs {
			// Uses this class's loader so that the stored card bundle object can be unmarshalled.
			bundle.classLoader = ReplaceEverydayCardFragmentArgs::class.java.classLoader
			val __bundle : ReplaceEverydayCardBundle?
			if (bundle.containsKey("bundle")) {
				if (Parcelable::class.java.isAssignableFrom(ReplaceEverydayCardBundle::class.java) ||
						Serializable::class.java.isAssignableFrom(ReplaceEverydayCardBundle::class.java)) {
					__bundle = bundle.get("bundle") as ReplaceEverydayCardBundle?
				} else {
					throw UnsupportedOperationException(ReplaceEverydayCardBundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
				// A missing key and a null value both throw IllegalArgumentException, so the
				// returned args never hold null.
				if (__bundle == null) {
					throw IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue")
			}
			return ReplaceEverydayCardFragmentArgs(__bundle)
		}
	}
}
