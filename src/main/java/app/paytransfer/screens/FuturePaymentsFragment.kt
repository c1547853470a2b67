/*
 * Shows upcoming payments for one account or for a date range, acting as the view for
 * UpcomingPaymentsListPresenter and as the row-click listener for its TransactionListAdapter. A
 * factory packs either account keys or both dates into the arguments, and onCreate reads them back
 * in a fixed priority and hands them to the presenter before wiring presenter and adapter to this
 * fragment. The parent fragment, as a FuturePaymentsView, receives page headers and clicked
 * authority numbers. Presenter callbacks switch between four state views (list, progress, error,
 * empty text), leaving one visible and the rest invisible.
 */
package app.payTransfer.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.TrackedBaseFragment
import app.eventbus.FeatureFlags
import app.payments.contract.DateSource
import app.support.AppUtils
import app.support.DividerItemDecoration
import ui.TransactionListAdapter
import app.ui.binding.FuturePaymentsBinding2 as FuturePaymentsBinding
import extensions.isNotNullOrEmpty
import java.util.Date
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import payTransfer.presenters.UpcomingPaymentsListPresenter

class FuturePaymentsFragment : TrackedBaseFragment(), UpcomingPaymentsListPresenter.UpcomingPaymentsView, TransactionListAdapter.TransactionListener {

    companion object {
        // Stands in for the host while the fragment is detached.
        private val NO_OP_LISTENER = object : FuturePaymentsView {
            override fun displayHeader(header: CharSequence?) {}
            override fun showAuthorityNumber(authorityNumber: String) = Unit
            override val emptyStateId: Int = 0
        }

        /**
         * Each key is written only when isNotNullOrEmpty holds for its value; if neither passes,
         * the Bundle has no keys and onCreate throws IllegalArgumentException. When both pass,
         * onCreate uses the number and ignores the identifier.
         */
        fun newInstanceForAccount(
            accNumber: String?,
            accIdentifier: String?
        ): Fragment {
            val fragment = FuturePaymentsFragment()
            val arguments = Bundle()
            if (accNumber.isNotNullOrEmpty()) {
                arguments.putString("extra-acc-number", accNumber)
            }
            if (accIdentifier.isNotNullOrEmpty()) {
                arguments.putString("extra-acc-identifier", accIdentifier)
            }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Both keys are written even for null dates, so onCreate's two-key check passes and the
         * presenter may receive null for either end.
         */
        fun newInstanceForDateRange(
            startDate: Date?,
            endDate: Date?
        ): Fragment {
            val fragment = FuturePaymentsFragment()
            val arguments = Bundle()
            arguments.putSerializable("extra-start-date", startDate)
            arguments.putSerializable("extra-end-date", endDate)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Host contract implemented by the parent fragment; emptyStateId feeds the view-offset helper
     * in onViewCreated.
     */
    interface FuturePaymentsView {

        fun displayHeader(header: CharSequence?)
        fun showAuthorityNumber(authorityNumber: String)
        val emptyStateId: Int
    }

    @Inject
    lateinit var mPresenter: UpcomingPaymentsListPresenter

    @Inject
    lateinit var formatter: DateSource

    @Inject
    lateinit var mAdapter: TransactionListAdapter

    @Inject
    lateinit var navigator: FeatureFlags

    /**
     * Empty until onViewCreated fills it, so showOnlyView before then changes nothing.
     */
    private var stateViews: Array<View> = arrayOf()
    /**
     * Last page header, replayed to the host by setUserVisibleHint when this page becomes visible.
     */
    private var pendingHeader: CharSequence? = null
    private var listener: FuturePaymentsView = NO_OP_LISTENER
    private var _binding: FuturePaymentsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null there.
     */
    private val fragmentFuturePaymentsBinding get() = _binding!!

    /**
     * Screen tracking applies only when the presenter reports an account.
     */
    override fun isTrackable(): Boolean {
        return mPresenter.hasAccount()
    }

    override fun getScreenName(): String = "Future Payments - Single Account"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is taken from the parent fragment, not from the activity or context.
        this.listener = AppUtils.requireInstanceOf(
            getParentFragment(),
            FuturePaymentsView::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectFuturePayments(this)
        // Arguments are required, and the checks run in order: account number, then identifier,
        // then dates. Example: a Bundle holding extra-acc-number and both date keys calls only
        // setAccountNumber.
        val args = requireArguments()
        if (args.containsKey("extra-acc-number")) {
            val number = args.getString("extra-acc-number")
            mPresenter.setAccountNumber(number)
        } else if (args.containsKey("extra-acc-identifier")) {
            val identifier = args.getString("extra-acc-identifier")
            mPresenter.setAccountIdentifier(identifier)
        } else if (args.containsKey("extra-start-date") && args.containsKey("extra-end-date")) {
            val startDate = args.getSerializable("extra-start-date") as Date?
            val endDate = args.getSerializable("extra-end-date") as Date?
            mPresenter.setDateRange(startDate, endDate)
        } else {
            throw IllegalArgumentException("Account number or start / end date must be provided.")
        }
        // View and adapter listener are attached only after the presenter has its account or date
        // range.
        mPresenter.setView(this)
        mAdapter.setListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this._binding = FuturePaymentsBinding.inflate(inflater, container, false)
        return this.fragmentFuturePaymentsBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = NO_OP_LISTENER
    }

    override fun onPause() {
        super.onPause()
        // Paired with start() in onResume, so the presenter is registered only while the fragment
        // is resumed.
        mPresenter.unregister()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Replays the remembered header only once the view exists; if no page header has arrived
        // yet, null is passed on.
        if (isVisibleToUser && view != null) {
            this.listener.displayHeader(this.pendingHeader)
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.start()
        // A fixed title is set only when the presenter reports no selected account.
        if (mPresenter.noAccountSelected()) {
            setTitleText(getString(R.string.kb_future_payments_title))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentFuturePaymentsBinding.apply {
            futurePaymentsRecyclerView.layoutManager = LinearLayoutManager(activity)
            futurePaymentsRecyclerView.adapter = mAdapter

            addDividerDecoration(futurePaymentsRecyclerView)

            connectionErrorLayout.retryButton.setOnClickListener { mPresenter.reload() }
            stateViews = arrayOf(
                futurePaymentsRecyclerView,
                progressBar,
                connectionErrorLayout.root,
                emptyText
            )
            // Positions the empty, progress and error views using the host's emptyStateId; the
            // listener is the attached parent here, as onViewCreated runs after onAttach.
            AppUtils.ViewOffsets.offsetViewsAfterLayout(
                view,
                listener.emptyStateId,
                emptyText,
                progressBar,
                connectionErrorLayout.root
            )
        }
    }

    override fun showHeader(headerText: CharSequence, isDayHeader: Boolean) {
        // Remembered for page headers only, so a later replay shows the most recent page header.
        if (!isDayHeader) this.pendingHeader = headerText
        // Day headers go into the adapter; page headers reach the host only while this page is
        // visible, otherwise they wait in pendingHeader.
        if (isDayHeader) {
            mAdapter.setDayHeaderText(headerText.toString())
        } else if (getUserVisibleHint()) {
            this.listener.displayHeader(headerText)
        }
    }

    private fun addDividerDecoration(recyclerView: RecyclerView?) {
        // A null argument throws here through the !! operator.
        recyclerView!!.addItemDecoration(DividerItemDecoration(requireContext()))
    }

    override fun showSummary(message: String) {
        mAdapter.setFooterText(message)
    }

    override fun showCount(count: Int) {
        mAdapter.setTransactionCount(count)
    }

    /**
     * message is a string resource id, set on the empty-state text.
     */
    override fun showEmptyMessage(message: Int) {
        fragmentFuturePaymentsBinding.emptyText.setText(message)
    }

    override fun hideList() {
        showOnlyView(fragmentFuturePaymentsBinding.emptyText)
    }

    override fun showList() {
        showOnlyView(fragmentFuturePaymentsBinding.futurePaymentsRecyclerView)
    }

    override fun showError() {
        showOnlyView(fragmentFuturePaymentsBinding.connectionErrorLayout.root)
    }

    override fun onTransactionClick(authorityNumber: String) {
        listener.showAuthorityNumber(authorityNumber)
    }

    override fun showLoading() {
        showOnlyView(fragmentFuturePaymentsBinding.progressBar)
    }

    /**
     * The adapter fetches each row by position through this listener, straight from the presenter.
     */
    override fun getTransaction(position: Int): UpcomingPaymentsListPresenter.UpcomingPaymentItem = mPresenter.getItem(position)

    // Shows the given state view and keeps the others' space reserved.
    private fun showOnlyView(view: View) =
        stateViews.forEach { it.visibility = if (it == view) View.VISIBLE else View.INVISIBLE }
}
