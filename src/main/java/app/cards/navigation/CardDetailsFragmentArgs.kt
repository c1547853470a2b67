/*
 * Rebuilds the card id and pin-screen flag from a Bundle; each falls back to the same default as
 * the constructor when its key is absent.
 */
package app.cards.navigation

import android.os.Bundle
import app.navigation.e_2

data class CardDetailsFragmentArgs(
    val cardId: String = "",
    val showPinScreen: Boolean = false
) : e_2 {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardDetailsFragmentArgs {
            bundle.setClassLoader(CardDetailsFragmentArgs::class.java.classLoader)
            return CardDetailsFragmentArgs(
                if (bundle.containsKey("cardId")) {
                    // A present cardId key holding null throws, whereas an absent key gives the
                    // empty string.
                    bundle.getString("cardId") ?: throw IllegalArgumentException("Argument \"cardId\" is marked as non-null but was passed a null value.")
                } else ""
                ,
                if (bundle.containsKey("showPinScreen")) bundle.getBoolean("showPinScreen") else false
            )
        }
    }
}
