/*
 * Provides the open-product flow's navigation actions as NavDirections objects, each pairing a
 * fixed action ID with a Bundle holding its one argument. Callers use the two companion functions.
 * The concrete direction classes are private, so only the NavDirections interface is visible
 * outside. The private constructor keeps the outer class from being instantiated.
 */
package app.ui.openproduct2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

class OpenProductNavDirections private constructor() {
    /**
     * Being data classes, two directions built from equal arguments compare equal.
     */
    private data class ShowAccountSelectionScreen(
        val config: AccountSelectorConfig
    ) : NavDirections {
        override val actionId = R.id.show_account_selection_screen

        override val arguments: Bundle
            @SuppressWarnings("unchecked")
            get() {
                // A new Bundle is built on every read of arguments, so changes made to a returned
                // Bundle do not carry over to the next read.
                val result = Bundle()
                // Parcelable is tried before Serializable, so a type that implements both is
                // stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(AccountSelectorConfig::class.java)) {
                    result.putParcelable("config", config as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AccountSelectorConfig::class.java)) {
                    result.putSerializable("config", config as Serializable)
                } else {
                    throw UnsupportedOperationException("${AccountSelectorConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ShowExternalAccountsScreen(
        val bundle: AddExternalAccountBundle
    ) : NavDirections {
        override val actionId: Int = R.id.show_external_accounts_screen

        override val arguments: Bundle
            @SuppressWarnings("unchecked")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AddExternalAccountBundle::class.java)) {
                    // The key "bundle" is the same one
                    // AddExternalNominatedAccountFragmentArgs.fromBundle reads an
                    // AddExternalAccountBundle from.
                    result.putParcelable("bundle", bundle as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AddExternalAccountBundle::class.java)) {
                    result.putSerializable("bundle", bundle as Serializable)
                } else {
                    throw UnsupportedOperationException("${AddExternalAccountBundle::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionToShowAccountSelectionScreen(
            config: AccountSelectorConfig
        ): NavDirections = ShowAccountSelectionScreen(config)

        fun actionToShowExternalAccounts(
            bundle: AddExternalAccountBundle
        ): NavDirections = ShowExternalAccountsScreen(bundle)
    }
}
