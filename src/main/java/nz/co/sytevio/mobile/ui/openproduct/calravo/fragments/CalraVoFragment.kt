/*
 * Runs a screen whose presenter is injected in onCreate, seeded with state restored from the saved
 * bundle (or a fresh CalraVoState), and attached to this fragment before any view exists. Once the
 * view is inflated, onViewCreated builds four delegate views that share the same presenter, sets
 * icons and text, routes row and button clicks to presenter calls, and observes values that other
 * destinations left in saved state. Many presenter-facing methods only forward to one delegate
 * through a null-safe call, so callbacks that arrive while no view exists are dropped. Results go
 * back to the previous back stack entry's saved state before navigating up, and presenter state is
 * written to the bundle in onSaveInstanceState.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.analytics3.AnalyticsEvent2
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import app.device.ExternalNavigator
import app.extensions.setCompoundDrawablesIcons
import app.calravo.contracts.CardDesignFlowContract
import app.calravo.contracts.CalraVoContract
import app.product.ui.ProductCarouselView
import app.product.ui.ProductDetailsView
import app.support.AppUtils
import app.support.StateBundleHelper
import app.ui.binding.CalraVoBinding
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setPreviousSavedStateValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URL
import javax.inject.Inject
import talmevo.OpenProductFooterView
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.CalraVoState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.calravo.views.OrderCardDelegateView
import transactions.AlertDialogHelper
import ui.accounts.pager.ProductPagerAdapter

class CalraVoFragment : TrackedBaseFragment(), CardDesignFlowContract, ProductPagerAdapter.ProductSelectionListener, FingerprintScreen {

    /**
     * Holds a value only between onCreateView and onDestroyView; code that may run outside that
     * window, like setProgressVisible, reads this nullable field instead of the throwing accessor.
     */
    private var _fragmentCalraVoBinding: CalraVoBinding? = null

    /**
     * Injected in onCreate, so any use before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: CalraVoContract

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var urlHandler: ExternalNavigator

    /**
     * These four delegates are created in onViewCreated and cleared in onDestroyView; every
     * forwarding method uses ?. so calls made outside that span do nothing.
     */
    private var productSelector: ProductCarouselView? = null
    private var alertDelegate: ProductDetailsView? = null
    private var linkDelegate: OpenProductFooterView? = null
    private var cardDelegateView: OrderCardDelegateView? = null

    /**
     * Assigned in onActivityCreated; hideBottomNavigation relies on that having run, which holds
     * for the later call in onResume.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Looks up the bottom bar in the host activity's layout, not in this fragment's view, and
     * hides it for as long as this screen is shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        hideBottomNavigation()
    }

    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }

    /**
     * Each builder call returns the configured instance, so the whole chain is stored as the
     * carousel delegate.
     */
    private fun setupProductSelector(view: View) {
        productSelector = ProductCarouselView(presenter, analyticsTracker)
            .bindViews(view)
            .setHostContext(activity)
            .setChildFragmentManager(childFragmentManager)
    }

    /**
     * Uses the same presenter as the other delegates, so state the presenter holds is shared
     * across all of them.
     */
    private fun setupAlertDelegate(view: View) {
        alertDelegate = ProductDetailsView(presenter)
            .bind(view)
            .setHostContext(activity)
            .setChildFragmentManager(childFragmentManager)
            .setAlertDialogHelper(dialogTracker)
    }

    /**
     * Each handler receives the clicked view but ignores it and only makes one presenter call; the
     * row-to-call mapping is set by the private handlers at the end of the class.
     */
    private fun bindClickListeners() {
        with(fragmentCalraVoBinding) {
            errorContainer.retryButton.setOnClickListener { onBackClick(it) }
            openAccountFooter.productButton.setOnClickListener { onOrderCardClick(it) }
            ralroDex.nameOnCardItem.root.setOnClickListener { onLinkClick(it) }
            ralroDex.chequeItem.root.setOnClickListener { onAddressClick(it) }
            ralroDex.savingsItem.root.setOnClickListener { onCallClick(it) }
            ralroDex.termsAndConditions.root.setOnClickListener { onSaveClick(it) }
        }
    }

    /**
     * attachFragment passes this fragment to the delegate as well as the inflated view.
     */
    private fun setupCardDelegateView(view: View) {
        cardDelegateView = OrderCardDelegateView(presenter)
            .bindView(view)
            .attachFragment(this)
    }

    /**
     * Only this delegate receives the injected external navigator.
     */
    private fun setupLinkDelegate(view: View) {
        linkDelegate =
            OpenProductFooterView(presenter, urlHandler)
                .bindViews(view)
    }

    /**
     * Only the end icon of the terms link is set, from a theme attribute; zero is passed for the
     * other three sides.
     */
    private fun configureViews() {
        with(fragmentCalraVoBinding) {
            openAccountFooter.productButton.setText(R.string.kb_order_card)
            ralroDex.termsAndConditions.viewTermsAndConditions.apply {
                setCompoundDrawablesIcons(
                    iconIdStart = 0,
                    iconIdTop = 0,
                    iconIdEnd = AppUtils.getThemeResourceId(context, R.attr.actionOpenExternalLinkDrawable),
                    iconIdBottom = 0
                )
            }

            // Each of the three rows gets the theme's edit icon; a row without the right image
            // view is skipped by the safe call rather than failing.
            listOf(
                ralroDex.nameOnCardItem.root,
                ralroDex.chequeItem.root,
                ralroDex.savingsItem.root
            ).forEach { view ->
                view.findViewById<ImageView>(R.id.kb_list_item_right_image_view)?.apply {
                    setImageResource(AppUtils.getThemeResourceId(context, R.attr.actionEditDrawable))
                }
            }
        }
    }

    /**
     * Must run before observeViewModel, so any presenter callback triggered by an observed value
     * can reach bound delegates.
     */
    private fun initDelegates(view: View) {
        setupProductSelector(view)
        setupAlertDelegate(view)
        setupLinkDelegate(view)
        setupCardDelegateView(view)
    }

    /**
     * Each of the three keys is observed only if getSavedStateValue returns non-null; observers
     * are tied to viewLifecycleOwner, so they are removed with the view and added again on the
     * next onViewCreated.
     */
    private fun observeViewModel() {
        getSavedStateValue<SelreMexViewModelData>(AnalyticsEvent2.AccountDetailsEvent.CardDesignSelectEvent)?.run {
            observe(viewLifecycleOwner, { selectedCardDesign -> presenter.showCardDesign(selectedCardDesign) })
        }
        getSavedStateValue<Account>(AnalyticsEvent2.AccountDetailsEvent.LinkedChequeAccountUpdatedEvent)?.run {
            observe(viewLifecycleOwner, { account -> presenter.onAccountChosen(account) })
        }
        getSavedStateValue<Account>(AnalyticsEvent2.AccountDetailsEvent.LinkedSavingsAccountUpdatedEvent)?.run {
            observe(viewLifecycleOwner, { account -> presenter.selectAccount(account) })
        }
    }

    /**
     * Injection must precede renderOrderState and attachView because both use the presenter; if
     * the helper returns null, a default CalraVoState is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getScreenInjector().injectCalraVo(this)
        val calraVoState =
            StateBundleHelper.getState(savedInstanceState) as CalraVoState? ?: CalraVoState()
        presenter.renderOrderState(calraVoState)
        presenter.attachView(this)
    }

    /**
     * Inflated with attachToParent false, as the fragment framework adds the returned root to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _fragmentCalraVoBinding = CalraVoBinding.inflate(inflater, container, false)
        return fragmentCalraVoBinding.root
    }

    /**
     * Drops delegate and binding references so the destroyed view is not retained; afterwards
     * fragmentCalraVoBinding throws until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        productSelector = null
        alertDelegate = null
        linkDelegate = null
        cardDelegateView = null
        _fragmentCalraVoBinding = null
    }

    /**
     * Pops the screen only when canContinue returns false; otherwise this method does nothing.
     */
    override fun dismissPrompt() {
        if (!presenter.canContinue()) {
            close()
        }
    }

    /**
     * Pairs with the presenter.onResume call in onResume, so the presenter is told each time the
     * screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    /**
     * Reading this property also registers dismissPrompt as the back handler, so a system back
     * press follows the same canContinue check.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed(::dismissPrompt)

        return fragmentCalraVoBinding.toolbar.toolbar.apply {
            setTitle(getString(R.string.kb_order_every_day_card_title))
        }
    }

    /**
     * Writes visible into the checkbox state; the listener reattached afterwards passes only user
     * toggles on to presenter.setLoadingVisible.
     */
    override fun setProgressVisible(visible: Boolean) {
        _fragmentCalraVoBinding?.ralroDex?.termsAndConditions?.termsAndConditionsAccepted?.apply {
            // Detach the listener so setting the state doesn't notify the presenter
            setOnCheckedChangeListener(null)
            isChecked = visible
            setOnCheckedChangeListener { _, isChecked ->
                presenter.setLoadingVisible(isChecked)
            }
        }
    }

    override fun clearForm() {
        cardDelegateView?.clearForm()
    }

    override fun dismissDialog() {
        cardDelegateView?.dismissDialog()
    }

    /**
     * Puts cardIdentifier under the CardDetailDisplayEvent key in the previous entry's saved
     * state, then navigates up so that screen can read it.
     */
    override fun showSnackbar(cardIdentifier: String) {
        setPreviousSavedStateValue(AnalyticsEvent2.AccountDetailsEvent.CardDetailDisplayEvent, cardIdentifier)
        NavigationHelper.from(this).navigateUp()
    }

    override fun showFlowStep() {
        NavigationHelper.from(this).popBackStack()
    }

    /**
     * Calls finishFlow on the link delegate first, then shows the spinner through the alert
     * delegate.
     */
    override fun showSpinner() {
        finishFlow()
        alertDelegate?.showSpinner()
    }

    override fun finishFlow() {
        linkDelegate?.finishFlow()
    }

    /**
     * Behaves the same as close but is not part of the contract.
     */
    fun finish() {
        NavigationHelper.from(this).popBackStack()
    }

    override fun close() {
        NavigationHelper.from(this).popBackStack()
    }

    /**
     * Runs showRetry on the link delegate before forwarding onDismiss4 to the alert delegate.
     */
    override fun onDismiss4() {
        showRetry()
        alertDelegate?.onDismiss4()
    }

    /**
     * This one-argument overload goes to the product carousel, while the two-argument overload
     * below goes to the card delegate.
     */
    override fun showTitleResource(resId: Int) {
        productSelector?.showTitleResource(resId)
    }

    override fun showProductListItems(products: List<ProductViewModel>) {
        productSelector?.showProductListItems(products)
    }

    override fun showEmptyState() {
        cardDelegateView?.showEmptyState()
    }

    override fun hideEmptyState() {
        cardDelegateView?.hideEmptyState()
    }

    override fun showDesignPreview(cardDesignViewModel: SelreMexViewModelData) {
        cardDelegateView?.showDesignPreview(cardDesignViewModel)
    }

    override fun submitCardDesign(cardDesignViewModel: SelreMexViewModelData) {
        cardDelegateView?.submitCardDesign(cardDesignViewModel)
    }

    override fun showTitleResource(titleResID: Int, message: String?) {
        cardDelegateView?.showTitleResource(titleResID, message)
    }

    /**
     * The spread operator * passes the buttons on as separate vararg elements, not as one array
     * argument.
     */
    override fun showDismissableAlert(
        titleResID: Int,
        message: String,
        eventDismissHandler: AlertDialogHelper.AlertStyle,
        vararg alertButton: AlertButton,
    ) {
        alertDelegate?.showDismissableAlert(titleResID, message, eventDismissHandler, *alertButton)
    }

    override fun showFieldError(error: Int, value: String?) {
        cardDelegateView?.showFieldError(error, value)
    }

    override fun returnCardDetailsSelection(bundle: CardDetailsAccountSelectorBundle) {
        cardDelegateView?.returnCardDetailsSelection(bundle)
    }

    override fun showOptions(extractedAddressArr: List<String>) {
        cardDelegateView?.showOptions(extractedAddressArr)
    }

    override fun showBranchList(namesList: List<String>) {
        cardDelegateView?.showBranchList(namesList)
    }

    override fun showResourceMessage(layoutId: Int, message: String?) {
        cardDelegateView?.showResourceMessage(layoutId, message)
    }

    /**
     * Sends a two-element list in the order cardManagementId then cardIdentifier, so the receiving
     * screen must read them by that position.
     */
    override fun showDialog(cardManagementId: String, cardIdentifier: String) {
        setPreviousSavedStateValue(AnalyticsEvent2.AccountDetailsEvent.EverydayCardOrderedEvent, arrayListOf(cardManagementId, cardIdentifier))
        NavigationHelper.from(this).navigateUp()
    }

    override fun openCardDetailsSelector(bundle: CardDetailsAccountSelectorBundle) {
        cardDelegateView?.openCardDetailsSelector(bundle)
    }

    override fun showMessageText(message: String) {
        alertDelegate?.showMessageText(message)
    }

    override fun showAlertDialog(titleResID: Int, messageResID: Int, eventDismissHandler: AlertDialogHelper.AlertStyle?, vararg alertButtons: AlertButton) {
        alertDelegate?.showAlertDialog(titleResID, messageResID, eventDismissHandler, *alertButtons)
    }

    override fun clearMessage() {
        alertDelegate?.clearMessage()
    }

    override fun hideKeyboard() {
        alertDelegate?.hideKeyboard()
    }

    override fun goBack() {
        alertDelegate?.goBack()
    }

    override fun showErrorRes(messageResID: Int) {
        alertDelegate?.showErrorRes(messageResID)
    }

    override fun hideSpinner() {
        alertDelegate?.hideSpinner()
    }

    override fun showNextStep() {
        linkDelegate?.showNextStep()
    }

    override fun showLink(displayableAddress: String) {
        cardDelegateView?.showLink(displayableAddress)
    }

    override fun openDocument(url: URL) {
        linkDelegate?.openDocument(url)
    }

    override fun refreshTerms() {
        linkDelegate?.refreshTerms()
    }

    override fun dismissTerms() {
        linkDelegate?.dismissTerms()
    }

    override fun showRetry() {
        linkDelegate?.showRetry()
    }

    override fun showCancelDialog() {
        linkDelegate?.showCancelDialog()
    }

    override fun onProductSelected(product: ProductViewModel) {
        productSelector?.onProductSelected(product)
    }

    /**
     * The bottom bar is hidden again on each resume, so it stays hidden on returning to this
     * screen even if something showed it meanwhile.
     */
    override fun onResume() {
        super.onResume()
        presenter.onResume()
        productSelector?.setUp()
        hideBottomNavigation()
    }

    /**
     * Returns a fixed name to the tracking base class, whatever product is selected.
     */
    override fun getScreenName(): String = "Everyday Cards"

    /**
     * Stores the presenter's current state, which onCreate reads back through StateBundleHelper
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    /**
     * Delegates are bound before configureViews and the click listeners are set, and saved-state
     * observation starts last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDelegates(view)
        configureViews()
        bindClickListeners()
        observeViewModel()
        view.contentDescription = getString(R.string.kb_order_every_day_cards_cc)
    }

    /**
     * The !! throws NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val fragmentCalraVoBinding: CalraVoBinding
        get() = _fragmentCalraVoBinding!!

    /**
     * Each of these handlers makes one presenter call; for example, a tap on the retry button
     * calls presenter.showSuccess.
     */
    private fun onBackClick(view: View) {
        presenter.showSuccess()
    }

    private fun onOrderCardClick(view: View) {
        presenter.onConfirm()
    }

    private fun onLinkClick(view: View) {
        presenter.hideLoading()
    }

    private fun onAddressClick(view: View) {
        presenter.onCancel()
    }

    private fun onCallClick(view: View) {
        presenter.showLoading()
    }

    private fun onSaveClick(view: View) {
        presenter.showFailure()
    }
}
