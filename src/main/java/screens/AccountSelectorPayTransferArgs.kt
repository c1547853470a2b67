/*
 * Rebuilds the selector's navigation arguments from a Bundle, failing fast when the config is
 * absent or null.
 */
package screens

import android.os.Bundle
import androidx.navigation.NavArgs
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig

/**
 * Arguments of the pay-transfer account selector: the config that the show-funding-options action
 * puts under "config".
 */
data class AccountSelectorPayTransferArgs(val config: AccountSelectorPayTransferConfig) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountSelectorPayTransferArgs {
            // Set before reading so that the Serializable config's class resolves with this app's
            // class loader.
            bundle.setClassLoader(AccountSelectorPayTransferArgs::class.java.classLoader)
            require(bundle.containsKey("config")) { "Required argument \"config\" is missing and does not have an android:defaultValue" }
            // A key that is present but holds null passes the require above and then throws here.
            val config = bundle.getSerializable("config") as AccountSelectorPayTransferConfig?
                ?: throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
            return AccountSelectorPayTransferArgs(config)
        }
    }
}
