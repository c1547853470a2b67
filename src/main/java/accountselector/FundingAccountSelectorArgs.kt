package accountselector

import android.os.Bundle
import androidx.navigation.NavArgs
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

/**
 * Navigation arguments of the funding account selector: the required "config" the opening action puts in.
 */
data class FundingAccountSelectorArgs(val config: AccountSelectorConfig) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FundingAccountSelectorArgs {
            bundle.classLoader = FundingAccountSelectorArgs::class.java.classLoader
            val config = bundle.get("config") as AccountSelectorConfig?
                ?: throw IllegalArgumentException("Required argument \"config\" is missing or null")
            return FundingAccountSelectorArgs(config)
        }
    }
}
