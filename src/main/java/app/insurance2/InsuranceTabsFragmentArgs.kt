/*
 * Typed navigation arguments that hold one required InsuranceDetailsBundle. fromBundle reads it
 * from the "bundle" key. It throws instead of returning when the key is missing, the value is
 * null, or the type is neither Parcelable nor Serializable. equals, hashCode and toString depend
 * only on that value.
 */
package app.insurance2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.ui.insurance.bundles.InsuranceDetailsBundle

public class InsuranceTabsFragmentArgs(
  public val bundle: InsuranceDetailsBundle
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InsuranceTabsFragmentArgs {
      // Sets the class loader so the Bundle can rebuild the stored object with this app's classes.
      bundle.setClassLoader(InsuranceTabsFragmentArgs::class.java.classLoader)
      val __bundle : InsuranceDetailsBundle?
      if (bundle.containsKey("bundle")) {
        // The check is made on the declared class, not on the stored value.
        if (Parcelable::class.java.isAssignableFrom(InsuranceDetailsBundle::class.java) ||
            Serializable::class.java.isAssignableFrom(InsuranceDetailsBundle::class.java)) {
          __bundle = bundle.get("bundle") as InsuranceDetailsBundle?
        } else {
          throw UnsupportedOperationException(InsuranceDetailsBundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is rejected just like a missing key, because the
        // argument is non-null.
        if (__bundle == null) {
          throw IllegalArgumentException("Argument \"bundle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bundle\" is missing and does not have an android:defaultValue")
      }
      return InsuranceTabsFragmentArgs(__bundle)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InsuranceTabsFragmentArgs) return false
    if (bundle != other.bundle) return false
    return true
  }

  override fun hashCode(): Int {
    return bundle.hashCode()
  }

  override fun toString(): String {
    return "InsuranceTabsFragmentArgs(" +
            "bundle=$bundle" +
            ")"
  }
}
