/*
 * Builds launch intents that carry a selector config plus a tag naming which selector fragment to
 * show. On first creation it reads that tag back and creates the matching fragment. The chosen
 * account comes back through the listener callback, which packs it into the result intent and
 * closes the activity. The companion's extra names are used by the intent builders, the fragment
 * factory and the result alike, so callers read results through the same getters.
 */
package nz.co.sytevio.mobile.ui.others.activities

import accounts.selector.AccountSelectorListener
import accountselector.AccountSelectorFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base2.ToolbarActivity
import app.support.AppUtils.makeExtraName
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig

/**
 * Hosts an account selector fragment and returns the chosen account as the activity result.
 */

class AccountSelectorActivity : ToolbarActivity(), AccountSelectorListener {

    /**
     * Each extra key comes from makeExtraName with this class and a suffix. Only the data, account
     * and account-number keys have getters, because callers need only those to pass a config or
     * read a result.
     */
    companion object {

        fun getAccountExtra() = accountExtra
        fun getAccountNumberExtra() = accountNumberExtra
        fun getDataExtra() = dataExtra

        /**
         * The open-target extra holds one of the two type keys below as its value, and
         * createFragment matches that value to choose a fragment.
         */
        private val openTargetExtra = makeExtraName(AccountSelectorActivity::class.java, "open_target")
        private val payTransferTypeExtra = makeExtraName(AccountSelectorActivity::class.java, "pay-transfer")
        private val defaultTypeExtra = makeExtraName(AccountSelectorActivity::class.java, "default")
        private val accountNumberExtra = makeExtraName(AccountSelectorActivity::class.java, "extra-account-number")
        private var accountExtra = makeExtraName(AccountSelectorActivity::class.java, "extra-account")
        private var accountSelectionUpdatedExtra = makeExtraName(AccountSelectorActivity::class.java, "extra-account-selection-updated")
        private var dataExtra = makeExtraName(AccountSelectorActivity::class.java, "extra-data")

        /**
         * For this default target, createFragment reads the config back with getParcelableExtra.
         */
        fun createIntent(context: Context, config: AccountSelectorConfig): Intent =
                Intent(context, AccountSelectorActivity::class.java)
                        .putExtra(getDataExtra(), config)
                        .putExtra(openTargetExtra, defaultTypeExtra)

        /**
         * For this target, createFragment reads the config back with getSerializableExtra and
         * hands it to the pay/transfer selector fragment.
         */
        fun createPayTransferIntent(context: Context, config: AccountSelectorPayTransferConfig): Intent =
                Intent(context, AccountSelectorActivity::class.java)
                        .putExtra(getDataExtra(), config)
                        .putExtra(openTargetExtra, payTransferTypeExtra)
    }

    /**
     * If an intent lacks the open-target extra or holds another value, this returns null, and
     * onCreate then shows no fragment at all.
     */
    private fun createFragment(intent: Intent): Fragment? = when (intent.getStringExtra(openTargetExtra)) {
        payTransferTypeExtra -> app.payTransfer.screens.AccountSelectorFragment.newInstance((intent.getSerializableExtra(dataExtra) as AccountSelectorPayTransferConfig))
        defaultTypeExtra -> AccountSelectorFragment.newInstance((intent.getParcelableExtra(dataExtra) as AccountSelectorConfig))
        else -> null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is created only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding another would duplicate it.
        if (savedInstanceState == null) {
            createFragment(intent)?.let { showFragment(it, false) }
        }
    }

    /**
     * Callers get both the account number and the whole account. The cast to Serializable throws a
     * ClassCastException if the runtime Account does not implement it.
     */
    override fun onAccountSelected(account: Account) {
        setResult(RESULT_OK, Intent().apply {
            putExtra(getAccountNumberExtra(), account.number)
            putExtra(getAccountExtra(), (account as Serializable))
        })
        finish()
    }

}
