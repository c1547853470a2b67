/*
 * Holds the typed arguments read from a navigation Bundle. fromBundle requires the
 * accountSelectorBundle entry and throws IllegalArgumentException if that key is absent or holds
 * null, while both flags fall back to false when their keys are missing.
 */
package app.cards.navigation

import android.os.Bundle
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import app.navigation.e_2
import java.io.Serializable

data class CardDetailsAccountSelectorFragmentArgs(
    val accountSelectorBundle: CardDetailsAccountSelectorBundle,
    val isSaving: Boolean,
    val isOrderingCard: Boolean,
) : e_2 {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardDetailsAccountSelectorFragmentArgs {
            // Sets the class loader before any read so the bundle can restore the custom
            // CardDetailsAccountSelectorBundle type when it unparcels its contents.
            bundle.setClassLoader(CardDetailsAccountSelectorFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("accountSelectorBundle")) {
                throw IllegalArgumentException("Required argument \"accountSelectorBundle\" is missing and does not have an android:defaultValue")
            }
            // Tests the declared class rather than the stored value, so this check gives the same
            // outcome for every bundle passed in.
            if(!Parcelable::class.java.isAssignableFrom(CardDetailsAccountSelectorBundle::class.java) && !Serializable::class.java.isAssignableFrom(CardDetailsAccountSelectorBundle::class.java)) {
                throw UnsupportedOperationException(CardDetailsAccountSelectorBundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val accountSelectorBundle = bundle.get("accountSelectorBundle") as CardDetailsAccountSelectorBundle?

            if (accountSelectorBundle == null)
                throw IllegalArgumentException("Argument \"accountSelectorBundle\" is marked as non-null but was passed a null value.")

            // Example: a bundle holding only accountSelectorBundle yields isSaving = false and
            // isOrderingCard = false, while a stored isSaving = true is read back as true.
            return CardDetailsAccountSelectorFragmentArgs(
                accountSelectorBundle,
                if (bundle.containsKey("isSaving")) bundle.getBoolean("isSaving") else false,
                if (bundle.containsKey("isOrderingCard")) bundle.getBoolean("isOrderingCard") else false,
            )
        }
    }
}
