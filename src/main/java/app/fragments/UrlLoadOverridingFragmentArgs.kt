/*
 * Holds a fragment's navigation arguments and rebuilds them from a Bundle: a launch URL that must
 * be present and non-null, plus whitelist and blacklist URL arrays whose keys must be present but
 * whose values may be null.
 */
package app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class UrlLoadOverridingFragmentArgs(
    val extraLaunceUrl: String,
    val extraWhiteListUrls: Array<String>?,
    val extraBlacklistUrls: Array<String>?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UrlLoadOverridingFragmentArgs {
      // The class loader is set before reading so the bundle unparcels its values with this
      // class's loader.
      bundle.classLoader = UrlLoadOverridingFragmentArgs::class.java.classLoader
      val __extraLaunceUrl : String?
      if (bundle.containsKey("extraLaunceUrl")) {
        __extraLaunceUrl = bundle.getString("extraLaunceUrl")
        if (__extraLaunceUrl == null) {
          throw IllegalArgumentException("Argument \"extraLaunceUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"extraLaunceUrl\" is missing and does not have an android:defaultValue")
      }
      val __extraWhiteListUrls : Array<String>?
      if (bundle.containsKey("extraWhiteListUrls")) {
        __extraWhiteListUrls = bundle.getStringArray("extraWhiteListUrls")
      } else {
        throw IllegalArgumentException("Required argument \"extraWhiteListUrls\" is missing and does not have an android:defaultValue")
      }
      val __extraBlacklistUrls : Array<String>?
      if (bundle.containsKey("extraBlacklistUrls")) {
        __extraBlacklistUrls = bundle.getStringArray("extraBlacklistUrls")
      } else {
        throw IllegalArgumentException("Required argument \"extraBlacklistUrls\" is missing and does not have an android:defaultValue")
      }
      return UrlLoadOverridingFragmentArgs(__extraLaunceUrl, __extraWhiteListUrls, __extraBlacklistUrls)
    }
  }
}
