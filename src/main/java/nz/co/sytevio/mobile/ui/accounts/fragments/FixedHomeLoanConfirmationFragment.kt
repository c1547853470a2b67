/*
 * Review-and-confirm screen for fixing a home loan's interest rate. The account and interest rate
 * from the navigation arguments are handed to the injected FixedRatePresenter in onCreate, and the
 * presenter fills the screen through the FixedRateView callbacks. The confirm button asks the
 * presenter for the effective date. The confirm dialog's positive button then calls
 * confirmFixedRate, and success pops back to the account list with a completion flag stored on the
 * previous back-stack entry. Alert dialogs are told apart by their string tags in onButtonClicked
 * and onDismissed. The bottom navigation bar is hidden while this screen is resumed.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.loan.args.FixedHomeLoanConfirmationFragmentArgs
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.binding.RepaymentBinding
import app.analytics3.AnalyticsEvent2.ProductEvent
import app.support.fromHtml
import app.support.setVisibleAnimated
import app.support.getThemeResourceId as useProperty
import javax.inject.Inject
import app.device.ExternalNavigator
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setPreviousSavedStateValue
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import nz.co.sytevio.mobile.ui.viewBinding
import app.account.presenter.FixedRatePresenter
import app.extensions.setCompoundDrawablesIcons

class FixedHomeLoanConfirmationFragment :
    TrackedBaseFragment(),
    FixedRatePresenter.FixedRateView,
    FingerprintScreen {

    /**
     * Parsed lazily on first access and throws IllegalStateException if the fragment has no
     * arguments, so it must not be read before arguments are set.
     */
    val navArgs: FixedHomeLoanConfirmationFragmentArgs by androidx.navigation.NavArgsLazy(FixedHomeLoanConfirmationFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Binds to the layout inflated in onCreateView, which must therefore contain the
     * RepaymentBinding views.
     */
    private val binding by viewBinding(RepaymentBinding::bind)

    /**
     * Looked up in the host activity in onActivityCreated, which runs before onResume reads it.
     */
    private lateinit var bottomNavigationView: BottomNavigationView
    override fun getScreenName(): String = "Fixed Rate Home Loan Review and Confirm"

    @Inject
    lateinit var presenter: FixedRatePresenter

    @Inject
    lateinit var urlHandler: ExternalNavigator

    /**
     * After filling every field, the loading spinner is swapped for the confirm button and the
     * main content.
     */
    override fun showDetails(layout: FixedRatePresenter.Layout) {
        binding.kbAccountNameTextView.text = layout.accountName
        binding.kbBalanceTextView.text = layout.formattedBalance
        binding.kbRateTextView.text = layout.formattedRate
        binding.kbTermTextView.text = layout.formattedTerm
        binding.kbRepaymentTextView.text = layout.formattedRepaymentAmount
        binding.kbFrequencyTextView.text = layout.repaymentFrequency
        binding.kbCurrentRepaymentInfoTextView.text = layout.currentRepaymentInfo
        binding.kbEffectiveDateInputLayout.setText(layout.formattedEffectiveDate)
        binding.kbFirstRepaymentDateInputLayout.setText(layout.formattedFirstRepaymentPaymentDate)
        // importantInfo holds HTML markup and is rendered as styled text.
        binding.kbFooterTextView.text = layout.importantInfo.fromHtml()

        binding.kbProgressBar.setVisibleAnimated(false)
        binding.kbConfirmButton.setVisibleAnimated(true)
        binding.kbMainContainer.setVisibleAnimated(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_fixed_home_loan_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()

        // Only the third drawable slot gets an icon, resolved from a theme attribute; the zeros
        // leave the other slots empty.
        binding.kbTermsConditionsTextView.setCompoundDrawablesIcons(
            0,
            0,
            binding.kbTermsConditionsTextView.context.useProperty(R.attr.drawerOpenExternalDrawable),
            0
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
    }

    /**
     * Each read of the toolbar also registers the back handler, so back presses navigate up
     * through dismissPrompt.
     */
    override val toolbar: Toolbar
        get() {
            setOnBackPressed { dismissPrompt() }
            return binding.toolbar
        }

    override fun dismissPrompt() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before the presenter is used in the block below.
        screenInjector.injectFixedHomeLoanConfirmation(this)

        with(presenter) {
            setAccount(navArgs.account)

            setInterestRate(navArgs.interestRateViewModel)

            // The view is attached only after the account and rate are set, so the presenter has
            // its data once it starts talking to the view.
            attachView(this@FixedHomeLoanConfirmationFragment)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // State is restored here, after the view hierarchy exists, rather than in onCreate.
        presenter.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.detach()
        setTitle(R.string.fixed_home_loan_confirm_title)
        // GONE rather than INVISIBLE, so the bar takes no layout space while this screen is shown.
        bottomNavigationView.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        presenter.attach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    /**
     * Clears any earlier connection error before showing the full-screen spinner.
     */
    override fun showLoading() {
        binding.kbConnectionErrorContainer.errorLayout.setVisibleAnimated(false)
        binding.kbProgressBar.setVisibleAnimated(true)
    }

    override fun hideLoading() {
        // INVISIBLE keeps the button's space, so the bottom spinner appears in its place without
        // the layout shifting; showErrorState reverses both changes.
        binding.kbConfirmButton.visibility = View.INVISIBLE
        binding.kbBottomProgressBar.setVisibleAnimated(true)
    }

    override fun showError() {
        binding.kbProgressBar.setVisibleAnimated(false)
        binding.kbConnectionErrorContainer.errorLayout.setVisibleAnimated(true)
    }

    override fun showFixedRateError() {
        showAlert("error-tag", R.string.kb_error_text, R.string.kb_unexpected_error_message)
    }

    /**
     * The presenter-built text becomes the dialog body; the button constants are returned as
     * whichButton in onButtonClicked.
     */
    override fun showMessage(format: String) {
        showAlertDialog(
            "confirm-tag",
            "Confirm fixed rate",
            format,
            EmbeddedAlertDialogFragment.AlertButton(R.string.kb_confirm_text, DialogInterface.BUTTON_POSITIVE),
            EmbeddedAlertDialogFragment.AlertButton(R.string.kb_cancel_text, DialogInterface.BUTTON_NEGATIVE)
        )
    }

    override fun showSuccessAlert(title: String, message: String) {
        showAlertDialog(
            "success-tag",
            title,
            message
        )
    }

    override fun openUrl(urlResId: Int) {
        urlHandler.openUrlFromResource(urlResId)
    }

    /**
     * Only the positive button of confirm-tag submits the rate, while any button on error-tag or
     * success-tag acts; unknown tags are ignored.
     */
    override fun onButtonClicked(tag: String, whichButton: Int) {
        when (tag) {
            "confirm-tag" -> if (whichButton == DialogInterface.BUTTON_POSITIVE) presenter.confirmFixedRate()
            "error-tag" -> showErrorState()
            "success-tag" -> navigateToAccountList()
            else -> {
                // Do Nothing
            }
        }
    }

    override fun onDismissed(tag: String) {
        super.onDismissed(tag)

        // Dismissing the success alert without pressing a button still leads back to the account
        // list.
        if (tag == "success-tag") {
            navigateToAccountList()
        }
    }

    private fun showErrorState() {
        binding.kbConfirmButton.visibility = View.VISIBLE

        binding.kbBottomProgressBar.setVisibleAnimated(false)
    }

    private fun bindClickListeners() {
        binding.kbConfirmButton.setOnClickListener { onSubmitPressed() }
        binding.kbConnectionErrorContainer.retryButton.setOnClickListener { onCancelPressed() }
        binding.kbTermsConditionsTextView.setOnClickListener { onLinkClicked() }
    }

    private fun navigateToAccountList() {
        // The completion flag is written to the previous back-stack entry before popping, so the
        // destination can read it.
        setPreviousSavedStateValue(ProductEvent.HomeloanRefixCompletedEvent, true)
        // The false argument pops down to AccountListFragment but keeps it on the stack.
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack(R.id.AccountListFragment, false)
    }

    private fun onLinkClicked() {
        presenter.showTermsAndConditions()
    }

    fun onCancelPressed() {
        // The connection error's retry button is routed here.
        presenter.onInfoClosed()
    }

    fun onSubmitPressed() {
        // Confirming starts with the effective-date step in the presenter rather than submitting
        // straight away.
        presenter.showEffectiveDate()
    }
}
