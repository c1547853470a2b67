/*
 * Loads and lists the extra details of one future payment through FuturePaymentPresenter.
 * newInstance packs an identifier, title and subtitle into a FuturePaymentData argument. onCreate
 * injects dependencies and hands that data to the presenter. onViewCreated prepares the list and
 * starts the presenter, and the presenter then drives showLoading, showError, showDetails and
 * showPaymentDetails. Event registration with the presenter runs only between onResume and
 * onPause.
 */
package app.payTransfer.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import api.model.MenuItem2
import app.base2.TrackedBaseFragment
import app.ui.binding.FuturePaymentExtraDetailsBinding
import app.model2.SimpleItem as DetailRow
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.futurePayments.FuturePaymentData
import payTransfer.presenters.FuturePaymentPresenter
import app.support.DividerItemDecoration
import app.support.setVisibleAnimated
import ui.DetailAdapter

/**
 * Used to display details of a future payment.
 */
class FuturePaymentDetailsFragment : TrackedBaseFragment(), FuturePaymentPresenter.FuturePaymentView, View.OnClickListener {

    @Inject
    lateinit var presenter: FuturePaymentPresenter

    @Inject
    lateinit var adapter: DetailAdapter

    private var _binding: FuturePaymentExtraDetailsBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectFuturePaymentDetails(this)

        // The cast is to a nullable type, so a missing argument reaches setPayment as null rather
        // than failing here.
        val payment = requireArguments().getSerializable(extraFutureProjectData) as FuturePaymentData?

        presenter.restoreState(savedInstanceState)
        // Saved state is restored first, then the view is attached, then the payment is set, so
        // the presenter has its view and restored state when it receives the payment.
        presenter.setView(this)
        presenter.setPayment(payment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FuturePaymentExtraDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun showPaymentDetails(title: String, subtitle: String) {
        binding.headerContainer.titleText.text = title
        binding.headerContainer.subtitleText.text = subtitle
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.contentDescription = getString(R.string.kb_future_payment_audit_details_cc)
        // A tap on the retry button goes to onClick, which reloads through the presenter.
        binding.connectionErrorLayout.retryButton.setOnClickListener(this)

        // Content views
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context))

        // Started only after the adapter, layout manager and divider are in place, so rows the
        // presenter delivers can be shown at once.
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        // Events are registered on every resume and unregistered in onPause, so the presenter only
        // reacts while the screen is in the foreground.
        presenter.registerEvents()
        setTitleText(getString(R.string.kb_auditing_information_title))
    }

    override fun onPause() {
        super.onPause()
        presenter.unregisterEvents()
    }

    override fun showLoading() {
        // Loading hides both the list and the error layout, so a retry starts from a clean state.
        setVisibleAnimated(binding.recyclerView, false)
        setVisibleAnimated(binding.connectionErrorLayout.root, false)
        setVisibleAnimated(binding.progressBar, true)
    }

    override fun showError() {
        setVisibleAnimated(binding.progressBar, false)
        // The list is left as it is; after showLoading it stays hidden behind the error layout.
        setVisibleAnimated(binding.connectionErrorLayout.root, true)
    }

    override fun showDetails(rows: Array<DetailRow>) {
        setVisibleAnimated(binding.progressBar, false)
        setVisibleAnimated(binding.recyclerView, true)
        // The rows are handed to the adapter as Array<MenuItem2>, which is the element type its
        // setItems takes.
        adapter.setItems(rows as Array<MenuItem2>)
    }

    override fun onClick(view: View) {
        // Only the retry button's id triggers a reload; other views routed here are ignored.
        if (view.id == R.id.kb_try_again_button) {
            presenter.reload()
        }
    }

    /**
     * A fixed name is reported for tracking, whatever the payment.
     */
    override fun getScreenName() = "Auditing Information"

    companion object {

        private val extraFutureProjectData = "extra-future-payment-data"

        fun newInstance(identifier: String, title: String, subtitle: String): Fragment {

            // The three strings are wrapped in one FuturePaymentData so that they travel as a
            // single serializable argument.
            val payment = FuturePaymentData(identifier, title, subtitle)
            val bundle = Bundle()
            bundle.putSerializable(extraFutureProjectData, payment)

            val fragment: Fragment = FuturePaymentDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
