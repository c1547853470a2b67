/*
 * Lists transactions for one tab, pending or history, chosen by the integer argument that
 * createFragment stores and onViewCreated passes to PendingTransactionsPresenter. The presenter
 * gets this view in onCreate, is started in onResume and detached in onPause. In between, it
 * drives the screen through showTransactions, showUnauthorisableMessage and the empty and loading
 * methods. Tapping a row opens PendingTransactionDetailsActivity for that transaction id.
 */
package app.payTransfer.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.TrackedBaseFragment
import app.ui.binding.PendingTransactionBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.payTransfer.PendingTransactionDetailsActivity
import transactions2.PendingTransactionsResponse
import payTransfer.presenters.PendingTransactionsPresenter
import app.support.AppUtils
import app.support.DividerItemDecoration
import app.support.StickyHeaderDecoration
import ui.TransactionAdapter
import javax.inject.Inject

class PendingTransactionsFragment : TrackedBaseFragment(),
        PendingTransactionsPresenter.PendingTransactionsView, View.OnClickListener, TransactionAdapter.TransactionClickListener {

    @Inject lateinit var mPendingTransactionsAdapter: TransactionAdapter
    @Inject lateinit var mPendingTransactionsPresenter: PendingTransactionsPresenter

    /**
     * Valid only between onCreateView and onDestroyView; the !! accesses below rely on that.
     */
    private var binding: PendingTransactionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectPendingTransactions(this)
        // The view and the adapter click listener are wired once per fragment instance, before any
        // view exists.
        mPendingTransactionsPresenter.setView(this)
        mPendingTransactionsAdapter.setOnTransactionClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            kbConnectionErrorLayout.retryButton.setOnClickListener(this@PendingTransactionsFragment)
            kbPendingTransactionsRecyclerView.adapter = mPendingTransactionsAdapter
            kbPendingTransactionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            kbPendingTransactionsRecyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
            kbPendingTransactionsRecyclerView.addItemDecoration(StickyHeaderDecoration())
        }

        // The tab is set only after the list is wired up. A missing argument reads as 0, which is
        // TYPE_PENDING.
        mPendingTransactionsPresenter.setTab(requireArguments().getInt(EXTRA_TYPE))
    }

    /**
     * The tracking name is whatever title the presenter reports for the current tab.
     */
    override fun getScreenName(): String = mPendingTransactionsPresenter.title

    override fun onPause() {
        super.onPause()
        mPendingTransactionsPresenter.detach()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PendingTransactionBinding.inflate(inflater, parent, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and is paired with detach in onPause.
        mPendingTransactionsPresenter.start()
    }

    /**
     * Reveals the list and hides the spinner before handing the rows to the adapter.
     */
    override fun showTransactions(pendingTransactions: Array<PendingTransactionsResponse.PendingTransaction>) {
        AppUtils.setVisibleAnimated(binding!!.kbPendingTransactionsRecyclerView, true)
        AppUtils.setVisibleAnimated(binding!!.kbProgressBar, false)
        mPendingTransactionsAdapter.setTransactions(pendingTransactions)
    }

    override fun showUnauthorisableMessage(stringResId: Int) {
        mPendingTransactionsAdapter.addBanner(stringResId)
    }

    /**
     * Failed or empty load: swaps the spinner for the connection error layout with its retry
     * button.
     */
    override fun showEmpty() {
        AppUtils.setVisibleAnimated(binding!!.kbProgressBar, false)
        AppUtils.setVisibleAnimated(binding!!.kbConnectionErrorLayout.root, true)
    }

    /**
     * The message text is set before the view is made visible, so it never appears with stale
     * text.
     */
    override fun showEmptyMessage(stringResId: Int) {
        binding!!.kbEmptyTextView.setText(stringResId)
        AppUtils.setVisibleAnimated(binding!!.kbProgressBar, false)
        AppUtils.setVisibleAnimated(binding!!.kbEmptyTextView, true)
    }

    /**
     * Clears the adapter and hides the error layout while showing the spinner, so old rows and the
     * error view do not sit under it.
     */
    override fun hideLoading() {
        mPendingTransactionsAdapter.clear()
        AppUtils.setVisibleAnimated(binding!!.kbConnectionErrorLayout.root, false)
        AppUtils.setVisibleAnimated(binding!!.kbProgressBar, true)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.kb_try_again_button) {
            mPendingTransactionsPresenter.stop()
        }
    }

    /**
     * Opens the details as a separate activity keyed only by the transaction id.
     */
    override fun onTransactionClick(transactionId: String) = startActivity(PendingTransactionDetailsActivity.createIntent(requireContext(), transactionId))

    companion object {

        // The key and tab values are shared by createFragment, which stores them, and
        // onViewCreated, which reads them.
        private const val EXTRA_TYPE = "extra-type"
        private const val TYPE_PENDING = 0
        private const val TYPE_HISTORY = 1

        @JvmStatic
        fun newPending() = createFragment(TYPE_PENDING)

        @JvmStatic
        fun newHistory() = createFragment(TYPE_HISTORY)

        private fun createFragment(tabNumber: Int): Fragment {
            val paymentsFragment = PendingTransactionsFragment()
            paymentsFragment.setArguments(Bundle().apply {
                putSerializable(EXTRA_TYPE, tabNumber)
            })

            return paymentsFragment
        }
    }
}
