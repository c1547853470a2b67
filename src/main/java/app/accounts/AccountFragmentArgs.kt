/*
 * Builds navigation arguments for the account screen from a Bundle. A missing key falls back to an
 * empty id or false, but an accountId key that is present and null throws
 * IllegalArgumentException.
 */
package app.accounts

import android.os.Bundle
import androidx.navigation.NavArgs

data class AccountFragmentArgs(
  val accountId: String = "",
  val isDisplayedOnDetail: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccountFragmentArgs {
      // The loader is set before any value is read, so stored values can be resolved with this
      // class's loader.
      bundle.classLoader = AccountFragmentArgs::class.java.classLoader
      return AccountFragmentArgs(
        if (bundle.containsKey("accountId")) {
          bundle.getString("accountId") ?: throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
        } else
                "",
        if (bundle.containsKey("isDisplayedOnDetail")) {
          bundle.getBoolean("isDisplayedOnDetail")
        } else
                false
      )
    }
  }
}
