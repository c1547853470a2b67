/*
 * Rebuilds the fixed home-loan rates screen's arguments from a navigation Bundle, and fails at
 * once when the account to refix is absent.
 */
package loan

import android.os.Bundle
import app.navigation.e_2
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

/**
 * Arguments of the fixed home-loan rates screen: the home-loan account being refixed.
 */
data class FixedHomeLoanRatesFragmentArgs(val account: Account) : e_2 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FixedHomeLoanRatesFragmentArgs {
            // Set before reading so that the serialized Account class can be resolved when the
            // bundle is unparcelled.
            bundle.classLoader = FixedHomeLoanRatesFragmentArgs::class.java.classLoader
            val account = bundle.getSerializable("account") as Account?
                ?: throw IllegalArgumentException("Required argument \"account\" is missing")
            return FixedHomeLoanRatesFragmentArgs(account)
        }
    }
}
