/*
 * Rebuilds the two string arguments of the pin screen from a Bundle, reading the same keys that
 * ShowEverydayCardPinScreenAction writes in CardDirections.
 */
package app.cards.navigation

import android.os.Bundle
import app.navigation.e_2

data class ManageCardPinFragmentArgs(
    val cardManagementId: String = "",
    val cardIdentifier: String = ""
) : e_2 {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ManageCardPinFragmentArgs {
            bundle.setClassLoader(ManageCardPinFragmentArgs::class.java.classLoader)
            // Each key falls back to the empty string when absent but throws
            // IllegalArgumentException when present with a null value; for example, a bundle with
            // only cardIdentifier = "abc" yields cardManagementId = "" and cardIdentifier = "abc".
            return ManageCardPinFragmentArgs(
                if (bundle.containsKey("cardManagementId")) {
                    bundle.getString("cardManagementId") ?: throw IllegalArgumentException("Argument \"cardManagementId\" is marked as non-null but was passed a null value.")
                } else ""
                ,
                if (bundle.containsKey("cardIdentifier")) {
                    bundle.getString("cardIdentifier") ?: throw IllegalArgumentException("Argument \"cardIdentifier\" is marked as non-null but was passed a null value.")
                } else ""
            )
        }
    }
}
