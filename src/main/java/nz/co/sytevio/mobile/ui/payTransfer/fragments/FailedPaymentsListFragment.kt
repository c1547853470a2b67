/*
 * Lists failed payments, with loading and connection-error states. The injected presenter sends
 * the payments through showPayments together with a flag for the repayment-estimate text, and it
 * reports progress and failure through showLoading and showError. The list is requested once the
 * view is created, and the presenter is started in onResume and stopped in onPause. Tapping a
 * payment opens FailedPaymentsActivity for that payment's authority number.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseFragment
import app.ui.binding.FailedPaymentsListBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse
import nz.co.sytevio.mobile.ui.payTransfer.FailedPaymentsActivity
import payTransfer.presenters.UpcomingPaymentsPresenter
import app.support.CustomSpacingDecoration
import app.support.setVisibleAnimated
import ui.PendingPaymentsAdapter
import javax.inject.Inject

class FailedPaymentsListFragment :
    BaseFragment(),
    UpcomingPaymentsPresenter.UpcomingPaymentsView,
    View.OnClickListener,
    PendingPaymentsAdapter.PaymentClickListener {

    @Inject
    lateinit var mPresenter: UpcomingPaymentsPresenter

    @Inject
    lateinit var mFailedPaymentsAdapter: PendingPaymentsAdapter

    /**
     * Set in onCreateView and cleared in onDestroyView; reading the binding outside that span
     * throws.
     */
    private var _binding: FailedPaymentsListBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectFailedPaymentsList(this)
        mPresenter.setView(this)
        // Payment taps are routed to onPaymentClick.
        mFailedPaymentsAdapter.setOnPaymentClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FailedPaymentsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPaymentClick(authorityNumber: String) {
        // When the fragment is not attached to an activity, the tap does nothing.
        activity?.let {
            it.startActivity(FailedPaymentsActivity.newIntent(it, authorityNumber))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        mPresenter.stop()
    }

    override fun showError() {
        binding.progressBar.setVisibleAnimated(false)
        binding.connectionErrorLayout.root.setVisibleAnimated(true)
    }

    override fun showLoading() {
        binding.progressBar.setVisibleAnimated(true)
        binding.connectionErrorLayout.root.setVisibleAnimated(false)
    }

    override fun onResume() {
        super.onResume()
        mPresenter.start()
        // The title is set again on every resume.
        setTitle(R.string.kb_failed_payments_title)
    }

    override fun showPayments(
        upcomingPayments: Array<UpcomingPaymentsResponse.UpcomingPayment?>,
        repaymentEstimationTextVisible: Boolean
    ) {
        binding.failedPaymentsRecyclerView.setVisibleAnimated(true)
        binding.progressBar.setVisibleAnimated(false)
        // The flag is passed on to the adapter, which decides whether to show the
        // repayment-estimate text.
        mFailedPaymentsAdapter.setPayments(upcomingPayments, repaymentEstimationTextVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.connectionErrorLayout.retryButton.setOnClickListener(this)
        binding.failedPaymentsRecyclerView.adapter = mFailedPaymentsAdapter
        binding.failedPaymentsRecyclerView.layoutManager = LinearLayoutManager(context)
        // Only the bottom spacing is set, default_margin_12 pixels, to separate the cards.
        binding.failedPaymentsRecyclerView.addItemDecoration(
            CustomSpacingDecoration(
                0, 0, 0, // left, top, right
                resources.getDimensionPixelSize(R.dimen.default_margin_12) // bottom
            )
        )
        // Asks for the list as soon as the views and the adapter are ready.
        mPresenter.showList()

        val navController = findNavController()
        // The app bar configuration is built from the whole navigation graph.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
        if (activity != null) {
            val toolbar: Toolbar = view.findViewById(R.id.toolbar)
            toolbar.setupWithNavController(navController, appBarConfiguration)
            // The back arrow is set after setupWithNavController so that it replaces any icon that
            // call applied.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun onClick(view: View) {
        // The fragment serves as one click listener, so the view id is checked; only
        // kb_try_again_button triggers a reload.
        if (view.id == R.id.kb_try_again_button) {
            mPresenter.reload()
        }
    }
}
