/*
 * Rebuilds the details screen's arguments from a navigation bundle by reading the "ddIdentifier"
 * key that DirectDebitActions writes.
 */
package app.payTransfer.screens

import android.os.Bundle
import androidx.navigation.NavArgs

data class DirectDebitDetailsFragmentArgs(val ddIdentifier: String = "") :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DirectDebitDetailsFragmentArgs {
            bundle.classLoader = DirectDebitDetailsFragmentArgs::class.java.classLoader
            val __ddIdentifier: String?
            if (bundle.containsKey("ddIdentifier")) {
                __ddIdentifier = bundle.getString("ddIdentifier")
                if (__ddIdentifier == null) {
                    throw IllegalArgumentException("Argument \"ddIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                __ddIdentifier = ""
            }
            return DirectDebitDetailsFragmentArgs(__ddIdentifier)
        }
    }
}
