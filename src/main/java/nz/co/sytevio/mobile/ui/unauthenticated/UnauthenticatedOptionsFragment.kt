/*
 * Shows the signed-out options menu as a bottom sheet that opens expanded and closes when dragged
 * down or when any option is picked. Clicks are mapped to an UnauthenticatedOptions value and
 * routed through handleNavigationOption, which either acts at once or calls the screen's view
 * model and then dismisses the sheet. The view model answers through LiveData streams observed
 * from onCreate; those observers open URLs, start activities or call the activity-scoped view
 * model. The arguments built by newInstance choose the first option's label, the highlighted row
 * and whether the alternative-login rows are shown. Injection in onCreate must run before anything
 * touches viewModel, because its lazy initializer reads the injected factory.
 */
package nz.co.sytevio.mobile.ui.unauthenticated

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.eventbus.FeatureFlags
import org.greenrobot.eventbus.EventBus
import app.extensions.setCompoundDrawablesIcons
import javax.inject.Inject
import app.device.ExternalNavigator
import nz.co.sytevio.mobile.R
import app.ui.binding.UnauthenticatedOptionsBinding
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import app.base2.BaseActivity
import app.base2.BottomSheetDialogFragmentBase
import nz.co.sytevio.mobile.ui.drawer.UnauthenticatedOptionsViewModel
import nz.co.sytevio.mobile.ui.viewBinding
import app.banking.repository.IntroductionSource
import app.support.AppUtils
import app.support.AppUtils.requireNonNull
import app.support.TaskScheduler
import app.support.ToolbarController
import unauthenticated.toolbar.UnauthenticatedViewModel
import transactions.AlertDialogHelper
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible

class UnauthenticatedOptionsFragment : BottomSheetDialogFragmentBase() {

    @Inject
    lateinit var applicationConfigProvider: FeatureFlags

    @Inject
    lateinit var urlHandler: ExternalNavigator

    @Inject
    lateinit var navigatorController: ToolbarController

    @Inject
    lateinit var whatsNewItemRepository: IntroductionSource

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    @Inject
    lateinit var taskScheduler: TaskScheduler

    @Inject
    lateinit var viewModelFactory: UnauthenticatedOptionsViewModel.UnauthenticatedOptionsViewModelFactory

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Option passed in through ARG_ITEM_SELECTED, set in onViewCreated when its row is marked as
     * selected.
     */
    private var selectedOption: UnauthenticatedOptions? = null
    /**
     * Last non-null calculator state from the view model, kept so a calculators click can pass it
     * back; it stays null until the first state arrives.
     */
    private var calculatorDrawerViewModelData: CalculatorDrawerViewModelData? = null

    private val binding by viewBinding(UnauthenticatedOptionsBinding::bind)
    private val activityViewModel: UnauthenticatedViewModel by activityViewModels()
    /**
     * Built lazily with the injected factory, so the first access must come after
     * injectUnauthenticatedOptions; observeViewModel in onCreate is that first access.
     */
    private val viewModel: UnauthenticatedOptionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[UnauthenticatedOptionsViewModel::class.java]
    }

    private fun setupToolbar() = with(binding) {
        with(toolbar) {
            setNavigationIcon(R.drawable.ic_close_normal)
            setNavigationOnClickListener { onCloseClicked() }
        }
    }

    /**
     * Registers the view model as a lifecycle observer of this fragment and binds each of its
     * streams to a handler. The owner is the fragment, not its view, so the observers live from
     * onCreate until the fragment is destroyed. Several streams are handled by methods whose names
     * differ from the stream's: the contact-us event shows the close dialog, the analytics event
     * opens the terms page, and the branch-locator event shows an error.
     */
    private fun observeViewModel() {
        with(viewModel) {
            lifecycle.addObserver(this)
            getCalculatorDrawerState().observe(this@UnauthenticatedOptionsFragment, ::onCalculatorDataChanged)
            getHelpLink().observe(this@UnauthenticatedOptionsFragment, ::onFirstUrlChanged)
            getLinkVisible().observe(this@UnauthenticatedOptionsFragment, ::onVisibilityChanged)
            getCalculatorLinkUrl().observe(this@UnauthenticatedOptionsFragment, ::onSecondUrlChanged)
            getCalculatorDrawerClosed().observe(this@UnauthenticatedOptionsFragment) { onLoginRequested() }
            getContactUsEvent().observe(this@UnauthenticatedOptionsFragment) { onGuestLoginRequested() }
            getAnalyticsEvent().observe(this@UnauthenticatedOptionsFragment) { openTermsAndConditions() }
            getRatesAndFeesEvent().observe(this@UnauthenticatedOptionsFragment) { openRatesAndFees() }
            getBranchLocatorEvent().observe(this@UnauthenticatedOptionsFragment) { onDifferentUserRequested() }
            getPrivacyPolicyEvent().observe(this@UnauthenticatedOptionsFragment) { openPrivacyPolicy() }
            getNavigationComplete().observe(this@UnauthenticatedOptionsFragment) { onDismissRequested() }
            getVisitWebsiteEvent().observe(this@UnauthenticatedOptionsFragment) { openWebsite() }
            getWhatsNewEvent().observe(this@UnauthenticatedOptionsFragment) { onWhatsNewRequested() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        UnauthenticatedOptionsBinding.inflate(inflater, container, false).root

    /**
     * Injection comes before observeViewModel so that viewModelFactory is set when the lazy view
     * model is first built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseActivity).appComponent.injectUnauthenticatedOptions(this)
        observeViewModel()
    }

    /**
     * Applies the argument- and configuration-driven state to the inflated rows. requireArguments
     * throws if the fragment was not created through newInstance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupClickListeners()
        // Gives these three link rows an end icon taken from the theme attribute, leaving the
        // other three sides without a drawable.
        listOf(binding.kbRatesFeesTextView, binding.kbTermsConditionsTextView, binding.kbPrivacyPolicyTextView).forEach {
            it.setCompoundDrawablesIcons(
                0,
                0,
                AppUtils.getThemeResourceId(it.context, R.attr.drawerOpenExternalDrawable),
                0
            )
        }
        // The label depends on ARG_REGISTRATION: true gives the registration text and false gives
        // the login text.
        view.findViewById<TextView>(R.id.kb_first_option_text_view)!!.setText(
            requireArguments().getBoolean(ARG_REGISTRATION).let {
                if (it) {
                    R.string.kb_registration_text
                } else {
                    R.string.kb_login_text
                }
            })
        // The ATM/branch row is shown only when Google Play services reports SUCCESS; when the
        // fragment has no activity, it is hidden.
        view.findViewById<View>(R.id.kb_atm_locator_text_view)!!.visibility =
            activity?.let {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(it) == ConnectionResult.SUCCESS) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } ?: View.GONE

        binding.kbForgotPasswordTextView.isVisible =
            resources.getBoolean(R.bool.support_reset_password)
        // With D the debug-menu flag and H the hide argument, the different-user row shows only
        // when D and H are both false, and the guest row only when D is true and H is false. For
        // example, D=true and H=false shows the guest row alone, while H=true hides both rows. The
        // two rows are never visible together.
        binding.kbLoginAsADifferentUserTextView.isVisible = !(applicationConfigProvider.isDebugMenuEnabled ||
            requireArguments().getBoolean(ARG_HIDE_DIFFERENT_LOGIN))
        binding.kbLoginAsAGuestTextView.isVisible = applicationConfigProvider.isDebugMenuEnabled &&
            !requireArguments().getBoolean(ARG_HIDE_DIFFERENT_LOGIN)

        // The stored value must be an UnauthenticatedOptions: requireNonNull rejects a missing
        // value and the cast fails on any other type. Its mViewRes view must exist in this layout
        // or the !! throws.
        requireNonNull(requireArguments().getSerializable(ARG_ITEM_SELECTED)).let {
            selectedOption = it as UnauthenticatedOptions
            view.findViewById<View>(it.mViewRes)!!.isSelected = true
        }
        // Makes the host toolbar transparent while the sheet is open, only inside
        // UnauthenticatedActivity; onDismiss restores it under the same check.
        if (activity is UnauthenticatedActivity) {
            activityViewModel.showTransparentToolbar()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity is UnauthenticatedActivity) {
            activityViewModel.restoreToolbarStatus()
        }
    }

    /**
     * Opens fully expanded with a zero peek height and cannot be hidden. Dragging it down
     * therefore ends in the collapsed state, which the callback turns into a dismiss. The window
     * gets a transparent background and no dimming behind it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.peekHeight = 0
        dialog.behavior.isHideable = false
        dialog.behavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    private fun onWhatsNewRequested() {
        activity?.apply {
            startActivity(Intent(this, UnauthenticatedWhatsNewActivity::class.java))
        }
    }

    private fun onWhatsNewClicked() = handleNavigationOption(UnauthenticatedOptions.WHATS_NEW)

    private fun onSendFeedbackClicked() = handleNavigationOption(UnauthenticatedOptions.SEND_FEEDBACK)

    private fun onLoginAsGuestClicked() = handleNavigationOption(UnauthenticatedOptions.LOGIN_AS_A_GUEST)

    /**
     * Ten rows share onOptionClicked, which resolves the option from the view id. The
     * different-user, guest, feedback and what's-new rows are wired directly to their option.
     */
    private fun setupClickListeners() {
        listOf(
            binding.kbPrivacyPolicyTextView,
            binding.kbTermsConditionsTextView,
            binding.kbHelpTextView,
            binding.kbContactTextView,
            binding.kbCalculatorsTextView,
            binding.kbAtmLocatorTextView,
            binding.kbFirstOptionTextView,
            binding.kbVisitWebSiteTextView,
            binding.kbForgotPasswordTextView,
            binding.kbRatesFeesTextView
        ).forEach { optionText ->
            optionText.setOnClickListener { onOptionClicked(optionText) }
        }

        binding.kbLoginAsADifferentUserTextView.setOnClickListener { onLoginDifferentUserClicked() }
        binding.kbLoginAsAGuestTextView.setOnClickListener { onLoginAsGuestClicked() }

        // Feedback is available only when the kb_pilot_feedback resource is true; otherwise its
        // row and divider are hidden and get no listener.
        if (resources.getBoolean(R.bool.kb_pilot_feedback)) {
            binding.kbSendAppFeedbackTextView.setOnClickListener { onSendFeedbackClicked() }
        } else {
            listOf(
                binding.kbSendAppFeedbackTextView,
                binding.kbSendAppFeedbackDivider.root
            ).forEach { it.setInvisibleOrGone() }
        }

        // The What's New row is listed only after the introduction has been completed; before that
        // it is hidden and has no listener.
        if (whatsNewItemRepository.isIntroductionComplete()) {
            binding.kbWhatsNewTextView.setOnClickListener { onWhatsNewClicked() }
            binding.kbWhatsNewLayout.setVisible()
        } else {
            binding.kbWhatsNewLayout.setInvisibleOrGone()
        }
    }

    private fun onLoginRequested() = activityViewModel.showDialog()

    private fun onGuestLoginRequested() = activityViewModel.showCloseDialog()

    private fun onLoginDifferentUserClicked() = handleNavigationOption(UnauthenticatedOptions.LOGIN_DIFFERENT_USER)

    private fun onCloseClicked() = dismiss()

    /**
     * Does nothing until a calculator state has been received, because the view model call needs
     * that cached data.
     */
    private fun onCalculatorsClicked() {
        calculatorDrawerViewModelData?.run {
            viewModel.onCalculatorsClicked(this)
        }
    }

    /**
     * Opens the help link in a custom tab; a null value is ignored.
     */
    private fun onFirstUrlChanged(firstUrl: String?) {
        firstUrl?.let(externalUrlHandler::openCustomTab)
    }

    /**
     * Opens the calculator link in a custom tab; a null value is ignored.
     */
    private fun onSecondUrlChanged(secondUrl: String?) {
        secondUrl?.let(externalUrlHandler::openCustomTab)
    }

    /**
     * A null state is ignored and leaves the earlier cache in place. Otherwise display decides
     * whether the section is shown and isLink decides whether its link icon is shown.
     */
    private fun onCalculatorDataChanged(data: CalculatorDrawerViewModelData?) {
        data?.let {
            calculatorDrawerViewModelData = data
            updateCalculatorsSection(data.display, data.isLink)
        }
    }

    /**
     * Hides the whole calculators layout when calculatorsVisible is false; otherwise it hands off
     * to setCalculatorsVisible.
     */
    private fun updateCalculatorsSection(
        calculatorsVisible: Boolean,
        isReturningFromExternalLink: Boolean
    ) = when {
        calculatorsVisible -> {
            setCalculatorsVisible(isReturningFromExternalLink)
        }
        !calculatorsVisible -> {
            binding.kbCalculatorsConstraintLayout.setInvisibleOrGone()
        }
        else -> {
            // do nothing.
        }
    }

    /**
     * Shows the layout and its label, then shows the link icon only when the flag is true; for
     * example, display=true with isLink=false shows the row without the icon.
     */
    private fun setCalculatorsVisible(isReturningFromExternalLink: Boolean) {
        listOf(binding.kbCalculatorsConstraintLayout, binding.kbCalculatorsTextView).forEach { it.setVisible() }
        when {
            isReturningFromExternalLink -> {
                binding.kbCalculatorsLinkImageView.setVisible()
            }
            !isReturningFromExternalLink -> {
                binding.kbCalculatorsLinkImageView.setInvisibleOrGone()
            }
        }
    }

    /**
     * Views whose id fromViewId cannot resolve are ignored and do not dismiss the sheet.
     */
    private fun onOptionClicked(optionText: TextView) {
        UnauthenticatedOptions.fromViewId(optionText.id)?.apply {
            handleNavigationOption(this)
        }
    }

    /**
     * Most options only notify the view model, which reports back through the observed streams.
     * Calculators and feedback act here instead. Every option, including the fallback branch,
     * dismisses the sheet afterwards.
     */
    private fun handleNavigationOption(option: UnauthenticatedOptions) {
        when (option) {
            UnauthenticatedOptions.HELP -> viewModel.onHelpClicked()
            UnauthenticatedOptions.CALCULATORS -> onCalculatorsClicked()
            UnauthenticatedOptions.CONTACT_SYTEVIO -> viewModel.onContactUsClicked()
            UnauthenticatedOptions.FIND_BRANCH_ATM -> viewModel.onFindBranchClicked()
            UnauthenticatedOptions.FORGOT_PASSWORD -> viewModel.onForgotPasswordClicked()
            UnauthenticatedOptions.FIRST_OPTION -> viewModel.onLoginClicked()
            // Sends a fixed action name with the terms URL as the label. The view model's
            // analytics event then comes back to openTermsAndConditions.
            UnauthenticatedOptions.TERMS_AND_CONDITIONS -> viewModel.onAnalyticsClicked(
                analyticsAction = "Terms and Conditions unauth",
                analyticsLabel = getString(R.string.kb_terms_conditions_url)
            )
            UnauthenticatedOptions.RATE_AND_FEES -> viewModel.onRatesAndFeesClicked()
            UnauthenticatedOptions.LOGIN_DIFFERENT_USER -> viewModel.onLoginAsDifferentUserClicked()
            UnauthenticatedOptions.LOGIN_AS_A_GUEST -> viewModel.onLoginAsGuestClicked()
            UnauthenticatedOptions.PRIVACY_POLICY -> viewModel.onPrivacyPolicyClicked()
            UnauthenticatedOptions.VISIT_WEBSITE -> viewModel.onVisitWebsiteClicked()
            UnauthenticatedOptions.SEND_FEEDBACK -> openSendFeedbackEmail()
            UnauthenticatedOptions.WHATS_NEW -> viewModel.onWhatsNewClicked()
            else -> {
                // do nothing.
            }
        }
        dismiss()
    }

    private fun openWebsite() {
        // Uses urlHandler, while the other links in this class go through externalUrlHandler.
        urlHandler.openUrlFromResource(R.string.kb_website_uri)
    }

    private fun onDifferentUserRequested() {
        with(activityViewModel) {
            showError()
        }
    }

    /**
     * Hands the recipient, subject, chooser title and body resources to the navigator, which
     * builds the feedback email.
     */
    private fun openSendFeedbackEmail() =
        externalUrlHandler.sendEmail(
            R.string.kb_app_feedback_email,
            R.string.kb_feedback_subject_email_text,
            R.string.kb_send_app_feedback_text,
            R.string.kb_app_feedback_message
        )

    private fun onDismissRequested() {
        dismiss()
    }

    private fun openRatesAndFees() {
        externalUrlHandler.openUrlFromResource(R.string.kb_rates_fees_url)
    }

    private fun openPrivacyPolicy() {
        externalUrlHandler.openUrlFromResource(R.string.kb_privacy_policy_url)
    }

    private fun openTermsAndConditions() {
        externalUrlHandler.openUrlFromResource(R.string.kb_terms_conditions_url)
    }

    /**
     * The help row and its divider are always shown or hidden together, following the view model's
     * link-visibility flag.
     */
    private fun onVisibilityChanged(isLinkVisible: Boolean) = when {
        isLinkVisible -> {
            showOptionalViews()
        }
        else -> {
            hideOptionalViews()
        }
    }

    private fun hideOptionalViews() {
        listOf(
            binding.kbHelpTextView,
            binding.divisorHelp.root
        ).forEach {
            it.setInvisibleOrGone()
        }
    }

    private fun showOptionalViews() {
        listOf(
            binding.kbHelpTextView,
            binding.divisorHelp.root
        ).forEach {
            it.setVisible()
        }
    }

    /** Asks the login flow to register a new user (posted for "log in as a different user"). */
    class NewUserEvent

    /** Asks the login flow to log in as a guest. */
    class GuestUserEvent

    /** Asks the login flow to show these options again (posted once PIN setup finishes). */
    class ShowOptionsEvent

    /**
     * The argument keys are private, so newInstance is the only way in this code to supply the
     * values that onViewCreated requires.
     */
    companion object Factory {
        private const val ARG_ITEM_SELECTED = "extra-item"
        private const val ARG_REGISTRATION = "extra-registration"
        private const val ARG_LOG_IN_PIN_SET = "extra-login-pin-set"
        private const val ARG_HIDE_DIFFERENT_LOGIN = "extra-hide-different-login"

        /**
         * Stores the option as a Serializable and the three flags as booleans under the keys
         * above.
         */
        fun newInstance(
            unauthenticatedOptions: UnauthenticatedOptions,
            registration: Boolean,
            pinSet: Boolean,
            hideDifferentLogin: Boolean
        ) =
            UnauthenticatedOptionsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ITEM_SELECTED, unauthenticatedOptions)
                    putBoolean(ARG_REGISTRATION, registration)
                    putBoolean(ARG_LOG_IN_PIN_SET, pinSet)
                    putBoolean(ARG_HIDE_DIFFERENT_LOGIN, hideDifferentLogin)
                }
            }
    }

}
