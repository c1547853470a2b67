/*
 * Runs a yes/no answer screen whose logic lives in an injected presenter, which drives this
 * fragment through view callbacks that switch between loading, error and content, recolour or
 * enable the options and open dialogs or links. onCreate injects dependencies, then passes the
 * presenter the strings, the navigation-argument analytics events, the warning flag and the
 * previous choice. onStart wires click listeners, attaches the view and hides the activity's
 * bottom navigation, which onStop shows again. Presenter state goes into the saved-instance Bundle
 * through the companion StateSaver and is restored in onViewStateRestored. Dialog buttons are tied
 * to two marker event classes handled by the @Subscribe methods.
 */
package nz.co.sytevio.mobile.ui.compliance.views

import app.analytics3.AnalyticsFacade
import app.analytics3.AnalyticsEvent2
import app.analytics3.TouchAction2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.BackPressHandler
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import belrivia.BelriViaDetailsFragmentArgs
import transactions.AlertDialogHelper as DialogAction
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import extensions.toSpanned
import androidx.navigation.NavArgsLazy
import app.ui.extensions.setPreviousSavedStateValue
import app.ui.extensions.setupWithNavController
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import app.ui.binding.BelriViaScreenBinding
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsContract.StringResource
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus
import nz.co.sytevio.mobile.ui.viewBinding
import belrivia.BelriViaDetailsHost
import app.belrivia.BelriViaDetailsPresenter as BelriViaDetailsPresenter2
import app.belrivia.BelriViaDetailsView
import app.belrivia.BelriViaState
import app.tax3.BelriViaDetailsState
import app.support.getThemeResourceId
import app.device.ExternalNavigator
import app.extensions.setCompoundDrawablesIcons

class BelriViaDetailsFragment :
    TrackedBaseFragment(),
    BackPressHandler,
    BelriViaDetailsView {

    /**
     * Filled by screenInjector in onCreate, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: BelriViaDetailsPresenter2

    /**
     * Used only by showTaxResidencyError, to open a non-null URL.
     */
    @Inject
    lateinit var urlHandler: ExternalNavigator

    private val binding by viewBinding(BelriViaScreenBinding::bind)

    /**
     * Lazy because requireActivity throws before attach; setOptionTextColor picks one of these two
     * colours for each option.
     */
    private val activeButtonColor by lazy { ContextCompat.getColor(requireActivity(), R.color.text_color_link) }
    private val inactiveButtonColor by lazy { ContextCompat.getColor(requireActivity(), R.color.secondary_label_color) }

    private var host: BelriViaDetailsHost? = null

    /**
     * Assigned in onActivityCreated and needed by onStart and onStop, which hide and show it, so
     * the host activity must contain R.id.bottom_nav.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Lazy because getString needs an attached context; the map is handed to the presenter once in
     * onCreate.
     */
    val stringResources by lazy {
        mapOf(
            StringResource.OVERSEAS_TAX_DETAILS_AEOI_URL to getString(R.string.kb_overseas_tax_details_aeoi_url),
            StringResource.OVERSEAS_TAX_DETAILS_IB_URL to getString(R.string.kb_overseas_tax_details_ib_url),
            StringResource.CONTINUE_BUTTON_TEXT_WHEN_UPDATING to getString(R.string.kb_done_text)
        )
    }

    /**
     * Parsed from the arguments bundle on first read, which is in onCreate; a fragment created
     * without arguments throws IllegalStateException there.
     */
    val navArgs by NavArgsLazy(BelriViaDetailsFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // host stays null when the activity does not implement BelriViaDetailsHost.
        if (context is BelriViaDetailsHost) {
            host = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_overseas_tax_details, container, false)

    /**
     * Injection must come first: showStrings and selectResidentStatus both use the presenter that
     * screenInjector sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenInjector.injectBelriViaDetails(this)

        presenter.showStrings(
            stringResources,
            navArgs.analyticsEvents,
            navArgs.showWarning
        )

        // Seeds the selection from the navigation argument; when savedInstanceState is non-null,
        // onViewStateRestored later replaces it with the saved state.
        presenter.selectResidentStatus(navArgs.previousChoice)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(this)

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

        // The retry button sits inside the error layout, which only hideSaveButton makes visible.
        binding.connectionErrorContainer.retryButton.setOnClickListener {
            presenter.onStart()
        }

        // The only non-zero argument is the third, so the single icon is the theme's external-link
        // drawable, resolved through the text view's own context.
        binding.moreInfoText.setCompoundDrawablesIcons(
            0,
            0,
            binding.moreInfoText.context.getThemeResourceId(R.attr.actionOpenExternalLinkDrawable),
            0
        )
        binding.internetBankingText.setCompoundDrawablesIcons(
            0,
            0,
            binding.internetBankingText.context.getThemeResourceId(R.attr.actionOpenExternalLinkDrawable),
            0
        )
    }

    /**
     * Listeners are set on every start and the view is attached only after they exist, so no
     * callback can reach the presenter before the buttons are wired.
     */
    override fun onStart() {
        super.onStart()

        with(binding) {
            moreInfoText.setOnClickListener {
                presenter.onResume()
            }
            internetBankingText.setOnClickListener {
                presenter.detachView()
            }
            continueButton.setOnClickListener {
                presenter.onStop()
            }
            // Both options report the same touch action before passing their status to the
            // presenter.
            yesText.setOnClickListener {
                trackAnswerSelected()
                presenter.setResidentStatus(BelriViaResidentStatus.YES)
            }
            noText.setOnClickListener {
                trackAnswerSelected()
                presenter.setResidentStatus(BelriViaResidentStatus.NO)
            }
        }

        presenter.attachView(this)

        bottomNavigationView.visibility = View.GONE
    }

    /**
     * Mirrors onStart: the presenter is told first, then the bottom navigation hidden in onStart
     * is made visible again.
     */
    override fun onStop() {
        super.onStop()

        presenter.onBackPressed()

        bottomNavigationView.visibility = View.VISIBLE
    }


    /**
     * Notifies the presenter but leaves the handled result to the base class.
     */
    override fun onBackPressed(): Boolean {
        presenter.onPause()

        return super.onBackPressed()
    }

    /**
     * This method, hideSaveButton and showContinueButton each leave exactly one of the error
     * layout, the content container and the progress bar visible.
     */
    override fun showLoading() {
        binding.apply {
            connectionErrorContainer.errorLayout.visibility = View.GONE
            belriViaDetailsContainer.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun hideSaveButton() {
        binding.apply {
            connectionErrorContainer.errorLayout.visibility = View.VISIBLE
            belriViaDetailsContainer.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
    }

    override fun showContinueButton() {
        binding.apply {
            connectionErrorContainer.errorLayout.visibility = View.GONE
            belriViaDetailsContainer.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * showSaveButton, showDiscardDialog and navigateBack all show the same unexpected-error
     * dialog.
     */
    override fun showSaveButton() = dialogTracker.showUnexpectedError()

    /**
     * Passes the completed event and true to setPreviousSavedStateValue, then navigates up, so the
     * value is set before this screen leaves the back stack.
     */
    override fun hideError() = setPreviousSavedStateValue(
        AnalyticsEvent2.BelriViaEvent.BelriViaDetailsCompletedEvent,
        true
    ).also {
        NavigationHelper.navController(this).navigateUp()
    }

    override fun showNoTaxNumberDialog() = dialogTracker.showAlert(
        R.string.kb_overseas_tax_details,
        R.string.kb_overseas_tax_details_ib_instructions,
        DialogAction.AlertClickAction(AlertDismissedEvent::class.java),
        AlertButton(
            R.string.kb_take_me_there_now_text,
            AlertButton.Disposition.POSITIVE,
            TakeMeThereEvent::class.java
        ),
        AlertButton(
            android.R.string.cancel,
            AlertButton.Disposition.NEGATIVE,
            AlertDismissedEvent::class.java
        )
    )

    override fun showDiscardDialog() = dialogTracker.showUnexpectedError()

    override fun navigateBack() = dialogTracker.showUnexpectedError()

    /**
     * A null argument keeps the button's current label.
     */
    override fun setTaxNumber(taxNumber: String?) {
        binding.continueButton.text = taxNumber ?: binding.continueButton.text
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // The flag controls only the warning text's visibility.
        binding.warningText.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * The markup is converted with toSpanned before display, so its tags are not shown as raw
     * text.
     */
    override fun showTaxResidencyMessage(taxResidencyMarkupText: String) {
        binding.selectAnswerDetailsText.text = taxResidencyMarkupText.toSpanned()
    }

    /**
     * The top divider, the link and the bottom divider always change visibility together.
     */
    override fun showGoToInternetBanking(visible: Boolean) {
        setViewVisible(binding.internetBankingTopDivisor.divisor, visible)
        setViewVisible(binding.internetBankingText, visible)
        setViewVisible(binding.internetBankingDivisor.divisor, visible)
    }

    /**
     * A null URL does nothing.
     */
    override fun showTaxResidencyError(url: String?) {
        url?.let {
            urlHandler.openUrl(it)
        }
    }

    override fun enableYesButton(enabled: Boolean) {
        binding.yesText.isEnabled = enabled
    }

    override fun enableNoButton(enabled: Boolean) {
        binding.noText.isEnabled = enabled
    }

    /**
     * Recolours yesText; showNoButtonSelected does the same for noText, and setYesButtonSelected
     * toggles continueButton's enabled state.
     */
    override fun setContinueEnabled(selected: Boolean) = setOptionTextColor(
        binding.yesText,
        selected
    )

    override fun showNoButtonSelected(selected: Boolean) = setOptionTextColor(
        binding.noText,
        selected
    )

    override fun setYesButtonSelected(selected: Boolean) {
        binding.continueButton.isEnabled = selected
    }

    /**
     * On a fresh start savedInstanceState is null, so the presenter keeps the choice set in
     * onCreate.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.also {
            presenter.restoreState(StateSaver.restore(it))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        StateSaver.save(presenter.state, outState)
    }

    /**
     * Dismissing the dialog only needs a handler for the event type.
     */
    @Subscribe
    fun belriViaDetailsDialogDismissedEvent(event: AlertDismissedEvent) {
        // Dismissing the dialog needs no further action.
    }

    /**
     * Same presenter call as tapping internetBankingText.
     */
    @Subscribe
    fun userRequestedInternetBankingEvent(event: TakeMeThereEvent) {
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Screen name reported to tracking.
     */
    override fun getScreenName() = "Confirm Overseas Tax Details"

    private fun setOptionTextColor(view: TextView, selected: Boolean) {
        view.setTextColor(if (selected) activeButtonColor else inactiveButtonColor)
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun trackAnswerSelected() {
        AnalyticsFacade.reportAction(TouchAction2.BelriViaAnswerTouch)
    }

    /**
     * Empty marker types used only to tell the dialog outcomes apart.
     */
    class AlertDismissedEvent

    class TakeMeThereEvent

    /**
     * Helper to save/restore the presenter state to a Bundle.
     */
    companion object StateSaver {

        /**
         * Each key is prefixed with the class's simple name, e.g.
         * "BelriViaDetailsFragment.STATE.BUNDLED_CURRENT_CHOICE", so it does not clash with other
         * entries in the same Bundle.
         */
        private val currentChoiceKey =
            BelriViaDetailsFragment::class.java.simpleName + ".STATE.BUNDLED_CURRENT_CHOICE"
        private val initialChoiceKey =
            BelriViaDetailsFragment::class.java.simpleName + ".STATE.BUNDLED_INITIAL_CHOICE"
        private val savedChoiceKey =
            BelriViaDetailsFragment::class.java.simpleName + ".STATE.BUNDLED_SAVED_CHOICE"
        private val pendingReloadKey =
            BelriViaDetailsFragment::class.java.simpleName + ".STATE.BUNDLED_PENDING_RELOAD"

        /**
         * Stores selectedStatus, originalStatus, pendingStatus and isConfirmed under the saved,
         * initial, current and pending-reload keys; returns null for a null bundle, otherwise the
         * same bundle.
         */
        private fun save(state: BelriViaState, bundle: Bundle?): Bundle? {
            bundle?.apply {
                putSerializable(savedChoiceKey, state.selectedStatus)
                putSerializable(initialChoiceKey, state.originalStatus)
                putSerializable(currentChoiceKey, state.pendingStatus)
                putSerializable(pendingReloadKey, state.isConfirmed)
            } ?: return null
            return bundle
        }

        /**
         * A null bundle gives NOT_SET for all three statuses and false; otherwise every field is
         * read back from the key save used, and a missing status key makes its cast throw.
         */
        private fun restore(bundle: Bundle?): BelriViaState {
            if (bundle == null) {
                val state: BelriViaResidentStatus = BelriViaResidentStatus.NOT_SET
                return BelriViaDetailsState(state, state, state, false)
            }

            return BelriViaDetailsState(
                pendingStatus = bundle.getSerializable(currentChoiceKey) as BelriViaResidentStatus,
                originalStatus = bundle.getSerializable(initialChoiceKey) as BelriViaResidentStatus,
                selectedStatus = bundle.getSerializable(savedChoiceKey) as BelriViaResidentStatus,
                isConfirmed = bundle.getBoolean(pendingReloadKey)
            )
        }
    }
}
