/*
 * Runs a replace-card screen as a thin view layer: it inflates a binding, wraps it in four
 * delegate views, and passes each presenter callback to one delegate or straight to the binding.
 * The presenter is injected, given either saved state or the navigation bundle, and attached in
 * onCreate, before any view exists. The view-dependent setup runs later, in onViewCreated. Results
 * picked on other screens come back through saved-state observers and go to the presenter.
 * onResume and onPause start and stop the presenter, and onDestroyView drops the delegates and
 * binding, so later callbacks do nothing.
 */
package nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import app.base2.TrackedBaseFragment
import app.device.ExternalNavigator
import app.extensions.setCompoundDrawablesIcons
import app.model.CardPinArgs
import app.product.ui.ProductCarouselView
import app.product.ui.ProductDetailsView
import app.replacecard.ReplaceCardAlertView
import app.replacecard.ReplaceEverydayCardView
import replacecard.ReplaceEverydayCardFragmentArgs
import app.support.AppUtils
import app.support.StateBundleHelper
import app.ui.binding.CalraVoBinding
import app.ui.extensions.getSavedStateValue
import app.support.setGone as gone
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URL
import talmevo.OpenProductFooterView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.AuthenticatedActivity
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.calravo.views.OrderCardDelegateView
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.states.ReplaceEverydayCardState
import transactions.AlertDialogHelper
import ui.accounts.pager.ProductPagerAdapter
import javax.inject.Inject

/**
 * Acts as the presenter's view through ReplaceCardAlertView and receives carousel picks through
 * ProductSelectionListener; nearly every override only forwards to a delegate.
 */
class ReplaceEverydayCardFragment : TrackedBaseFragment(), ReplaceCardAlertView,
    ProductPagerAdapter.ProductSelectionListener {
    /**
     * Filled by injectReplaceEverydayCard in onCreate; reading any injected field before that
     * throws, because they are lateinit.
     */
    @Inject
    lateinit var presenter: ReplaceEverydayCardView

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var urlHandler: ExternalNavigator

    /**
     * Each delegate lives only between onViewCreated and onDestroyView, so every use goes through
     * a safe call.
     */
    private var productSelector: ProductCarouselView? = null
    private var alertDelegate: ProductDetailsView? = null
    private var urlDelegate: OpenProductFooterView? = null
    private var orderCardView: OrderCardDelegateView? = null

    private var _binding: CalraVoBinding? = null
    /**
     * Throws if read outside the view's lifetime; presenter-driven methods use _binding?. instead,
     * because they may run when no view exists.
     */
    private val binding: CalraVoBinding
        get() = _binding!!

    /**
     * Read lazily from the fragment arguments; its bundle is used only when there is no saved
     * state.
     */
    val navArgs: ReplaceEverydayCardFragmentArgs by navArgs()

    /**
     * Set in onActivityCreated, which runs before onResume reads it.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = CalraVoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delegates are built first, so that presenter callbacks triggered by the observers and
        // listeners below have a target.
        setupDelegates(view)

        bindTitleAndLink()
        setupClickListeners()
        setupToolbar()
        observeViewModels()

        setTitle(R.string.kb_replace_every_day_card_title)

        // Gives the root view an accessibility description for the whole screen.
        view.contentDescription = getString(R.string.kb_replace_every_day_card_cc)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's current state so that restoreState can hand it back after the
        // fragment is recreated.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before restoreState and attachView, which both use the injected presenter.
        getScreenInjector().injectReplaceEverydayCard(this)

        // The presenter gets its data before attachView. Delegates do not exist yet, so any
        // callback made now is dropped by the safe calls.
        restoreState(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Looks up the host activity's bottom navigation by id. It is hidden here and again on
        // every resume.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        bottomNavigationView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause: the presenter is stopped in onPause, not onStop, so it is inactive
        // whenever the screen is not in the foreground.
        presenter.onResume()
        // The carousel is set up again on every resume, not only when it is created.
        productSelector?.setUp()
        bottomNavigationView.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Delegates and the binding are dropped with the view. Presenter callbacks that arrive
        // after this reach no delegate or view, because every such call uses a safe call.
        productSelector = null
        alertDelegate = null
        urlDelegate = null
        orderCardView = null
        _binding = null
    }

    override fun close() {
        alertDelegate?.close()
    }

    override fun hideKeyboard() {
        alertDelegate?.hideKeyboard()
    }

    override fun hideSpinner() {
        alertDelegate?.hideSpinner()
    }

    override fun goBack() {
        alertDelegate?.goBack()
    }

    override fun clearMessage() {
        alertDelegate?.clearMessage()
    }

    /**
     * The footer shows its retry state first, then the alert delegate handles the dismissal.
     */
    override fun onDismiss4() {
        showRetry()
        alertDelegate?.onDismiss4()
    }

    override fun showAlert(
        titleResID: Int,
        messageResID: Int,
        productTitle: String,
        eventDismissHandler: AlertDialogHelper.EventDismissHandler,
        vararg alertButtons: AlertButton
    ) {
        // messageResID must hold one format argument; productTitle fills it.
        val alertMessage = getString(messageResID, productTitle)
        // The formatted text reuses the dismissable-alert path of the delegate.
        alertDelegate?.showDismissableAlert(
            titleResID,
            alertMessage,
            eventDismissHandler,
            *alertButtons
        )
    }

    /**
     * Name reported for screen tracking by TrackedBaseFragment.
     */
    override fun getScreenName(): String = "Everyday Cards"

    override fun showTitleResource(position: Int) {
        productSelector?.showTitleResource(position)
    }

    override fun finishFlow() {
        urlDelegate?.finishFlow()
    }

    override fun showRetry() {
        urlDelegate?.showRetry()
    }

    override fun clearForm() {
        orderCardView?.clearForm()
    }

    override fun openDocument(url: URL) {
        urlDelegate?.openDocument(url)
    }

    override fun showDesignPreview(cardDesignViewModel: SelreMexViewModelData) {
        orderCardView?.showDesignPreview(cardDesignViewModel)
    }

    override fun returnCardDetailsSelection(bundle: CardDetailsAccountSelectorBundle) {
        orderCardView?.returnCardDetailsSelection(bundle)
    }

    override fun openCardDetailsSelector(bundle: CardDetailsAccountSelectorBundle) {
        orderCardView?.openCardDetailsSelector(bundle)
    }

    override fun submitCardDesign(cardDesignViewModel: SelreMexViewModelData) {
        orderCardView?.submitCardDesign(cardDesignViewModel)
    }

    override fun showResourceMessage(title: Int, messageText: String?) {
        orderCardView?.showResourceMessage(title, messageText)
    }

    override fun showTitleResource(cardManagementId: Int, cardIdentifier: String?) {
        orderCardView?.showTitleResource(cardManagementId, cardIdentifier)
    }

    override fun showMessageText(message: String) {
        alertDelegate?.showMessageText(message)
    }

    override fun showDialog(cardManagementId: String, cardIdentifier: String) {
        orderCardView?.showDialog(cardManagementId, cardIdentifier)
    }

    override fun dismissDialog() {
        orderCardView?.dismissDialog()
    }

    override fun showNextStep() {
        urlDelegate?.showNextStep()
    }

    override fun dismissTerms() {
        urlDelegate?.dismissTerms()
    }

    override fun refreshTerms() {
        urlDelegate?.refreshTerms()
    }

    override fun showCancelDialog() {
        urlDelegate?.showCancelDialog()
    }

    /**
     * Despite its name, this sets the checked state of the terms checkbox. The checkbox is absent
     * when the binding is null.
     */
    override fun setProgressVisible(isChecked: Boolean) {
        // Detach the listener so that restoring the state does not notify the presenter
        _binding?.ralroDex?.termsAndConditions?.termsAndConditionsAccepted?.apply {
            setOnCheckedChangeListener(null)
            this.isChecked = isChecked
            // A user toggle from here on reaches the presenter through onCheckedChanged as
            // setLoadingVisible.
            setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(isChecked) }
        }
    }

    override fun showEmptyState() {
        orderCardView?.showEmptyState()
    }

    override fun hideEmptyState() {
        orderCardView?.hideEmptyState()
    }

    override fun onProductSelected(product: ProductViewModel) {
        productSelector?.onProductSelected(product)
    }

    override fun showProductListItems(products: List<ProductViewModel>) {
        productSelector?.showProductListItems(products)
    }

    /**
     * The footer's finishFlow runs before the spinner appears.
     */
    override fun showSpinner() {
        finishFlow()
        alertDelegate?.showSpinner()
    }

    override fun showOptions(extractedAddressArr: List<String>) {
        orderCardView?.showOptions(extractedAddressArr)
    }

    /**
     * Exposes the presenter's answer to code that holds this fragment.
     */
    fun isCardBlocked(): Boolean =
        presenter.isCardBlocked()

    override fun showErrorRes(error: Int) {
        alertDelegate?.showErrorRes(error)
    }

    override fun showDismissableAlert(
        titleResID: Int,
        message: String,
        eventDismissHandler: AlertDialogHelper.AlertStyle,
        vararg alertButton: AlertButton
    ) {
        alertDelegate?.showDismissableAlert(
            titleResID,
            message,
            eventDismissHandler,
            *alertButton
        )
    }

    override fun dismissAlert() {
        // Hides the info banner and its divider. showMessage changes only the banner text and does
        // not make them visible again.
        _binding?.ralroDex?.apply {
            replaceCardInfo.root.gone()
            divider.divisor.gone()
        }
    }

    override fun showFieldError(type: Int, message: String?) {
        orderCardView?.showFieldError(type, message)
    }

    override fun showMessage(replaceCMSMessage: String) {
        _binding?.ralroDex?.apply {
            replaceCardInfo.root.text = replaceCMSMessage
        }
    }

    override fun showAlertDialog(
        titleResID: Int,
        messageResID: Int,
        eventDismissHandler: AlertDialogHelper.AlertStyle?,
        vararg alertButtons: AlertButton
    ) {
        alertDelegate?.showAlertDialog(
            titleResID,
            messageResID,
            eventDismissHandler,
            *alertButtons
        )
    }

    override fun showBranchList(namesList: List<String>) {
        orderCardView?.showBranchList(namesList)
    }

    override fun showLink(displayableAddress: String) {
        orderCardView?.showLink(displayableAddress)
    }

    fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Posts the card id on the event bus, then switches the host to the cards tab. The cast throws
     * if the host is not an AuthenticatedActivity.
     */
    override fun showSnackbar(cardIdentifier: String) {
        eventBus.post(CardPinArgs(cardIdentifier))
        (activity as AuthenticatedActivity).selectBottomTab(R.id.cards)
    }

    /**
     * Every delegate is built with the presenter, so user actions inside a delegate go back to the
     * same presenter that drives this fragment.
     */
    private fun setupDelegates(view: View) {
        setupProductSelector(view)
        setupAlertDelegate(view)
        setupUrlDelegate(view)
        setupOrderCardView(view)
    }

    private fun setupProductSelector(view: View) {
        // The carousel also gets the analytics tracker, the host activity and the child fragment
        // manager.
        productSelector = ProductCarouselView(presenter, analyticsTracker)
            .bindViews(view)
            .setHostContext(activity)
            .setChildFragmentManager(childFragmentManager)
    }

    private fun setupAlertDelegate(view: View) {
        // The alert delegate shows its dialogs through dialogTracker from the base fragment.
        alertDelegate = ProductDetailsView(presenter)
            .bind(view)
            .setHostContext(activity)
            .setChildFragmentManager(childFragmentManager)
            .setAlertDialogHelper(dialogTracker)
    }

    private fun setupUrlDelegate(view: View) {
        // The footer delegate opens external documents through urlHandler.
        urlDelegate = OpenProductFooterView(presenter, urlHandler)
            .bindViews(view)
    }

    private fun setupOrderCardView(view: View) {
        // attachFragment gives the order-card delegate this fragment, for work that needs a
        // fragment rather than a view.
        orderCardView = OrderCardDelegateView(presenter)
            .bindView(view)
            .attachFragment(this)
    }

    private val cardBundle: ReplaceEverydayCardBundle
        get() = navArgs.bundle

    /**
     * On a first open, savedInstanceState is null, so the state is null and the presenter gets the
     * navigation bundle. After a recreation it gets the state stored by onSaveInstanceState.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        val state = StateBundleHelper.getState(savedInstanceState) as ReplaceEverydayCardState?
        if (state == null) {
            presenter.showCardBundle(cardBundle)
        } else {
            presenter.showCardState(state)
        }
    }

    /**
     * Each row and button is mapped to one presenter action. The error container's retry button
     * leads to onBackPressed, and tapping the terms row leads to showError.
     */
    private fun setupClickListeners() {
        binding.apply {
            errorContainer.retryButton.setOnClickListener {
                presenter.onBackPressed()
            }
            openAccountFooter.productButton.setOnClickListener {
                presenter.showCardReplaced()
            }
            ralroDex.apply {
                nameOnCardItem.root.setOnClickListener {
                    presenter.onNameOnCardClicked()
                }
                chequeItem.root.setOnClickListener {
                    presenter.onSelectAccountClicked()
                }
                savingsItem.root.setOnClickListener {
                    presenter.onSelectLinkedAccountClicked()
                }
                termsAndConditions.root.setOnClickListener {
                    presenter.showError()
                }
            }
        }
    }

    /**
     * Connects the checkbox listener set in setProgressVisible to the presenter.
     */
    private fun onCheckedChanged(isChecked: Boolean) {
        presenter.setLoadingVisible(isChecked)
    }

    private fun bindTitleAndLink() {
        binding.openAccountFooter.productButton.setText(R.string.kb_order_replacement_card)
        binding.ralroDex.termsAndConditions.viewTermsAndConditions.apply {
            // Places the theme's external-link drawable in the third of the four positions, with 0
            // passed for the others.
            setCompoundDrawablesIcons(
                0,
                0,
                AppUtils
                    .getThemeResourceId(context, R.attr.actionOpenExternalLinkDrawable),
                0
            )
        }
    }

    /**
     * setSupportActionBar makes this toolbar the activity's action bar. setupWithNavController
     * then wires up the up button and may replace the title with the destination's label.
     */
    private fun setupToolbar() {
        val toolbar = binding.toolbar.toolbar
        toolbar.title = getString(R.string.kb_replace_every_day_card_cc)

        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)

        toolbar.setupWithNavController(findNavController())
    }

    /**
     * Listens for results that other screens write into saved state under event keys. If
     * getSavedStateValue returns null, that key is not observed. Observers are tied to
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeViewModels() {
        getSavedStateValue<SelreMexViewModelData>(AnalyticsEvent.AccountDetailsEvent.CardDesignSelectEvent)?.observe(
            viewLifecycleOwner
        ) { selectedCardDesign ->
            presenter.showCardDesign(
                selectedCardDesign
            )
        }
        // A chosen cheque account goes to onAccountChosen.
        getSavedStateValue<Account>(AnalyticsEvent.AccountDetailsEvent.LinkedChequeAccountUpdatedEvent)?.observe(
            viewLifecycleOwner
        ) { account ->
            presenter.onAccountChosen(
                account
            )
        }
        // A chosen savings account goes to selectAccount, a different presenter entry from the
        // cheque one.
        getSavedStateValue<Account>(AnalyticsEvent.AccountDetailsEvent.LinkedSavingsAccountUpdatedEvent)?.observe(
            viewLifecycleOwner
        ) { account ->
            presenter.selectAccount(
                account
            )
        }
    }
}
