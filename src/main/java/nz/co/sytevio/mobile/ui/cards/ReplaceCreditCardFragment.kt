/*
 * Runs the credit card replacement screen. A view model's screen state is observed, and each
 * view-state entry it carries is routed to one of five helper view objects built on the inflated
 * layout. The fragment shows confirmation and result dialogs whose buttons call back into the view
 * model or pop back to the cards screen. The helpers are created in onViewCreated and nulled in
 * onDestroyView, so every call to them goes through a safe call and does nothing while no view
 * exists. Injection in onCreate must come first, because the lazily built view model and the
 * helpers read injected fields.
 */
package nz.co.sytevio.mobile.ui.cards

import app.openproduct.view2.AlertView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base2.TrackedBaseFragment
import app.ui.binding.ReplaceCreditCardBinding
import carddetails.CardDetailsView
import carddetails.ProductCarousel
import carddetails.ProductDetailsView
import carddetails.ReplaceCreditCardFragmentArgs
import carddetails.ReplaceReasonSection
import carddetails.TermsAndConditionsFooter
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.calravo.contracts.OrderCardEventsHandler
import app.calravo.contracts.ProductTermsFlowContract
import transactions.AlertDialogHelper
import app.extensions.setCompoundDrawablesIcons
import app.text.html.HtmlFormatter
import java.net.URL
import javax.inject.Inject
import app.device.ExternalNavigator
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.ReplaceReasonsType
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.cards.data.ReplaceCreditCardViewStateData
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import ui.accounts.pager.ProductPagerAdapter
import replacecard.viewmodel.ReplaceCreditCardSavedStateFactory
import replacecard.viewmodel.ReplaceCreditCardViewModel
import replacecard.viewmodel.ReplaceCreditCardViewModelFactory
import resource.Resource
import app.support.AppUtils
import ui.cards.replace.ReplaceCreditCardViewModelData

/**
 * Besides taking carousel selections, the fragment implements three view contracts. Nearly every
 * contract method forwards in one line to a helper view, and the rest have empty bodies.
 */
class ReplaceCreditCardFragment : TrackedBaseFragment(), ProductPagerAdapter.ProductSelectionListener,
    AlertView,
    ProductTermsFlowContract,
    OrderCardEventsHandler {

    /**
     * The injected fields are filled by injectReplaceCreditCard in onCreate. Reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var urlHandler: ExternalNavigator
    @Inject
    lateinit var htmlTagsHandler: HtmlFormatter

    /**
     * This factory is read only inside the viewModels lambda below, which runs on the first access
     * of viewModel, after injection.
     */
    @Inject
    lateinit var viewModelFactory: ReplaceCreditCardViewModelFactory
    /**
     * Looked up and hidden in onActivityCreated, then hidden again on every onResume. onResume
     * relies on onActivityCreated having set it.
     */
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Each helper field stays null outside the span from onViewCreated to onDestroyView.
     */
    private var productCarousel: ProductCarousel ?= null
    /**
     * Receives the spinner, keyboard, error, message and most dialog calls forwarded from this
     * fragment.
     */
    private var alertDialogs: ProductDetailsView ?= null
    private var termsAndFinalActionView: TermsAndConditionsFooter ?= null
    private var cardDesignView: CardDetailsView ?= null
    private var replaceReasonView: ReplaceReasonSection ?= null
    /**
     * Valid only between onCreateView and onDestroyView. The !! uses in the setup methods and
     * setProgressVisible assume a live view.
     */
    private var binding: ReplaceCreditCardBinding? = null

    private val navArgs by navArgs<ReplaceCreditCardFragmentArgs>()

    /**
     * The view model is created once per fragment. Its saved-state factory gets the injected
     * factory, this fragment and a new Bundle carrying the navigation argument's bundle.
     */
    private val viewModel: ReplaceCreditCardViewModel by viewModels {
        val bundle = Bundle().apply {
            putParcelable(EXTRA_REPLACE_CREDIT_CARD_BUNDLE, navArgs.bundle)
        }
        ReplaceCreditCardSavedStateFactory(viewModelFactory, this, bundle)
    }

    override fun getScreenName(): String = "Credit Cards"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated builds helpers from analyticsTracker,
        // htmlTagsHandler and urlHandler.
        getScreenInjector().injectReplaceCreditCard(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReplaceCreditCardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding and helpers so they are not kept alive after the view is destroyed
        // while the fragment instance remains.
        binding = null
        productCarousel = null
        alertDialogs = null
        termsAndFinalActionView = null
        cardDesignView = null
        replaceReasonView = null
    }

    override fun dismissDialog() {
        cardDesignView?.dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // Every return to the screen asks the view model for fresh state and makes the carousel
        // refresh its layout.
        viewModel.refresh()
        productCarousel?.refreshLayout()
        // Re-applies the hiding on each resume, not only once in onActivityCreated.
        bottomNavigationView.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.kb_replace_credit_card)
        view.contentDescription = getString(R.string.kb_replace_credit_card)

        // Helpers must exist before observeViewModel, because handleViewState reaches them through
        // their fields and skips any that are still null.
        setupViews(view)
        configureViews()
        setupClickListeners()
        observeViewModel(view)
        setupToolbar()
    }

    private fun observeViewModel(view: View) {
        // Observing with viewLifecycleOwner removes the observer at onDestroyView, so a recreated
        // view does not get a second observer.
        viewModel.getScreenState().observe(viewLifecycleOwner) { result ->
            handleViewState(view, result)
        }
    }

    private fun setupClickListeners() {
        with(binding!!) {
            // Retry reloads the screen, the footer button asks for replacement confirmation, and
            // the terms row asks the view model for more information.
            errorContainer.retryButton.setOnClickListener(::onPrimaryButtonClick)
            openAccountFooter.productButton.setOnClickListener(::onSecondaryButtonClick)
            productAllSectionsContainer.termsAndConditions.root.setOnClickListener(
                ::onTertiaryButtonClick
            )
        }
    }

    private fun setupToolbar() {
        binding!!.toolbarContainer.toolbar.apply {
            title = getString(R.string.kb_replace_credit_card)
            (activity as AppCompatActivity?)?.setSupportActionBar(this)
            // The toolbar becomes the activity's support action bar and is then tied to this
            // fragment's nav controller.
            setupWithNavController(findNavController())
        }
    }

    private fun setupViews(view: View) {
        // The order sets up the carousel, the dialog helper, the card details view, the reasons
        // section and then the terms footer.
        setupProductCarousel(view)
        setupAlertDialogs(view)
        setupSelreMex(view)
        setupReplaceReasons(view)
        setupTermsAndFinalAction(view)
    }

    private fun setupProductCarousel(view: View) {
        productCarousel = ProductCarousel(viewModel, analyticsTracker)
            .bindViews(view)
            .withActivity(activity)
            .withChildFragmentManager(childFragmentManager)
    }

    private fun setupAlertDialogs(view: View) {
        // The dialog helper is given the fragment's dialog tracker from getDialogTracker() as its
        // alert dialog helper.
        alertDialogs = ProductDetailsView()
            .bindViews(view)
            .setActivity(activity)
            .setChildFragmentManager(childFragmentManager)
            .setAlertDialogHelper(getDialogTracker())
    }

    private fun setupReplaceReasons(view: View) {
        replaceReasonView = ReplaceReasonSection(viewModel, htmlTagsHandler).bindViews(view)
    }

    private fun setupSelreMex(view: View) {
        cardDesignView = CardDetailsView(viewModel)
            .bindViews(view)
            .bindFragment(this)
    }

    private fun setupTermsAndFinalAction(view: View) {
        termsAndFinalActionView = TermsAndConditionsFooter(viewModel, urlHandler)
            .bindViews(view)
    }

    private fun configureViews() {
        with(binding!!) {
            openAccountFooter.productButton.setText(R.string.kb_order_replacement_card)
            val moreInfoView = productAllSectionsContainer.termsAndConditions.viewTermsAndConditions
            // Only the third of the four drawable slots gets an icon, resolved from the
            // actionOpenExternalLinkDrawable theme attribute; the other three are passed 0.
            moreInfoView.setCompoundDrawablesIcons(
                0,
                0,
                AppUtils.getThemeResourceId(
                    moreInfoView.context,
                    R.attr.actionOpenExternalLinkDrawable
                ),
                0
            )
        }
    }

    /**
     * A Success carries a list of view-state entries that are handled in order, each one updating
     * only its non-null fields. For example, an entry of type ReplaceReasonViewStateData with a
     * null selectedReplaceReason calls showNextStep and then showCancelDialog on the footer.
     * Loading calls onDismiss4, Error calls showError, and a null result matches nothing.
     */
    private fun handleViewState(view: View, result: Resource<ReplaceCreditCardViewModelData>? ) {
        when (result) {
            is Resource.Success -> {
                // If data or its list is null, no entries are handled, but the two calls after the
                // loop still run.
                result.data?.updatedViewStateData?.forEach { viewState ->
                    when (viewState) {
                        is ReplaceCreditCardViewStateData.NavigationViewStateData -> {
                            // Only an explicit true opens the discard dialog; false or null leaves
                            // the screen unchanged.
                            viewState.hasChangesToDiscard?.let { changes ->
                                if (changes) {
                                    showDiscardChangesDialog()
                                }
                            }
                        }
                        is ReplaceCreditCardViewStateData.ProductCarouselViewStateData -> {
                            productCarousel?.let { carousel ->
                                viewState.productsList?.let(carousel::showProductListItems)
                            }
                        }
                        is ReplaceCreditCardViewStateData.OrderCardViewStateData -> {
                            cardDesignView?.let { designView ->
                                designView.dismissDialog()
                                viewState.cardDesignData?.let(designView::submitCardDesign)
                                viewState.displayableAddress?.let(designView::showOptions)
                                // The credit limit text is shown through showFieldError against
                                // the kb_credit_limit label.
                                viewState.creditLimitDisplay?.let { limit ->
                                    designView.showFieldError(R.string.kb_credit_limit, limit)
                                }
                            }
                        }
                        is ReplaceCreditCardViewStateData.ReplaceReasonViewStateData -> {
                            replaceReasonView?.let { reasonView ->
                                viewState.replaceReasons?.let { reasons -> reasonView.showReasonMenu(reasons, view) }
                            }

                            // A chosen reason is shown and clears the terms checkbox through
                            // setProgressVisible(false), which does not notify the view model,
                            // before the terms refresh. With no chosen reason, the footer moves to
                            // the next step and shows its cancel dialog instead.
                            val selectedReason = viewState.selectedReplaceReason
                            if (selectedReason != null) {
                                replaceReasonView?.showSelectedReason(selectedReason)
                                setProgressVisible(false)
                                termsAndFinalActionView?.refreshTerms()
                            } else {
                                termsAndFinalActionView?.showNextStep()
                                termsAndFinalActionView?.showCancelDialog()
                            }
                        }
                        is ReplaceCreditCardViewStateData.TermsAndFinalActionViewStateData -> {
                            // termsChecked goes to the footer's own setProgressVisible, not this
                            // fragment's override. True dismisses the terms and false shows the
                            // cancel dialog; null skips both.
                            termsAndFinalActionView?.let { termsView ->
                                viewState.termsChecked?.let { isChecked ->
                                    termsView.setProgressVisible(isChecked)
                                    if (isChecked) termsView.dismissTerms() else termsView.showCancelDialog()
                                }
                                val showTerms = viewState.viewShowTermsAndConditions
                                val termsUrl = viewState.termsAndConditionsUrl
                                // The document opens only when the flag is true and a URL is
                                // present; a null or false flag does nothing.
                                if (showTerms == true && termsUrl != null) {
                                    termsView.openDocument(termsUrl)
                                }
                            }
                        }
                        is ReplaceCreditCardViewStateData.ReplaceCardConfirmationViewStateData -> {
                            // Only DAMAGED gets the damaged-card title. Every other value, null
                            // included, gets the generic one. Both dialogs confirm through
                            // replaceCard.
                            if (viewState.replaceReasonsType == ReplaceReasonsType.DAMAGED) {
                                showDamagedCardDialog()
                            } else {
                                showReplaceCardDialog()
                            }
                        }

                        is ReplaceCreditCardViewStateData.ReplaceCardResponseViewStateData -> {
                            // Only success == true counts as success, and null falls to the
                            // failure dialog. A missing message falls back to the matching string
                            // resource.
                            if (viewState.success == true) {
                                showSuccessDialog(
                                    viewState.message
                                        ?: getString(R.string.kb_success_replace_card_alert_message)
                                )
                            } else {
                                showFailureDialog(
                                    viewState.message
                                        ?: getString(R.string.kb_failure_replace_credit_card_message)
                                )
                            }
                        }
                        else -> Unit
                    }
                }
                // This runs after every Success, including one that carries no view state entries:
                // the form and its footer show.
                showSpinner()
                // Runs after the showSpinner call above on every Success.
                hideKeyboard()
            }
            is Resource.Loading -> onDismiss4()
            is Resource.Error -> showError()
            else -> Unit
        }
    }

    private fun showDiscardChangesDialog() {
        // Choosing discard closes the screen through the dialog helper. Keeping changes has no
        // callback.
        alertDialogs?.showAlertDialog(
            titleResID = -1,
            messageResID = R.string.kb_alert_message_you_have_unsaved_changes,
            eventDismissHandler = AlertDialogHelper.DISMISS_NO_ACTION,
            AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, ::onDiscardChanges),
            AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE)
        )
    }

    private fun showDamagedCardDialog() {
        // Shares its body text and buttons with showReplaceCardDialog and differs only in the
        // title.
        alertDialogs?.showDismissableAlert(
            titleResID = R.string.kb_replace_damaged_credit_card_alert_title,
            message = getString(R.string.kb_replace_card_alert_body),
            eventDismissHandler = AlertDialogHelper.DISMISS_NO_ACTION,
            AlertButton(R.string.kb_yes, AlertButton.Disposition.POSITIVE, ::onDamagedReplaceConfirmed),
            AlertButton(R.string.kb_alert_negative_go_back, AlertButton.Disposition.NEGATIVE)
        )
    }

    private fun showReplaceCardDialog() {
        alertDialogs?.showDismissableAlert(
            titleResID = R.string.kb_replace_card_alert_title,
            message = getString(R.string.kb_replace_card_alert_body),
            eventDismissHandler = AlertDialogHelper.DISMISS_NO_ACTION,
            AlertButton(R.string.kb_yes, AlertButton.Disposition.POSITIVE, ::onReplaceConfirmed),
            AlertButton(R.string.kb_alert_negative_go_back, AlertButton.Disposition.NEGATIVE)
        )
    }

    private fun showSuccessDialog(message: String) {
        // Dismissing the dialog and tapping OK both call returnToCards, so the user leaves the
        // screen either way.
        alertDialogs?.showDismissableAlert(
            titleResID = R.string.kb_success_alert_title,
            message = message,
            eventDismissHandler = AlertDialogHelper.AlertStyle { returnToCards() },
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, ::onSuccessOkClicked)
        )
    }

    private fun showFailureDialog(message: String) {
        // Dismissing this dialog does nothing, so only tapping OK returns to the cards screen.
        alertDialogs?.showDismissableAlert(
            titleResID = R.string.kb_failure_replace_credit_card_title,
            message = message,
            eventDismissHandler = AlertDialogHelper.DISMISS_NO_ACTION,
            AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, ::onFailureOkClicked)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireActivity throws if the fragment is detached. A layout without bottom_nav makes
        // this assignment fail with a null value.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        bottomNavigationView.visibility = View.GONE
    }

    override fun showAlertDialog(@StringRes titleResID: Int, @StringRes messageResID: Int, eventDismissHandler: AlertDialogHelper.AlertStyle?, vararg alertButtons: AlertButton) {
        alertDialogs?.showAlertDialog(titleResID, messageResID, eventDismissHandler, *alertButtons)
    }

    override fun dismissTerms() {
        termsAndFinalActionView?.dismissTerms()
    }

    override fun showSpinner() {
        // The footer's finishFlow runs before the dialog helper shows its spinner.
        finishFlow()
        alertDialogs?.showSpinner()
    }

    override fun hideKeyboard() {
        alertDialogs?.hideKeyboard()
    }

    override fun finishFlow() {
        termsAndFinalActionView?.finishFlow()
    }

    override fun goBack() {
        alertDialogs?.goBack()
    }

    override fun showErrorRes(@StringRes errorResId: Int) {
        alertDialogs?.showErrorRes(errorResId)
    }

    // Shows the error container, which ProductDetailsView does in clearMessage.
    fun showError() {
        alertDialogs?.clearMessage()
    }

    override fun showResourceMessage(@StringRes resID: Int, data: String?) {
        // nothing to do here
    }

    override fun showMessageText(message: String) {
        alertDialogs?.showMessageText(message)
    }

    override fun showDismissableAlert(@StringRes titleResID: Int, message: String, eventDismissHandler: AlertDialogHelper.AlertStyle, vararg alertButton: AlertButton) {
        alertDialogs?.showDismissableAlert(titleResID, message, eventDismissHandler, *alertButton)
    }

    override fun onDismiss4() {
        alertDialogs?.onDismiss4()
    }

    /**
     * Snackbar, link and dialog requests go to the card details view rather than the dialog
     * helper.
     */
    override fun showSnackbar(message: String) {
        cardDesignView?.showSnackbar(message)
    }

    override fun showLink(link: String) {
        cardDesignView?.showLink(link)
    }

    override fun showDialog(message: String, tag: String) {
        cardDesignView?.showDialog(message, tag)
    }

    override fun close() {
        alertDialogs?.close()
    }

    override fun clearMessage() {
        alertDialogs?.clearMessage()
    }

    /**
     * showRetry runs before the spinner is hidden, so the footer is hidden with the sections.
     */
    override fun hideSpinner() {
        showRetry()
        alertDialogs?.hideSpinner()
    }

    /**
     * Selections from the pager adapter are handed straight to the carousel.
     */
    override fun onProductSelected(product: ProductViewModel) {
        productCarousel?.onProductSelected(product)
    }

    override fun hideEmptyState() {
        cardDesignView?.hideEmptyState()
    }

    override fun showEmptyState() {
        cardDesignView?.showEmptyState()
    }

    override fun showFieldError(@StringRes fieldResId: Int, errorText: String?) {
        cardDesignView?.showFieldError(fieldResId, errorText)
    }

    override fun showCancelDialog() {
        termsAndFinalActionView?.showCancelDialog()
    }

    override fun clearForm() {
        cardDesignView?.clearForm()
    }

    override fun submitCardDesign(cardDesignViewModel: SelreMexViewModelData) {
        cardDesignView?.submitCardDesign(cardDesignViewModel)
    }

    override fun showOptions(extractedAddressArr: List<String>) {
        cardDesignView?.showOptions(extractedAddressArr)
    }

    override fun showBranchList(namesList: List<String>) {
        cardDesignView?.showBranchList(namesList)
    }

    override fun showRetry() {
        termsAndFinalActionView?.showRetry()
    }

    override fun refreshTerms() {
        termsAndFinalActionView?.refreshTerms()
    }

    override fun showDesignPreview(cardDesignViewModel: SelreMexViewModelData) {
        cardDesignView?.showDesignPreview(cardDesignViewModel)
    }

    override fun openCardDetailsSelector(bundle: CardDetailsAccountSelectorBundle) {
        // nothing to do here
    }

    override fun returnCardDetailsSelection(bundle: CardDetailsAccountSelectorBundle) {
        // nothing to do here
    }

    override fun showTitleResource(@StringRes title: Int, iconDescription: String?) {
        // nothing to do here
    }

    override fun showNextStep() {
        termsAndFinalActionView?.showNextStep()
    }

    fun confirmReplaceReason(): Boolean {
        return viewModel.confirmReplaceReason()
    }

    override fun openDocument(url: URL) {
        termsAndFinalActionView?.openDocument(url)
    }

    override fun setProgressVisible(visible: Boolean) {
        // Listener is detached so re-applying the state does not notify the view model
        with(binding!!.productAllSectionsContainer.termsAndConditions.termsAndConditionsAccepted) {
            setOnCheckedChangeListener(null)
            // The checkbox is set from the argument; in this file it is called with false when a
            // reason is selected.
            isChecked = visible
            setOnCheckedChangeListener(::onTermsCheckedChanged)
        }
    }

    private fun onPrimaryButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Retry from the error container reloads all data through the view model.
        viewModel.load()
    }

    private fun onSecondaryButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Only asks the view model; the confirmation dialog appears once it emits a
        // ReplaceCardConfirmationViewStateData entry.
        viewModel.showReplaceConfirmation()
    }

    private fun onTertiaryButtonClick(@Suppress("UNUSED_PARAMETER")view: View) {
        viewModel.openMoreInformation()
    }

    private fun onDiscardChanges() {
        // Discarding closes the screen through the dialog helper's close.
        close()
    }

    private fun onDamagedReplaceConfirmed() {
        // The damaged and generic confirmations start the same replaceCard request; the result
        // comes back as a ReplaceCardResponseViewStateData entry.
        viewModel.replaceCard()
    }

    private fun onReplaceConfirmed() {
        viewModel.replaceCard()
    }

    private fun onFailureOkClicked() {
        // Failure and success both end by leaving for the cards screen.
        returnToCards()
    }

    private fun onSuccessOkClicked() {
        returnToCards()
    }

    private fun onTermsCheckedChanged(button: CompoundButton, checked: Boolean) {
        // Reached only from user taps, because setProgressVisible detaches this listener while it
        // sets the state itself.
        viewModel.onTermsAcceptedChanged(checked)
    }

    fun returnToCards() {
        // Pops every destination above CardsFragment and keeps CardsFragment itself. If it is not
        // on the back stack, nothing is popped.
        findNavController().popBackStack(R.id.CardsFragment, false)
    }

    companion object {
        /**
         * Key under which the navigation argument's bundle is handed to the saved-state factory.
         */
        private const val EXTRA_REPLACE_CREDIT_CARD_BUNDLE = "_extra_replace_credit_card_bundle"
    }
}
