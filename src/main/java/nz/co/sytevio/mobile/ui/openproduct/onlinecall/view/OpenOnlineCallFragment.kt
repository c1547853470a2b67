/*
 * Runs a screen for opening a product, split between an injected presenter and three delegate
 * views. onCreate injects dependencies, builds the delegates, restores an OpenOnlineCallState from
 * the saved bundle or starts a new one, hands it to the presenter and attaches this fragment as
 * its view. onViewCreated binds the delegates, looks up four list-item rows, sends row and button
 * clicks to the presenter, sets labels and watches saved-state values, passing each one to the
 * presenter. The presenter then drives the screen through the overridden view methods, which
 * update rows, navigate with OpenProductDirections or pass straight through to a delegate. The
 * state goes back into the bundle in onSaveInstanceState and comes out again in the next onCreate.
 */
package nz.co.sytevio.mobile.ui.openproduct.onlinecall.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController

import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import app.cards.CardsNavigationView as ContactUsDelegateView
import pin.AuthenticatedNavigator as TransactionsFragmentNavigationDelegate
import app.product.ui.AccountOwnerView as AccountSectionDelegate
import app.product.ui.ProductDetailsView as GenericDelegate
import app.product.ui.ProductCarouselView as ProductCarouselDelegate
import transactions.AlertDialogHelper
import app.ui.openproduct.OpenProductDirections
import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setHtmlWithLinks
import app.ui.extensions.setOnBackPressed
import openproduct.steps.OpenProductView as OpenProductPresenter
import openproduct.steps.FundingAccountView as OpenProductView
import ui.accounts.pager.ProductPagerAdapter
import app.payments.contract.TransferView as ClientSessionManager
import app.support.StateBundleHelper
import app.support.getThemeResourceId
import app.support.setVisibleAnimated

import com.google.android.material.bottomnavigation.BottomNavigationView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_open_online_call.*

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.FundingAmountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.NominatedAccountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FundingAccountViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.onlinecall.states.OpenOnlineCallState
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

class OpenOnlineCallFragment : TrackedBaseFragment(), OpenProductView, ProductPagerAdapter.ProductSelectionListener, FingerprintScreen {

    /**
     * Shared by all three delegates built in onCreate, so it must be injected before they are
     * constructed.
     */
    @field:Inject
    lateinit var presenter: OpenProductPresenter

    @field:Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Used only to build contactUsDelegateView in onCreate.
     */
    @Inject
    lateinit var clientSession: ClientSessionManager

    /**
     * Created in onCreate, but their views are bound only later in setupDelegates, once
     * onViewCreated runs.
     */
    private lateinit var contactUsDelegateView: ContactUsDelegateView
    private lateinit var carouselDelegateView: ProductCarouselDelegate
    private lateinit var genericDelegateView: GenericDelegate
    private lateinit var accountSectionDelegateView: AccountSectionDelegate

    /**
     * Filled by initViews through bindListItem; being lateinit, reading any of these rows before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var nominatedAccountItem: RelativeLayout
    private lateinit var nominatedAccountTitle: TextView
    private lateinit var nominatedAccountSecondaryTextView: TextView
    private lateinit var nominatedAccountRightImageView: ImageView

    private lateinit var fundingAccountItem: RelativeLayout
    private lateinit var fundingAccountTitle: TextView
    private lateinit var fundingAccountSecondaryTextView: TextView
    private lateinit var fundingAccountRightImageView: ImageView

    private lateinit var fundingAmountItem: RelativeLayout
    private lateinit var fundingAmountDivider: View
    private lateinit var fundingAmountTitle: TextView
    private lateinit var fundingAmountSecondaryTextView: TextView
    private lateinit var fundingAmountRightImageView: ImageView

    private lateinit var accountOwnerSubTitle: TextView
    private lateinit var accountOwnerRightImageView: ImageView
    private lateinit var accountOwnerRow: View
    private lateinit var accountOwnerTitle: TextView

    /**
     * Looked up on the host activity rather than in this fragment's layout, in onActivityCreated.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(nz.co.sytevio.mobile.R.layout.fragment_open_online_call, container,
        false)

    override fun getScreenName() = "Open Online Account"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before the delegate constructors, which read
        // presenter, analyticsTracker and clientSession; lateinit access before this would throw.
        screenInjector.injectOpenOnlineCall(this)

        super.onCreate(savedInstanceState)

        setTitle(nz.co.sytevio.mobile.R.string.kb_open_online_call)

        carouselDelegateView = ProductCarouselDelegate(presenter, analyticsTracker)
        genericDelegateView = GenericDelegate(presenter)
        accountSectionDelegateView = AccountSectionDelegate(presenter)

        contactUsDelegateView = TransactionsFragmentNavigationDelegate(clientSession, this)

        // When the helper returns no saved state, the cast yields null and a default
        // OpenOnlineCallState is used; after recreation the state written by onSaveInstanceState
        // is restored.
        val state: OpenOnlineCallState = StateBundleHelper.getState(savedInstanceState) as
            OpenOnlineCallState? ?: OpenOnlineCallState()

        // The state is handed over before attachView, so the presenter already holds it when this
        // view attaches.
        presenter.showOnlineCallState(state)
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume: coming back from a sub-screen, the toolbar took that screen's title.
        setTitle(nz.co.sytevio.mobile.R.string.kb_open_online_call)

        // Paired with presenter.onStop in onPause, so the presenter is active only while the
        // screen is resumed.
        presenter.onResume()
        carouselDelegateView.setUp()

        // onActivityCreated has already set bottomNavigationView by the time onResume runs, so
        // this access is initialised; hiding again covers screens that showed it meanwhile.
        hideBottomNavigation()
    }

    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate through StateBundleHelper.getState.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: the rows found by initViews must exist before setupClickListeners and
        // bindLabels touch them.
        setupDelegates(view)
        initViews()
        setupClickListeners()
        bindLabels()
        observeViewModel()
    }

    private fun setupDelegates(view: View) {
        carouselDelegateView.bindViews(view)
            .setHostContext(activity)
            .setChildFragmentManager(childFragmentManager)

        genericDelegateView.bind(view)
            .setHostContext(activity)
            .setChildFragmentManager(childFragmentManager)
            .setAlertDialogHelper(dialogTracker)

        accountSectionDelegateView.bind(view)
            .setHostContext(activity)
            .setChildFragmentManager(childFragmentManager)
            .setAlertDialogHelper(dialogTracker)
    }

    /**
     * requireView works only after onCreateView has returned the inflated layout, which is why
     * this runs from onViewCreated.
     */
    private fun initViews() {
        val view = requireView()
        fundingAmountDivider = view.findViewById(R.id.kb_funding_amount_divider)

        bindListItem(
            R.id.kb_account_owner_item,
            { accountOwnerRow = it },
            { accountOwnerTitle = it },
            { accountOwnerSubTitle = it },
            { accountOwnerRightImageView = it }
        )

        bindListItem(
            R.id.kb_nominated_account_item,
            { nominatedAccountItem = it },
            { nominatedAccountTitle = it },
            { nominatedAccountSecondaryTextView = it },
            { nominatedAccountRightImageView = it }
        )

        bindListItem(
            R.id.kb_funding_account_item,
            { fundingAccountItem = it },
            { fundingAccountTitle = it },
            { fundingAccountSecondaryTextView = it },
            { fundingAccountRightImageView = it }
        )

        bindListItem(
            R.id.kb_funding_amount_item,
            { fundingAmountItem = it },
            { fundingAmountTitle = it },
            { fundingAmountSecondaryTextView = it },
            { fundingAmountRightImageView = it }
        )

        // The three editable rows get the theme's actionEditDrawable, while the account owner row
        // gets actionInfoDrawable in bindLabels instead.
        listOf(nominatedAccountItem, fundingAccountItem, fundingAmountItem).forEach { item ->
            item.findViewById<ImageView>(R.id.kb_list_item_right_image_view)?.apply {
                setImageResource(getThemeResourceId(context, nz.co.sytevio.mobile.R.attr.actionEditDrawable))
            }
        }
    }

    // Looks up a list item row and hands its container, title, secondary text and right image to the setters.
    private fun bindListItem(
        itemId: Int,
        setParent: (RelativeLayout) -> Unit,
        setTitle: (TextView) -> Unit,
        setSecondary: (TextView) -> Unit,
        setImageView: (ImageView) -> Unit
    ) {
        // If the fragment has no view, none of the setters run and the matching lateinit fields
        // stay unset.
        view?.let { root ->
            val item = root.findViewById<RelativeLayout>(itemId)
            setParent(item)

            setTitle(item.findViewById(R.id.kb_list_item_title_text))

            setSecondary(item.findViewById(R.id.kb_list_item_secondary_text))

            setImageView(item.findViewById(R.id.kb_list_item_right_image_view))
        }
    }

    /**
     * Each row or button maps to exactly one presenter call; the fragment keeps no click state of
     * its own.
     */
    private fun setupClickListeners() {
        nominatedAccountItem.setOnClickListener { presenter.dismissDialog() }
        fundingAccountItem.setOnClickListener { presenter.showNextStep() }
        fundingAmountItem.setOnClickListener { presenter.showLoadingIndicator() }
        kb_continue_button.setOnClickListener { presenter.goBack() }
        kb_secondary_button.setOnClickListener { presenter.clearErrors() }
        accountOwnerRow.setOnClickListener { presenter.showFundingOptions() }
    }

    private fun bindLabels() {
        nominatedAccountTitle.text = getString(nz.co.sytevio.mobile.R.string.kb_nominated_account_sentence_case)
        fundingAccountTitle.text = getString(nz.co.sytevio.mobile.R.string.kb_funding_account_sentence_case)
        fundingAmountTitle.text = getString(nz.co.sytevio.mobile.R.string.kb_funding_amount_sentence_case)

        accountOwnerTitle.text = getString(nz.co.sytevio.mobile.R.string.kb_account_owner)
        accountOwnerSubTitle.text = getString(nz.co.sytevio.mobile.R.string.kb_account_owner_edit_text_default)
        accountOwnerRightImageView.setImageResource(
            getThemeResourceId(accountOwnerRightImageView.context,
                nz.co.sytevio.mobile.R.attr.actionInfoDrawable)
        )
    }

    private fun observeViewModel() {
        // Each key reads a value stored in this fragment's saved state and passes each new value
        // to the matching presenter method. The observers are tied to viewLifecycleOwner, so they
        // stop when the view is destroyed. If getSavedStateValue returns null, the ?. skips
        // observing that key.
        getSavedStateValue<Account>(AnalyticsEvent.AccountDetailsEvent.NominatedKbAccountUpdateEvent)?.observe(
            viewLifecycleOwner
        ) {
            presenter.showAccountDetails(it)
        }
        getSavedStateValue<PayeeViewModelData>(
            AnalyticsEvent.AccountDetailsEvent.NominatedExternalAccountUpdateEvent)?.observe(viewLifecycleOwner) {
            presenter.showPayee(it)
        }
        getSavedStateValue<Account>(
            AnalyticsEvent.AccountDetailsEvent.FundingAccountUpdateEvent)?.observe(viewLifecycleOwner) {
            presenter.showSelectedAccount(it)
        }
        getSavedStateValue<AmountLimitState>(
            AnalyticsEvent.AccountDetailsEvent.FundingAmountUpdateEvent)?.observe(viewLifecycleOwner) {
            presenter.showAmountLimit(it)
        }
    }

    /**
     * Mirrors presenter.hasPendingChanges directly; the fragment keeps no flag of its own.
     */
    fun isSubmitEnabled(): Boolean {
        return presenter.hasPendingChanges()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        hideBottomNavigation()
    }

    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }

    /**
     * Each read of this getter registers the back-press handler again, so the back button always
     * routes to dismissPrompt.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed { dismissPrompt() }
        return requireView().findViewById(R.id.toolbar)
    }

    override fun close() {
        // Pops the back stack down to ApplyAndOpenFragment; false keeps that destination itself on
        // the stack.
        findNavController().popBackStack(R.id.ApplyAndOpenFragment, false)
    }

    override fun setAccountsLoading(loading: Boolean) {
        // The row and its divider share the loading flag as their visibility, so they always
        // appear and disappear together.
        fundingAmountItem.setVisibleAnimated(loading)
        fundingAmountDivider.setVisibleAnimated(loading)
    }

    override fun showAmountLimitState(amountLimitState: AmountLimitState) {
        // Opens the funding amount screen with the current limits and the ONLINE_CALL mode.
        val directions = OpenProductDirections.showFundingAmount(
            amountLimitState,
            FundingAmountOperationMode.ONLINE_CALL
        )
        findNavController().navigate(directions)
    }

    override fun showAccountAndPayee(account: Account?, payeeViewModel: PayeeViewModelData?) {
        // Either account or payee may be null; both are passed on unchanged along with the
        // ONLINE_CALL mode.
        val directions = OpenProductDirections.showNominatedAccount(
            NominatedAccountOperationMode.ONLINE_CALL,
            account, payeeViewModel
        )
        findNavController().navigate(directions)
    }

    override fun showAccountSelector(config: AccountSelectorConfig) {
        val directions = OpenProductDirections.showFundingAccount(config)
        findNavController().navigate(directions)
    }

    override fun showFundingAccounts(fundingAccountOptions: List<FundingAccountViewModelData>) {
        // With no attached activity no menu is shown. The popup is anchored to the funding account
        // row and aligned to its end.
        activity?.let { context ->
            PopupMenu(context, fundingAccountItem).apply {
                gravity = Gravity.END
                fundingAccountOptions.forEach { item ->
                    menu.add(item.labelResID)
                }
                // A click is matched back to its option by comparing the resolved label string
                // with the item title. The first match wins, so two options with the same label
                // text both resolve to the first. If nothing matches, the presenter is not called.
                // Returning true marks the click as handled.
                setOnMenuItemClickListener { item ->
                    fundingAccountOptions.firstOrNull { getString(it.labelResID) == item.title }
                        ?.let { presenter.showFundingAccount(it) }
                    true
                }
                show()
            }
        }
    }

    override fun setFundingAccountSecondaryText(text: String?, resId: Int) {
        setTextOrResId(fundingAccountSecondaryTextView, text, resId)
    }

    override fun setFundingAmountSecondaryText(text: String?, resId: Int) {
        setTextOrResId(fundingAmountSecondaryTextView, text, resId)
    }

    override fun setNominatedAccountSecondaryText(text: String?, resId: Int) {
        setTextOrResId(nominatedAccountSecondaryTextView, text, resId)
    }

    private fun setTextOrResId(view: TextView, text: String?, resId: Int) {
        // Any non-null text wins and resId is ignored; only a null text falls back to the
        // resource. For example, (null, id) shows the resource string, while ("Savings", id) shows
        // "Savings".
        text?.let { view.text = it } ?: run { view.setText(resId) }
    }

    override fun showProductListItems(products: List<ProductViewModel>) {
        // The product carousel methods below only forward to carouselDelegateView.
        carouselDelegateView.showProductListItems(products)
    }

    override fun showTitleResource(resId: Int) {
        carouselDelegateView.showTitleResource(resId)
    }

    override fun onProductSelected(product: ProductViewModel) {
        carouselDelegateView.onProductSelected(product)
    }

    override fun onDismiss4() {
        // This method and those below that take no view of their own pass through to
        // genericDelegateView.
        genericDelegateView.onDismiss4()
    }

    override fun showSpinner() {
        genericDelegateView.showSpinner()
    }

    override fun hideSpinner() {
        genericDelegateView.hideSpinner()
    }

    override fun dismissPrompt() {
        // With pending changes nothing happens here, so back press leaves the user on the screen;
        // without them the screen closes to ApplyAndOpenFragment.
        if (!presenter.hasPendingChanges()) {
            close()
        }
    }

    override fun setContinueEnabled(enable: Boolean) {
        kb_continue_button.isEnabled = enable
    }

    override fun hideAccountSelector() {
        contactUsDelegateView.navigateToCards()
    }

    override fun showMessageText(message: String) {
        // Links inside the message call presenter.showError when tapped; the text view is then
        // shown with an animation.
        kb_product_unavailable_text_view.setHtmlWithLinks(message, presenter::showError, false)
        kb_product_unavailable_text_view.setVisibleAnimated(true)
    }

    override fun goBack() {
        genericDelegateView.goBack()
    }

    override fun clearMessage() {
        genericDelegateView.clearMessage()
    }

    override fun showErrorRes(resId: Int) {
        genericDelegateView.showErrorRes(resId)
    }

    override fun showAdditionalTerms(termsBundle: AdditionalTermsBundle) {
        val directions = OpenProductDirections.showTermsAndConditions(termsBundle)
        findNavController().navigate(directions)
    }

    override fun showAlertDialog(
        titleResID: Int,
        messageResID: Int,
        eventDismissHandler: AlertDialogHelper.AlertStyle?,
        vararg alertButtons: AlertButton
    ) {
        // The spread operator passes the vararg buttons on as separate arguments, in their
        // original order.
        genericDelegateView.showAlertDialog(titleResID, messageResID, eventDismissHandler, *alertButtons)
    }

    override fun showDismissableAlert(
        titleResID: Int,
        message: String,
        eventDismissHandler: AlertDialogHelper.AlertStyle,
        vararg alertButton: AlertButton
    ) {
        genericDelegateView.showDismissableAlert(titleResID, message, eventDismissHandler, *alertButton)
    }

    override fun hideKeyboard() {
        genericDelegateView.hideKeyboard()
    }
}
