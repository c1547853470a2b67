/*
 * Hosts the pending-transactions tabs. The tabs fragment is added only on a fresh start, but
 * toolbar elevation is removed on every creation.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.os.Bundle
import app.base2.ToolbarActivity
import app.payTransfer.screens.PendingTransactionsTabsFragment

class PendingTransactionsActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            showFragment(PendingTransactionsTabsFragment(), false)
        }

        removeToolbarElevation()
    }

}
