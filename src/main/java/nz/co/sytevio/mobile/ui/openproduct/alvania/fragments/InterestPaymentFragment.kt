/*
 * Shows a screen with two interest payment options and a terms row, and hands the resulting state
 * back to the previous screen. onCreate injects dependencies, seeds the view model with the state
 * from the navigation arguments and subscribes to its LiveData streams, while onViewCreated fills
 * in the option rows and the toolbar. Taps on the two option rows and the terms row are forwarded
 * to the view model. Its streams then drive the check marks, the subtitle, the progress indicator,
 * the content area and external links. When the view model emits an InterestPaymentState, that
 * state is written to the previous back-stack entry and this screen is popped.
 */
package nz.co.sytevio.mobile.ui.openproduct.alvania.fragments

import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.ui.extensions.setPreviousSavedStateValue
import nz.co.sytevio.mobile.R.id as ResourceIds
import javax.inject.Inject
import app.device.ExternalNavigator
import app.alvania.InterestPaymentFragmentArgs
import alvania.OpenAlvaNiaView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.InterestPaymentViewModel
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import app.base2.BaseView
import app.base2.TrackedBaseFragment
import app.support.AppUtils

class InterestPaymentFragment : TrackedBaseFragment(), BaseView {
    @Inject
    lateinit var viewModelFactory: InterestPaymentViewModel.Factory
    @Inject
    lateinit var urlHandler: ExternalNavigator

    /**
     * Built as InterestPaymentViewModel but typed as OpenAlvaNiaView. Every call below goes
     * through that interface.
     */
    private val viewModel: OpenAlvaNiaView by lazy {
        // Scoped to this fragment, so the same instance is returned after a configuration change
        // instead of a new one being built.
        ViewModelProvider(this, viewModelFactory).get(InterestPaymentViewModel::class.java)
    }

    /**
     * Read lazily from the fragment's arguments; only its state is used, to seed the view model in
     * onCreate.
     */
    val args by navArgs<InterestPaymentFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the first use of viewModel, because its lazy initialiser
        // reads the lateinit viewModelFactory, and reading an unset lateinit throws.
        getScreenInjector().injectInterestPayment(this)

        val initialState = args.state
        // The initial state reaches the view model before any observer is registered.
        viewModel.renderInterestPaymentState(initialState)

        // Registered before the view exists; LiveData only delivers once the lifecycle reaches
        // STARTED, which comes after onViewCreated, so the requireView calls in the callbacks find
        // the inflated layout.
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.kb_interest_payment)
        view.contentDescription = getString(R.string.kb_interest_payment)
        setupPaymentOptions()
        setupToolbar()
    }

    private fun setupToolbar() {

        // The toolbar sits inside the toolbarLayout container, and the safe call skips the whole
        // setup if it is not found there.
        requireView().findViewById<View>(ResourceIds.toolbarLayout)
            .findViewById<KBToolbar>(ResourceIds.toolbar)?.apply {
                setTitle(getString(R.string.kb_interest_payment_cc))
                (activity as AppCompatActivity?)?.setSupportActionBar(this)
                // Ties the toolbar's title and up button to the navigation graph, so pressing up
                // navigates back.
                setupWithNavController(this@InterestPaymentFragment.findNavController())
                // Set after setupWithNavController so that it replaces the navigation icon that
                // call installs.
                setNavigationIcon(R.drawable.ic_arrow_back)
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_interest_payment, container, false)

    private fun setupPaymentOptions() {
        requireView().findViewById<TextView>(ResourceIds.termsText).text =
            getString(R.string.kb_notice_saver_terms_and_conditions)

        requireView().findViewById<ImageView>(ResourceIds.termsLinkIcon)
            .setImageResource(
                AppUtils.getThemeResourceId(
                    context = requireView().findViewById<ImageView>(ResourceIds.termsLinkIcon).context,
                    attr = R.attr.actionOpenExternalLinkDrawable
                )
            )


        // Both options contain the same row ids, so optionTitle, optionCheck and optionSubtitle
        // each exist twice; every lookup starts from the option's container to reach the right
        // copy.
        requireView().findViewById<View>(ResourceIds.payToThisAccountOption)
            .findViewById<TextView>(ResourceIds.optionTitle).text =
            getString(R.string.kb_pay_to_this_account)

        requireView().findViewById<View>(ResourceIds.payToNominatedAccountOption)
            .findViewById<TextView>(ResourceIds.optionTitle).text =
            getString(R.string.kb_pay_to_my_nominated_account)

        // This one drawable instance is set on both check icons.
        val checkIconId = VectorDrawableCompat.create(resources, R.drawable.ic_check_blue_24dp, null)

        requireView().findViewById<View>(ResourceIds.payToNominatedAccountOption)
            .findViewById<ImageView>(ResourceIds.optionCheck).setImageDrawable(checkIconId)

        requireView().findViewById<View>(ResourceIds.payToThisAccountOption)
            .findViewById<ImageView>(ResourceIds.optionCheck).setImageDrawable(checkIconId)

        requireView().findViewById<View>(ResourceIds.payToNominatedAccountOption)
            .findViewById<TextView>(ResourceIds.optionSubtitle).visibility = View.GONE

        requireView().findViewById<View>(ResourceIds.payToThisAccountOption)
            .findViewById<TextView>(ResourceIds.optionSubtitle).visibility = View.GONE

        // Both check marks start hidden; the dialogEvents and navigationEvents observers only ever
        // set them to VISIBLE.
        requireView().findViewById<View>(ResourceIds.payToNominatedAccountOption)
            .findViewById<ImageView>(ResourceIds.optionCheck).visibility = View.GONE

        requireView().findViewById<View>(ResourceIds.payToThisAccountOption)
            .findViewById<ImageView>(ResourceIds.optionCheck).visibility = View.GONE

        // This row calls onRetry and the nominated row calls onNextClicked; any outcome comes back
        // through the observed streams.
        requireView().findViewById<View>(ResourceIds.payToThisAccountOption)
            .setOnClickListener {
                viewModel.onRetry()
            }

        requireView().findViewById<View>(ResourceIds.payToNominatedAccountOption).setOnClickListener {
            viewModel.onNextClicked()
        }

        requireView().findViewById<View>(ResourceIds.termsRow).setOnClickListener {
            viewModel.openTermsScreen()
        }
    }

    private fun observeViewModel() {
        // From here on, the view model receives this fragment's lifecycle callbacks.
        lifecycle.addObserver(viewModel)

        // Observers that carry a value skip nulls; isLoading drives the animated content area and
        // isVisible drives the spinner.
        viewModel.isLoading().observe(this) { loading ->
            loading?.let { setContentVisible(it) }
        }

        viewModel.isVisible().observe(this) { progressIndicator ->
            progressIndicator?.let { setProgressVisible(progressIndicator) }
        }

        // Any emission, whatever its payload, shows the check on the nominated-account row; the
        // navigationEvents observer does the same for the this-account row.
        viewModel.dialogEvents().observe(this) {
            showAccountOneCheck()
        }

        viewModel.navigationEvents().observe(this) {
            showAccountTwoCheck()
        }

        // Each non-null rateText value is opened as a URL in a custom tab.
        viewModel.rateText().observe(this) { link ->
            link?.let { openUrl(it) }
        }

        viewModel.interestPaymentState().observe(this) { state ->
            state?.let { openPaymentState(it) }
        }

        viewModel.errorMessage().observe(this) { error ->
            error?.let { setSubtitleText(it) }
        }

        viewModel.submitEnabled().observe(this) { submitEnabled ->
            submitEnabled?.let { setSubtitleVisible(it) }
        }

    }

    private fun openPaymentState(state: InterestPaymentState) {
        // The state is stored under this key before the pop, so it is already there when the
        // previous screen becomes current again.
        setPreviousSavedStateValue(AnalyticsEvent.AccountDetailsEvent.InterestPaymentUpdateEvent, state)
        findNavController().popBackStack()
    }

    private fun setSubtitleText(text: String) {
        requireView().findViewById<AppCompatTextView>(ResourceIds.subtitleText).text = text
    }

    private fun setSubtitleVisible(isVisible: Boolean) {
        // true maps to VISIBLE and false to GONE, so a hidden subtitle also gives up its layout
        // space.
        val visibility = when (isVisible) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        requireView().findViewById<AppCompatTextView>(ResourceIds.subtitleText).visibility = visibility
    }

    private fun setProgressVisible(isVisible: Boolean) {
        val visibility = when (isVisible) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        // Uses the same mapping as the subtitle, applied here to the progress indicator.
        requireView().findViewById<CircularProgressIndicator>(ResourceIds.progressIndicator).visibility = visibility
    }

    /**
     * The whole content layout is shown or hidden through AppUtils.setVisibleAnimated.
     */
    private fun setContentVisible(isVisible: Boolean) =
        AppUtils.setVisibleAnimated(requireView().findViewById<ConstraintLayout>(ResourceIds.contentLayout), isVisible)

    /**
     * Shows the check on the nominated-account row in response to dialogEvents.
     */
    private fun showAccountOneCheck() {
        requireView().findViewById<View>(ResourceIds.payToNominatedAccountOption)
            .findViewById<ImageView>(ResourceIds.optionCheck).visibility = View.VISIBLE
    }

    /**
     * Shows the check on the this-account row in response to navigationEvents.
     */
    private fun showAccountTwoCheck() {
        requireView().findViewById<View>(ResourceIds.payToThisAccountOption)
            .findViewById<ImageView>(ResourceIds.optionCheck).visibility = View.VISIBLE
    }

    private fun openUrl(url: String) {
        urlHandler.openCustomTab(url)
    }

    /**
     * A fixed screen name that does not depend on arguments or state.
     */
    override fun getScreenName(): String = "Notice Saver Interest Payment"
}
