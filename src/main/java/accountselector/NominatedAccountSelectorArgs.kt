package accountselector

import android.os.Bundle
import androidx.navigation.NavArgs
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

/**
 * Navigation arguments of the nominated account selector: the required "config" the opening action puts in.
 */
data class NominatedAccountSelectorArgs(val config: AccountSelectorConfig) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NominatedAccountSelectorArgs {
            bundle.classLoader = NominatedAccountSelectorArgs::class.java.classLoader
            val config = bundle.get("config") as AccountSelectorConfig?
                ?: throw IllegalArgumentException("Required argument \"config\" is missing or null")
            return NominatedAccountSelectorArgs(config)
        }
    }
}
