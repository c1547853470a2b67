/*
 * Rebuilds InterestPaymentFragmentArgs from a navigation Bundle and requires a non-null "state"
 * entry. fromBundle sets the class loader, checks that the key exists, and checks that
 * InterestPaymentState is Parcelable or Serializable. It then reads and casts the value and
 * rejects null before constructing the args.
 */
package app.alvania

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState

data class InterestPaymentFragmentArgs(
  val state: InterestPaymentState
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InterestPaymentFragmentArgs {
      // The class loader is set before any read so the bundle can unparcel the stored
      // InterestPaymentState class.
      bundle.setClassLoader(InterestPaymentFragmentArgs::class.java.classLoader)
      val __state : InterestPaymentState?
      if (bundle.containsKey("state")) {
        // The check runs on the declared class, not on the stored value, so a type that is neither
        // Parcelable nor Serializable fails with UnsupportedOperationException even when the key
        // is present.
        if (Parcelable::class.java.isAssignableFrom(InterestPaymentState::class.java) ||
            Serializable::class.java.isAssignableFrom(InterestPaymentState::class.java)) {
          __state = bundle.get("state") as InterestPaymentState?
        } else {
          throw UnsupportedOperationException(InterestPaymentState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, so the
        // two cases give different IllegalArgumentException messages.
        if (__state == null) {
          throw IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
      }
      return InterestPaymentFragmentArgs(__state)
    }
  }
}
