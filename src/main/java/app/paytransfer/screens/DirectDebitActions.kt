/*
 * Builds the navigation action fired when a direct debit list item is tapped. The factory wraps
 * the identifier in a private NavDirections whose arguments bundle carries it under
 * "ddIdentifier".
 */
package app.payTransfer.screens

import android.os.Bundle
import androidx.navigation.NavDirections
import nz.co.sytevio.mobile.R

class DirectDebitActions {
    companion object Factory {
        fun listItemClick(ddIdentifier: String): NavDirections {
            return DirectDebitListItemClick(ddIdentifier)
        }
    }

    private data class DirectDebitListItemClick(val ddIdentifier: String = "") : NavDirections {
        override val actionId: Int = R.id.direct_debit_list_item_click

        /**
         * A fresh bundle is built on each read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("ddIdentifier", ddIdentifier)
                return result
            }
    }
}
