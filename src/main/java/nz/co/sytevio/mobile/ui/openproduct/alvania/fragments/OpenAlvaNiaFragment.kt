/*
 * Drives a single form screen for opening a product, where an injected presenter holds the form
 * state and calls back into this fragment through FundingDetailsView to fill in row texts, toggle
 * rows or move to a sub-screen. onCreate injects dependencies, builds the carousel, details,
 * account-owner and navigation delegates around the presenter, restores or creates an
 * OpenAlvaNiaState, renders it and attaches the view. Once the layout is inflated, onViewCreated
 * binds the delegates and list rows, then wires clicks and titles. Sub-screens reached through
 * OpenProductNavigation send their results back as saved-state values, which
 * observeSavedStateValues forwards to the presenter. The presenter's state is written to the
 * bundle in onSaveInstanceState and read back in the next onCreate.
 */
package nz.co.sytevio.mobile.ui.openproduct.alvania.fragments

import app.analytics3.AnalyticsEvent2
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import app.cards.CardsNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.alvania.OpenProductNavigation
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setHtmlWithLinks
import app.ui.extensions.setOnBackPressed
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
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.InterestPaymentState
import nz.co.sytevio.mobile.ui.openproduct.alvania.states.OpenAlvaNiaState
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import alvania.FundingDetailsView
import alvania.OpenAlvaNiaActions
import ui.accounts.pager.ProductPagerAdapter
import app.payments.contract.TransferView
import pin.AuthenticatedNavigator
import app.product.ui.AccountOwnerView
import app.product.ui.ProductCarouselView
import app.product.ui.ProductDetailsView
import app.support.AppUtils
import app.support.CompatHelpers
import app.support.StateBundleHelper
import transactions.AlertDialogHelper
import javax.inject.Inject

/**
 * Acts as the view for the presenter and as the carousel's product selection listener. Most view
 * callbacks either update a row here or are passed straight to one of the delegate views.
 */
class OpenAlvaNiaFragment : TrackedBaseFragment(), FundingDetailsView, ProductPagerAdapter.ProductSelectionListener, FingerprintScreen {

    /**
     * Set by screenInjector in onCreate. It must be set before the delegates below are built,
     * because each of them is given this instance.
     */
    @Inject
    lateinit var presenter: OpenAlvaNiaActions

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Its only use is building the navigator that is held in contactUsDelegateView.
     */
    @Inject
    lateinit var clientSession: TransferView

    /**
     * Created in onCreate, before any view exists, and bound to the inflated layout later in
     * setupDelegates.
     */
    private lateinit var carouselDelegateView: ProductCarouselView
    private lateinit var genericDelegateView: ProductDetailsView
    private lateinit var accountSectionDelegateView: AccountOwnerView
    /**
     * Holds an AuthenticatedNavigator typed as CardsNavigationView. Its only use is in
     * clearSelection.
     */
    private lateinit var contactUsDelegateView: CardsNavigationView

    /**
     * These row fields are filled by bindListItem during initViews. Reading one before
     * onViewCreated has run throws UninitializedPropertyAccessException.
     */
    private lateinit var accountOwnerRow: View
    private lateinit var accountOwnerTitle: TextView
    private lateinit var accountOwnerSubTitle: TextView
    private lateinit var accountOwnerRightImageView: ImageView

    /**
     * Row containers for the four editable rows. fundingAccountItem also serves as the anchor for
     * the funding-account popup.
     */
    private lateinit var nominatedAccountItem: RelativeLayout
    private lateinit var fundingAccountItem: RelativeLayout
    private lateinit var fundingAmountItem: RelativeLayout
    private lateinit var interestPaymentItem: RelativeLayout
    /**
     * Shown and hidden together with fundingAmountItem in setEditable.
     */
    private lateinit var fundingAmountDivider: View

    private lateinit var nominatedAccountTitle: TextView
    private lateinit var nominatedAccountSecondaryTextView: TextView
    private lateinit var nominatedAccountRightImageView: ImageView

    private lateinit var fundingAccountTitle: TextView
    private lateinit var fundingAccountSecondaryTextView: TextView
    private lateinit var fundingAccountRightImageView: ImageView

    private lateinit var fundingAmountTitle: TextView
    private lateinit var fundingAmountSecondaryTextView: TextView
    private lateinit var fundingAmountRightImageView: ImageView

    private lateinit var interestPaymentTitle: TextView
    private lateinit var interestPaymentSecondaryTextView: TextView
    private lateinit var interestPaymentRightImageView: ImageView

    /**
     * Looked up on the host activity rather than in this fragment's layout, so hiding it affects
     * the whole activity.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the delegate constructors below read presenter,
        // analyticsTracker and clientSession.
        screenInjector.injectOpenAlvaNia(this)
        super.onCreate(savedInstanceState)

        setTitle(R.string.kb_open_notice_saver)

        carouselDelegateView = ProductCarouselView(presenter, analyticsTracker)
        genericDelegateView = ProductDetailsView(presenter)
        accountSectionDelegateView = AccountOwnerView(presenter)
        contactUsDelegateView = AuthenticatedNavigator(clientSession, this)

        // With a null bundle, or no state saved in it, a fresh OpenAlvaNiaState is used. The cast
        // means a saved state of another type would throw.
        val state = StateBundleHelper.getState(savedInstanceState) as OpenAlvaNiaState? ?: OpenAlvaNiaState()
        // The state is rendered and the view attached before onCreateView has run, so none of the
        // lateinit view fields exist yet at this point.
        presenter.render(state)
        presenter.attachView(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireActivity throws if the fragment is detached. The field must be set here before
        // hideBottomNavigation reads it.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        hideBottomNavigation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_open_notice_saver, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. Delegates are bound first, and initViews must run before
        // setupClickListeners and setTitles, since both read the row fields that initViews
        // assigns.
        setupDelegates(view)
        initViews()
        setupClickListeners()
        setTitles()
        observeSavedStateValues()
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume: coming back from a sub-screen, the toolbar took that screen's title.
        setTitle(R.string.kb_open_notice_saver)
        // The presenter is resumed, the carousel is set up again and the bottom bar is hidden
        // again on every resume, not only at creation.
        presenter.onResume()
        carouselDelegateView.setUp()
        hideBottomNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved with the same helper that onCreate reads from, so a recreated fragment resumes
        // with the presenter's current state.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with presenter.onResume, which registers on the event bus.
        presenter.onStop()
    }

    /**
     * Each read of this property registers a back-press handler that goes to dismissPrompt.
     * requireView throws if the view has not been created yet.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed { dismissPrompt() }
        return requireView().findViewById<KBToolbar>(R.id.toolbar)
    }

    override fun dismissPrompt() {
        // A back press closes the screen only when presenter.isValid() returns false. Otherwise
        // this method does nothing.
        if (presenter.isValid().not()) {
            close()
        }
    }

    override fun getScreenName(): String {
        return "Open Notice Saver"
    }

    /**
     * Exposes the presenter's check to callers that hold only the fragment.
     */
    fun isValid(): Boolean = presenter.isValid()

    override fun setEditable(value: Boolean) {
        // The amount row and its divider are animated in or out together, so the divider never
        // shows without its row.
        AppUtils.setVisibleAnimated(fundingAmountItem, value)
        AppUtils.setVisibleAnimated(fundingAmountDivider, value)
    }

    /**
     * All four secondary-text setters share setSecondaryText, where a non-null string wins over
     * the resource id.
     */
    override fun setFundingAccountSecondaryText(text: String?, textResId: Int) {
        setSecondaryText(fundingAccountSecondaryTextView, text, textResId)
    }

    override fun setInterestPaymentSecondaryText(text: String?, textResId: Int) {
        setSecondaryText(interestPaymentSecondaryTextView, text, textResId)
    }

    override fun setNominatedAccountSecondaryText(text: String?, textResId: Int) {
        setSecondaryText(nominatedAccountSecondaryTextView, text, textResId)
    }

    override fun setFundingAmountSecondaryText(text: String?, textResId: Int) {
        setSecondaryText(fundingAmountSecondaryTextView, text, textResId)
    }

    override fun showAdditionalTerms(termsBundle: AdditionalTermsBundle) {
        // Each navigation method passes its input through a generated destination. The chosen
        // result comes back as a saved-state value that observeSavedStateValues picks up.
        val directions = OpenProductNavigation.termsAndConditionScreen(termsBundle)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    override fun clearSelection() {
        contactUsDelegateView.navigateToCards()
    }

    override fun openAccountSelector(config: AccountSelectorConfig) {
        val directions = OpenProductNavigation.fundingAccountScreen(config)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    override fun bindPayee(setResultForAccountType: Account?, viewModelData: PayeeViewModelData?) {
        // Opens the nominated-account screen in NOTICE_SAVER mode. Its result returns under either
        // the Kb-account key or the external-account key, depending on which kind was picked.
        val directions = OpenProductNavigation.nominatedAccountScreen(NominatedAccountOperationMode.NOTICE_SAVER, setResultForAccountType, viewModelData)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    override fun setNominatedAccountVisible(value: Boolean) {
        // Despite its name, this toggles the interest payment row. For example, passing false
        // disables the row and dims it to alpha50Perc, while passing true restores it to
        // alphaNone.
        interestPaymentItem.isEnabled = value
        interestPaymentItem.alpha = alphaFor(value)
    }

    override fun setLoading(value: Boolean) {
        requireView().findViewById<Button>(R.id.kb_continue_button).isEnabled = value
    }

    override fun setFundingAccounts(fundingAccountOptions: List<FundingAccountViewModelData>) {
        // If the fragment has no activity, no popup is shown.
        activity?.let {
            val popup = PopupMenu(it, fundingAccountItem)
            popup.gravity = Gravity.END
            // Each menu item's title is the resolved string of its option's labelResID.
            fundingAccountOptions.forEach {
                popup.menu.add(it.labelResID)
            }
            popup.setOnMenuItemClickListener { menuItem ->
                fundingAccountOptions.firstOrNull { getString(it.labelResID) == menuItem.title }?.let {
                    presenter.showFundingAccounts(it)
                }
                // Returning true marks the click as handled, whether or not a match was found.
                true
            }
            popup.show()
        }
    }

    override fun setAmountLimit(amountLimitState: AmountLimitState) {
        // The edited amount comes back under FundingAmountUpdateEvent.
        val directions = OpenProductNavigation.fundingAmountScreen(amountLimitState, FundingAmountOperationMode.NOTICE_SAVER)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    override fun setInterestPaymentState(state: InterestPaymentState) {
        // The chosen option comes back under InterestPaymentUpdateEvent.
        val directions = OpenProductNavigation.interestPaymentScreen(state)
        NavHostFragment.findNavController(this).navigate(directions)
    }

    /**
     * The carousel callbacks are handed to the carousel delegate unchanged.
     */
    override fun onProductSelected(product: ProductViewModel) = carouselDelegateView.onProductSelected(product)

    override fun showTitleResource(titleRes: Int) = carouselDelegateView.showTitleResource(titleRes)

    override fun showProductListItems(list: List<ProductViewModel>) = carouselDelegateView.showProductListItems(list)

    /**
     * Spinner, keyboard, alert, error and back handling below are all handed to the generic
     * details delegate.
     */
    override fun showSpinner() = genericDelegateView.showSpinner()

    override fun hideSpinner() = genericDelegateView.hideSpinner()

    override fun hideKeyboard() = genericDelegateView.hideKeyboard()

    override fun onDismiss4() = genericDelegateView.onDismiss4()

    /**
     * The spread operator passes the caller's buttons on as separate vararg entries.
     */
    override fun showDismissableAlert(titleResID: Int, message: String, eventDismissHandler: AlertDialogHelper.AlertStyle, vararg alertButton: AlertButton) =
        genericDelegateView.showDismissableAlert(titleResID, message, eventDismissHandler, *alertButton)

    override fun clearMessage() = genericDelegateView.clearMessage()

    override fun goBack() = genericDelegateView.goBack()

    override fun showErrorRes(errorMsgResId: Int) = genericDelegateView.showErrorRes(errorMsgResId)

    override fun showMessageText(message: String) {
        // Links in the HTML message invoke presenter::setAmount. The text view is revealed with an
        // animation and is not hidden again in this class.
        val messageTextView: TextView = requireView().findViewById(R.id.kb_product_unavailable_text_view)
        messageTextView.setHtmlWithLinks(message, presenter::setAmount, false)
        AppUtils.setVisibleAnimated(messageTextView, true)
    }

    override fun showAlertDialog(titleResID: Int, messageResID: Int, eventDismissHandler: AlertDialogHelper.AlertStyle?, vararg alertButtons: AlertButton) = genericDelegateView.showAlertDialog(titleResID, messageResID, eventDismissHandler, *alertButtons)

    override fun close() {
        // Pops back to ApplyAndOpenFragment and keeps it on the stack. If that destination is not
        // on the back stack, popBackStack returns false and nothing is popped.
        NavHostFragment.findNavController(this).popBackStack(R.id.ApplyAndOpenFragment, false)
    }

    private fun setSecondaryText(textView: TextView, text: String?, stringResId: Int) {
        // For example, calling setFundingAccountSecondaryText(null, someResId) shows the string
        // for someResId, while any non-null text, even an empty one, is shown as given.
        if (text != null) {
            textView.text = text
        } else {
            textView.setText(stringResId)
        }
    }

    /**
     * These are lazy because resources are only available once the fragment is attached. Each
     * value is computed on its first use in alphaFor.
     */
    private val alpha50Perc: Float by lazy {
        CompatHelpers.getAlphaValue(resources, false)
    }

    private val alphaNone: Float by lazy {
        CompatHelpers.getAlphaValue(resources, true)
    }

    // Fully opaque when enabled, dimmed otherwise
    private fun alphaFor(enabled: Boolean): Float = if (enabled) alphaNone else alpha50Perc

    private fun initViews() {
        // The divider is not part of a list item, so it is looked up directly.
        fundingAmountDivider = requireView().findViewById(R.id.kb_funding_amount_divider)

        // The account-owner row is stored as a plain View, so the RelativeLayout passed in is
        // assigned to accountOwnerRow.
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
            R.id.kb_funding_account_notice_saver_item,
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
        bindListItem(
            R.id.kb_interest_payment_item,
            { interestPaymentItem = it },
            { interestPaymentTitle = it },
            { interestPaymentSecondaryTextView = it },
            { interestPaymentRightImageView = it }
        )

        // Only the four editable rows get the theme's edit drawable. The account-owner row gets
        // the info drawable in setTitles. A row without a right image view is skipped by the safe
        // call.
        listOf(nominatedAccountItem, fundingAccountItem, fundingAmountItem, interestPaymentItem).forEach {
            it.findViewById<ImageView>(R.id.kb_list_item_right_image_view)?.apply {
                setImageResource(AppUtils.getThemeResourceId(context, R.attr.actionEditDrawable))
            }
        }
    }

    // Hands the list item row and its title, secondary text and right image views to the given callbacks
    private fun bindListItem(resId: Int, onLayoutBound: (RelativeLayout) -> Unit, onTitleBound: (TextView) -> Unit, onSecondaryBound: (TextView) -> Unit, onImageBound: (ImageView) -> Unit) {
        // If the view is null, no callback runs, and the fields stay uninitialised until they are
        // first read.
        view?.let { root ->
            val item = root.findViewById<RelativeLayout>(resId)
            onLayoutBound(item)
            onTitleBound(item.findViewById(R.id.kb_list_item_title_text))
            onSecondaryBound(item.findViewById(R.id.kb_list_item_secondary_text))
            onImageBound(item.findViewById(R.id.kb_list_item_right_image_view))
        }
    }

    private fun setupDelegates(view: View) {
        // All three delegates share the same root view, host activity and child fragment manager.
        // Only the details and account-owner delegates also receive dialogTracker.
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

    private fun setupClickListeners() {
        // Each row and button hands its click straight to a presenter method. No click logic lives
        // in the fragment itself.
        nominatedAccountItem.setOnClickListener { presenter.showSuccess() }
        fundingAccountItem.setOnClickListener { presenter.clearErrors() }
        fundingAmountItem.setOnClickListener { presenter.hideLoading() }
        interestPaymentItem.setOnClickListener { presenter.onSubmit() }
        requireView().findViewById<Button>(R.id.kb_continue_button).setOnClickListener { presenter.showRetry() }
        requireView().findViewById<Button>(R.id.kb_clear_button).setOnClickListener { presenter.showError() }
        accountOwnerRow.setOnClickListener { presenter.goBack() }
    }

    private fun setTitles() {
        // Titles are set from resources each time the view is created, so they follow the current
        // configuration.
        nominatedAccountTitle.text = getString(R.string.kb_nominated_account_sentence_case)
        fundingAccountTitle.text = getString(R.string.kb_funding_account_sentence_case)
        fundingAmountTitle.text = getString(R.string.kb_funding_amount_sentence_case)
        interestPaymentTitle.text = getString(R.string.kb_interest_payment_sentence_case)
        accountOwnerTitle.text = getString(R.string.kb_account_owner)
        accountOwnerSubTitle.text = getString(R.string.kb_account_owner_edit_text_default)
        // The theme attribute is resolved against the image view's own context before the drawable
        // is set.
        accountOwnerRightImageView.setImageResource(AppUtils.getThemeResourceId(accountOwnerRightImageView.context, R.attr.actionInfoDrawable))
    }

    private fun observeSavedStateValues() {
        // Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again on the next onViewCreated. A key for which getSavedStateValue
        // returns null gets no observer.
        getSavedStateValue<Account>(AnalyticsEvent2.AccountDetailsEvent.NominatedKbAccountUpdateEvent)?.let { updates ->
            updates.observe(viewLifecycleOwner) { selAccount ->
                presenter.showSelectedAccount(selAccount)
            }
        }
        getSavedStateValue<PayeeViewModelData>(AnalyticsEvent2.AccountDetailsEvent.NominatedExternalAccountUpdateEvent)?.let { updates ->
            updates.observe(viewLifecycleOwner) { payeeViewModel ->
                presenter.showPayee(payeeViewModel)
            }
        }
        // This key carries an Account just like the nominated-account key above. The key alone
        // decides whether the presenter treats it as the funding account or the nominated one.
        getSavedStateValue<Account>(AnalyticsEvent2.AccountDetailsEvent.FundingAccountUpdateEvent)?.let { updates ->
            updates.observe(viewLifecycleOwner) { selAccount ->
                presenter.selectAccount(selAccount)
            }
        }
        getSavedStateValue<AmountLimitState>(AnalyticsEvent2.AccountDetailsEvent.FundingAmountUpdateEvent)?.let { updates ->
            updates.observe(viewLifecycleOwner) { amountLimitState ->
                presenter.showAmountLimit(amountLimitState)
            }
        }
        getSavedStateValue<InterestPaymentState>(AnalyticsEvent2.AccountDetailsEvent.InterestPaymentUpdateEvent)?.let { updates ->
            updates.observe(viewLifecycleOwner) { interestPaymentState ->
                presenter.setInterestPaymentState(interestPaymentState)
            }
        }
    }

    private fun hideBottomNavigation() {
        // GONE also removes the bar from layout. This class never makes it visible again.
        bottomNavigationView.visibility = View.GONE
    }
}
