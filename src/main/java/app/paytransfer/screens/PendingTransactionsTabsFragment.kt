/*
 * Hosts the pending-transactions tabs: a ViewPager fed by TitledPagerAdapter, with a TabLayout
 * bound to it. PendingTabsPresenter gets this view in onCreate, is started in onResume and stopped
 * in onPause. It fills in the tab titles through showTabTitles or moves to the second page through
 * showEmptyTabs. The current page index is saved with the instance state and read back into
 * tabPosition.
 */
package app.payTransfer.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseFragment
import app.ui.binding.PendingTransactionTabsBinding
import payTransfer.presenters.PendingTabsPresenter
import ui.TitledPagerAdapter
import javax.inject.Inject

class PendingTransactionsTabsFragment : BaseFragment(), PendingTabsPresenter.PendingTabsView {

    @Inject lateinit var mPresenter: PendingTabsPresenter

    /**
     * Built once in onCreate on the child fragment manager, so the page fragments belong to this
     * fragment. It outlives each view and is set on the new ViewPager in onViewCreated.
     */
    private var adapter: TitledPagerAdapter? = null
    private var binding: PendingTransactionTabsBinding? = null
    /**
     * Page index restored from saved state, used when saving happens without a live view.
     */
    private var tabPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectPendingTransactionsTabs(this)
        mPresenter.setView(this)
        adapter = TitledPagerAdapter(getChildFragmentManager())
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PendingTransactionTabsBinding.inflate(inflater, parent, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            viewPager.adapter = adapter
            tabLayout.setupWithViewPager(viewPager)
        }

        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt(EXTRA_TAB_POS)
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.start()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.stop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the live page when a view exists, otherwise the restored value; saving after
        // onDestroyView, for example, keeps the index read earlier.
        outState.putInt(EXTRA_TAB_POS, binding?.viewPager?.currentItem ?: tabPosition)
    }

    /**
     * Titles go to the adapter and also onto the existing tabs; an index with no tab is skipped
     * because getTabAt returns null.
     */
    override fun showTabTitles(titles: Array<String>) {
        adapter!!.setTitles(titles)

        for (i in titles.indices) {
            binding!!.tabLayout.getTabAt(i)?.setText(titles[i])
        }
    }

    override fun showEmptyTabs() {
        // Switch to the second tab
        binding!!.viewPager.currentItem = 1
    }

    companion object {

        private const val EXTRA_TAB_POS = "extra-tab-pos"
    }
}
