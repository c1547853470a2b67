/*
 * Shows the payment targets for one future payment, swapping a progress bar, a connection-error
 * layout and the list according to presenter callbacks. The injected presenter gets the view and
 * the payment data in onCreate. It is registered in onStart and unregistered in onStop, and the
 * first load starts from onViewCreated through refreshPayers. It then calls back showLoading,
 * showParties, showEmpty or showPartyCount. Those callbacks dereference binding with !!, and
 * binding is non-null only between onCreateView and onDestroyView.
 */
package app.payTransfer.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.TrackedBaseFragment
import ui.FuturePaymentAdapter
import app.support.AppUtils
import app.support.DividerItemDecoration
import app.ui.binding.FuturePaymentExtraDetailsBinding
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.futurePayments.FuturePaymentData
import payment.api.PaymentTargetsResponse
import payTransfer.presenters.PaymentPartyPresenter

class FuturePaymentFragment : TrackedBaseFragment(), PaymentPartyPresenter.PaymentPartyView, View.OnClickListener {

    @Inject
    lateinit var presenter: PaymentPartyPresenter

    @Inject
    lateinit var adapter: FuturePaymentAdapter

    private var binding: FuturePaymentExtraDetailsBinding? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Does nothing while the RecyclerView is in a layout pass; otherwise it schedules a redraw on
     * the next animation frame.
     */
    private fun scrollOnPositionChange(binding: FuturePaymentExtraDetailsBinding, position: Int) {
        val recView = binding.recyclerView
        if (recView.isComputingLayout) {
            return
        }

        ViewCompat.postInvalidateOnAnimation(recView)
    }

    /**
     * Reads the presenter, so it is valid only after onCreate has injected it.
     */
    override fun getScreenName(): String = presenter.targetTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenInjector.injectFuturePayment(this)

        // The key must match the one newInstance writes; the cast gives null when nothing is
        // stored under it.
        val data = requireArguments().getSerializable("extra-future-payment-data") as FuturePaymentData?
        presenter.setView(this)
        presenter.setPaymentData(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FuturePaymentExtraDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun showPartyCount(title: String, subtitle: String) {
        binding!!.headerContainer.titleText.text = title
        binding!!.headerContainer.subtitleText.text = subtitle
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onStop() {
        super.onStop()

        presenter.unregister()
    }

    /**
     * With no rows yet, the progress bar gives way to the full-screen error layout with its retry
     * button. Once rows exist, they stay visible and only the adapter state is set to 1.
     */
    override fun showEmpty() {
        if (adapter.itemCount == 0) {
            AppUtils.setVisibleAnimated(binding!!.progressBar, false)
            AppUtils.setVisibleAnimated(binding!!.connectionErrorLayout.root, true)
        } else {
            adapter.state = 1
        }
    }

    override fun onStart() {
        super.onStart()

        presenter.register()

        setTitleText(presenter.targetTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.contentDescription = getString(R.string.kb_future_payment_targets_cc)

        // A non-null local copy for setting up the view; the target-click lambda below reads the
        // field instead.
        val binding = binding!!

        binding.connectionErrorLayout.retryButton.setOnClickListener(this)

        // Kept in a field so the scroll listener can ask it for the last visible row.
        layoutManager = LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
        binding.recyclerView.setAdapter(adapter)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // Reports on every change to a state other than dragging, passing the last visible
                // index and the total item count.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    presenter.onScrolled(layoutManager!!.findLastVisibleItemPosition(), adapter.itemCount)
                }
            }
        })

        // Reads the field through ?.let, so a click that arrives after onDestroyView does nothing.
        adapter.setOnTargetClickListener { position -> this.binding?.let { scrollOnPositionChange(it, position) } }

        // Both this and the error-layout button end in presenter.loadPayers, while the first load
        // uses refreshPayers.
        adapter.setRetryListener { retry() }

        presenter.refreshPayers()
    }

    override fun showParties(targets: Array<PaymentTargetsResponse.PaymentTarget>) {
        // The progress bar is hidden and the list shown only for the first batch. Later batches
        // just replace the adapter's targets and reset its state to 0.
        if (adapter.itemCount == 0) {
            AppUtils.setVisibleAnimated(binding!!.progressBar, false)
            AppUtils.setVisibleAnimated(binding!!.recyclerView, true)
        }

        adapter.setTargets(targets)
        adapter.state = 0
    }

    override fun onClick(v: View) {
        // Clicks from any other view id are ignored.
        if (v.id == R.id.kb_try_again_button) {
            presenter.loadPayers()
        }
    }

    /**
     * With an empty list, the screen shows only the progress bar. With rows present, the list
     * stays in place and the adapter state is set to 2.
     */
    override fun showLoading() {
        if (adapter.itemCount == 0) {
            AppUtils.setVisibleAnimated(binding!!.recyclerView, false)
            AppUtils.setVisibleAnimated(binding!!.connectionErrorLayout.root, false)
            AppUtils.setVisibleAnimated(binding!!.progressBar, true)
        } else {
            adapter.state = 2
        }
    }

    private fun retry() {
        presenter.loadPayers()
    }

    companion object Factory {
        /**
         * Packs the four values into FuturePaymentData under the argument key that onCreate reads
         * back.
         */
        fun newInstance(identifier: String?, title: String?, subtitle: String?, isCredit: Boolean): Fragment {
            val data = FuturePaymentData(identifier, title, subtitle, isCredit)
            val args = Bundle()
            args.putSerializable("extra-future-payment-data", data)
            val future = FuturePaymentFragment()
            future.setArguments(args)

            return future
        }
    }
}
