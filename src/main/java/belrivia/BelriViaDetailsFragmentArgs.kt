/*
 * Rebuilds the navigation arguments for the BelriVia details screen from a Bundle. fromBundle
 * reads three keys. It falls back to a default for the optional one and throws for a required one
 * that is missing or null. It then passes the values to the data class constructor.
 */
package belrivia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsAnalyticsEvents
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus

data class BelriViaDetailsFragmentArgs(
	val analyticsEvents: BelriViaDetailsAnalyticsEvents,
	val previousChoice: BelriViaResidentStatus,
	val showWarning: Boolean = true
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): BelriViaDetailsFragmentArgs {
			// Sets the bundle's class loader to this class's loader, so that bundle.get can
			// unmarshal Parcelable or Serializable values of app classes.
			bundle.classLoader = BelriViaDetailsFragmentArgs::class.java.classLoader
			val __showWarning : Boolean
			// showWarning is optional: an absent key yields true, which matches the constructor
			// default.
			if (bundle.containsKey("showWarning")) {
				__showWarning = bundle.getBoolean("showWarning")
			} else {
				__showWarning = true
			}
			val __analyticsEvents : BelriViaDetailsAnalyticsEvents?
			if (bundle.containsKey("analyticsEvents")) {
				// The check depends only on the declared type, so it gives the same answer on
				// every call. A type that implements neither interface makes every bundle with
				// this key throw.
				if (Parcelable::class.java.isAssignableFrom(BelriViaDetailsAnalyticsEvents::class.java) ||
						Serializable::class.java.isAssignableFrom(BelriViaDetailsAnalyticsEvents::class.java)) {
					__analyticsEvents = bundle.get("analyticsEvents") as BelriViaDetailsAnalyticsEvents?
				} else {
					throw UnsupportedOperationException(BelriViaDetailsAnalyticsEvents::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
				// A key that is present with a null value is rejected just like a missing key, so
				// analyticsEvents is never null after this point.
				if (__analyticsEvents == null) {
					throw IllegalArgumentException("Argument \"analyticsEvents\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"analyticsEvents\" is missing and does not have an android:defaultValue")
			}
			val __previousChoice : BelriViaResidentStatus?
			if (bundle.containsKey("previousChoice")) {
				if (Parcelable::class.java.isAssignableFrom(BelriViaResidentStatus::class.java) ||
						Serializable::class.java.isAssignableFrom(BelriViaResidentStatus::class.java)) {
					__previousChoice = bundle.get("previousChoice") as BelriViaResidentStatus?
				} else {
					throw UnsupportedOperationException(BelriViaResidentStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
				if (__previousChoice == null) {
					throw IllegalArgumentException("Argument \"previousChoice\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"previousChoice\" is missing and does not have an android:defaultValue")
			}
			// Arguments are passed by position, so their order must follow the constructor
			// (analyticsEvents, previousChoice, showWarning), not the order they were read in.
			return BelriViaDetailsFragmentArgs(__analyticsEvents, __previousChoice, __showWarning)
		}
	}
}
