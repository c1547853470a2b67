package app.ui.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.eventbus.FeatureFlags as ApplicationConfigProvider
import androidx.fragment.app.FragmentStatePagerAdapter
import app.paytransfer.screens.FuturePaymentsFragment
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountDetailsFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.AccountTransactionsFragment
import nz.co.sytevio.mobile.ui.accounts.fragments.ViewAccountGoalFragment

/**
 * Builds the account detail tabs: past, future, details and an optional goal tab.
 */
class AccountPagerAdapter(
    private val context: Context,
    private val fm: FragmentManager,
    private var adapterModel: AccountPagerAdapterModel,
    private var applicationConfigProvider: ApplicationConfigProvider
) : FragmentStatePagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    /**
     * The order here must match pageTitles, because position indexes both lists.
     */
    private val fragmentClasses: Array<Class<out Fragment>> =
        arrayOf(
            AccountTransactionsFragment::class.java,
            FuturePaymentsFragment::class.java,
            AccountDetailsFragment::class.java,
            ViewAccountGoalFragment::class.java
        )
    /**
     * Has three or four entries depending on goal support, and getCount uses this size.
     */
    private val pageTitles: MutableList<String> = ArrayList(4)

    init {
        context.getString(R.string.kb_past_text).let { pageTitles.add(it) }
        context.getString(R.string.kb_future_text).let { pageTitles.add(it) }
        context.getString(R.string.kb_details_text).let { pageTitles.add(it) }
        // Without goal support the goal class in fragmentClasses is never reached. With three
        // titles, positions run from 0 to 2.
        if (adapterModel.supportsAccountGoal) {
            context.getString(R.string.kb_goal_text).let { pageTitles.add(it) }
        }
    }

    override fun getItem(position: Int): Fragment {
        val currentClass = fragmentClasses[position]
        // Runs on every page creation, not only for the transactions page.
        AccountTransactionsFragment.setPendingRefresh(false)
        val currentFragment = when (currentClass) {
            FuturePaymentsFragment::class.java -> {
                // Passes the account identifier when biometrics are enabled and the account number
                // otherwise, never both.
                if (applicationConfigProvider.isBiometricEnabled) {
                    FuturePaymentsFragment.newInstanceForAccount(
                        null,
                        adapterModel.accountIdentifier
                    )
                } else {
                    FuturePaymentsFragment.newInstanceForAccount(
                        adapterModel.accountNumber,
                        null
                    )
                }
            }
            AccountDetailsFragment::class.java -> AccountDetailsFragment.newInstance(
                adapterModel.accountIdentifier,
                adapterModel.headerOffset
            )
            ViewAccountGoalFragment::class.java -> ViewAccountGoalFragment.create(
                adapterModel.accountIdentifier,
                adapterModel.headerOffset
            )
            AccountTransactionsFragment::class.java -> AccountTransactionsFragment.newInstance(
                adapterModel.accountIdentifier,
                adapterModel.headerOffset
            )
            else -> fm.fragmentFactory.instantiate(
                context.classLoader,
                currentClass.name
            )
        }
        return currentFragment
    }

    override fun getCount(): Int {
        return pageTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return pageTitles[position]
    }

    /**
     * Swaps the model used by later getItem calls. The page titles built in init are unchanged.
     */
    fun setAdapterModel(adapterModel: AccountPagerAdapterModel) {
        this.adapterModel = adapterModel
    }

    data class AccountPagerAdapterModel(
        val supportsAccountGoal: Boolean,
        val accountIdentifier: String,
        val accountNumber: String?,
        val headerOffset: Int
    )
}
