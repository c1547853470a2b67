/*
 * Reads the optional account id from a Bundle. An absent key falls back to the same empty-string
 * default as the constructor, while a key that is present but holds null throws
 * IllegalArgumentException.
 */
package app.loan.args

import android.os.Bundle
import app.navigation.e_2

data class UpdateMaturityInstructionsFragmentArgs(
    val accountId: String = ""
) : e_2 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateMaturityInstructionsFragmentArgs {
            bundle.classLoader = UpdateMaturityInstructionsFragmentArgs::class.java.classLoader
            return UpdateMaturityInstructionsFragmentArgs(
                if (bundle.containsKey("accountId")) {
                    bundle.getString("accountId")
                        ?: throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                }
            )
        }
    }
}
