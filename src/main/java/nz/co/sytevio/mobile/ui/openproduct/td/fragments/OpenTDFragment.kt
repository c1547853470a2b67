/*
 * Shows a product-opening screen with a product carousel, three list rows (investment options,
 * maturity instructions, funding account) and continue and secondary buttons. An injected
 * presenter drives the screen through the view callbacks here, and most of them are forwarded to
 * three delegate views or to the row widgets cached in this fragment. Setup runs in order:
 * injection and delegate creation happen in onCreate, the presenter is given the restored state
 * and attached there, and views, rows, click listeners and saved-state observers are bound in
 * onViewCreated. Other screens are opened through OpenProductDirections. The presenter's state
 * goes into the instance bundle and is read back on recreation.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import app.cards.CardsNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import transactions.AlertDialogHelper
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setHtmlWithLinks
import app.ui.extensions.setOnBackPressed
import nz.co.sytevio.mobile.R.id as ResourceIds
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.states.AdditionalTermsBundle
import nz.co.sytevio.mobile.ui.openproduct.td.states.OpenTDState
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.InvestmentViewModelData
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import app.td.views.TdFundingView
import app.td.views.TdOpenProductView
import app.openproduct.navigation.OpenProductDirections
import ui.accounts.pager.ProductPagerAdapter
import pin.AuthenticatedNavigator
import app.product.ui.AccountOwnerView
import app.product.ui.ProductCarouselView
import app.product.ui.ProductDetailsView
import app.analytics3.AnalyticsEvent2
import app.payments.contract.TransferView
import app.support.AppUtils
import app.support.StateBundleHelper
import javax.inject.Inject

/**
 * Implements the presenter-facing TdFundingView callbacks, the pager's product selection listener
 * and the FingerprintScreen type. Most callbacks only forward to a delegate view.
 */
class OpenTDFragment : TrackedBaseFragment(), TdFundingView, ProductPagerAdapter.ProductSelectionListener,
    FingerprintScreen {

    /**
     * Set by screenInjector.injectOpenTd in onCreate, so it can only be used from that point on.
     */
    @Inject
    lateinit var presenter: TdOpenProductView

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Used only to build the AuthenticatedNavigator below.
     */
    @Inject
    lateinit var clientSession: TransferView

    /**
     * Built lazily on the first showFundingOptions call, which is after injection has set
     * clientSession.
     */
    private val contactUsDelegateView: CardsNavigationView by lazy {
        AuthenticatedNavigator(clientSession, this)
    }

    /**
     * These getters look the row up again on every access through requireView(). They throw
     * IllegalStateException outside the window between onCreateView and onDestroyView.
     */
    private val fundingAccountHeader: View
        get() = requireView().findViewById(ResourceIds.kb_funding_account_item)

    private val investmentOptionsHeader: View
        get() = requireView().findViewById(ResourceIds.kb_investment_options_item)

    private val maturityInstructionsHeader: View
        get() = requireView().findViewById(ResourceIds.kb_maturity_instructions_item)

    /**
     * The six row TextViews are assigned in bindRows. Calling a set or highlight callback before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var investmentTitle: TextView

    private lateinit var investmentSecondaryTextView: TextView

    private lateinit var maturityInstructionsTitle: TextView

    private lateinit var maturityInstructionsSecondaryTextView: TextView

    private lateinit var fundingAccountTitle: TextView

    private lateinit var fundingAccountSecondaryTextView: TextView

    /**
     * The three delegates are created in onCreate and bound to the inflated view in bindDelegates.
     */
    private lateinit var carouselDelegateView: ProductCarouselView

    private lateinit var genericDelegateView: ProductDetailsView

    private lateinit var accountSectionDelegateView: AccountOwnerView

    /**
     * This widget belongs to the activity, not to this fragment's layout, so it is looked up from
     * requireActivity() in onActivityCreated.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with attachToRoot false, so the container only supplies layout
        // params and the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_open_new_account_with_continue, container, false)
    }

    override fun showErrorRes(messageRes: Int) {
        genericDelegateView.showErrorRes(messageRes)
    }

    override fun showAlertDialog(
            titleResId: Int,
            messageResId: Int,
            eventDismissHandler: AlertDialogHelper.AlertStyle?,
            vararg alertButtons: AlertButton
    ) {
        genericDelegateView.showAlertDialog(titleResId, messageResId, eventDismissHandler, *alertButtons)
    }

    override fun showFundingOptions() {
        contactUsDelegateView.navigateToCards()
    }

    override fun showMessageText(message: String) {
        // The message is rendered as HTML, and tapped links are passed to presenter::showMessage.
        // The view is then faded in with an animation.
        with(requireView().findViewById<TextView>(ResourceIds.kb_product_unavailable_text_view)) {
            setHtmlWithLinks(message, presenter::showMessage, false)
            AppUtils.setVisibleAnimated(this, true)
        }
    }

    override fun clearMessage() {
        genericDelegateView.clearMessage()
    }

    override fun onProductSelected(product: ProductViewModel) {
        carouselDelegateView.onProductSelected(product)
    }

    override fun showProductListItems(products: List<ProductViewModel>) {
        carouselDelegateView.showProductListItems(products)
    }

    override fun showTitleResource(titleRes: Int) {
        carouselDelegateView.showTitleResource(titleRes)
    }

    // Closes the screen unless the presenter handles the back action itself
    override fun dismissPrompt() {
        if (!presenter.isEditable()) {
            close()
        }
    }

    /**
     * The presenter's isEditable() result is passed straight back to the base class, the same flag
     * that dismissPrompt checks.
     */
    override fun onBackPressed(): Boolean {
        return presenter.isEditable()
    }

    override fun goBack() {
        genericDelegateView.goBack()
    }

    override fun hideKeyboard() {
        genericDelegateView.hideKeyboard()
    }

    override fun showSpinner() {
        genericDelegateView.showSpinner()
    }

    override fun hideSpinner() {
        genericDelegateView.hideSpinner()
    }

    override fun onDismiss4() {
        genericDelegateView.onDismiss4()
    }

    override fun showDismissableAlert(
            titleResID: Int,
            message: String,
            eventDismissHandler: AlertDialogHelper.AlertStyle,
            vararg alertButton: AlertButton
    ) {
        genericDelegateView.showDismissableAlert(titleResID, message, eventDismissHandler, *alertButton)
    }

    override fun close() {
        // Pops back to ApplyAndOpenFragment with inclusive false, so that destination stays on
        // top. If it is not on the back stack, NavController pops nothing.
        NavigationHelper.navController(this).popBackStack(R.id.ApplyAndOpenFragment, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before onStart, which also sets this widget's visibility.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)

        hideBottomNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because presenter and analyticsTracker are used a few lines below.
        screenInjector.injectOpenTd(this)
        super.onCreate(savedInstanceState)
        carouselDelegateView = ProductCarouselView(presenter, analyticsTracker)
        genericDelegateView = ProductDetailsView(presenter)
        accountSectionDelegateView = AccountOwnerView(presenter)
        // On first launch the bundle holds no state, so a default OpenTDState is used. After
        // recreation it holds what onSaveInstanceState stored.
        val savedState: OpenTDState = StateBundleHelper.getState(savedInstanceState) as OpenTDState? ?: OpenTDState()
        // The state is applied before attachView. The view itself is bound later, in
        // onViewCreated, so callbacks that touch rows only work once that has run.
        presenter.showOpenTdState(savedState)
        presenter.attachView(this)
    }

    override fun onStart() {
        super.onStart()
        // presenter.onResume is paired with presenter.onStop in onStop, so the presenter is active
        // only while the fragment is started.
        presenter.onResume()
        carouselDelegateView.setUp()

        // The bottom navigation is hidden again on every start, not only once in
        // onActivityCreated.
        bottomNavigationView.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the key StateBundleHelper uses, and read back by
        // StateBundleHelper.getState in onCreate.
        StateBundleHelper.putState(presenter.getState(), outState)
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun showProgress() {
        // Enables the maturity instructions row and sets its alpha from a dimension resource.
        // TypedValue with resolveRefs true lets a float value stored as a dimen be read through
        // outValue.float.
        requireView().findViewById<View>(ResourceIds.kb_maturity_instructions_item).apply {
            isEnabled = true
            val outValue = TypedValue()
            resources.getValue(R.dimen.alpha_none, outValue, true)
            alpha = outValue.float
        }
    }

    override fun showDefaults() {
        // The reverse of showProgress: it disables the same row and applies the alpha_0_5 dimen
        // value.
        requireView().findViewById<View>(ResourceIds.kb_maturity_instructions_item).apply {
            isEnabled = false
            val outValue = TypedValue()
            resources.getValue(R.dimen.alpha_0_5, outValue, true)
            alpha = outValue.float
        }
    }

    override fun setAgreed(enabled: Boolean) {
        // The continue button is clickable only while the presenter reports agreement.
        requireView().findViewById<Button>(ResourceIds.continue_button).isEnabled = enabled
    }

    override fun getScreenName(): String? {
        return "Open Investment"
    }

    /**
     * Each read of toolbar registers a back-press handler that routes to dismissPrompt before it
     * returns the toolbar view.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed {
            dismissPrompt()
        }
        return requireView().findViewById<KBToolbar>(ResourceIds.open_term_deposit_toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delegates are bound first and rows second. Observers are registered last, so values they
        // forward to the presenter can reach row setters that are already initialised.
        bindDelegates(view)
        bindRows()
        bindClickListeners()
        observeLiveData()

        // A11y
        view.contentDescription = getString(R.string.kb_open_investments_cc)
    }

    override fun setFundingAccountSecondaryText(text: String?, textRes: Int) {
        // A non-null text wins over the resource. For example,
        // setFundingAccountSecondaryText(null, R.string.kb_funding_account) shows that resource
        // string, and the same rule holds for the two setters below.
        if (text != null) {
            fundingAccountSecondaryTextView.text = text
        } else {
            fundingAccountSecondaryTextView.setText(textRes)
        }
    }

    override fun setInvestmentSecondaryText(text: String?, textRes: Int) {
        if (text != null) {
            investmentSecondaryTextView.text = text
        } else {
            investmentSecondaryTextView.setText(textRes)
        }
    }

    override fun setInstructionsSecondaryText(text: String?, textRes: Int) {
        if (text != null) {
            maturityInstructionsSecondaryTextView.text = text
        } else {
            maturityInstructionsSecondaryTextView.setText(textRes)
        }
    }

    override fun highlightInvestmentPrimaryText(shouldHighlight: Boolean?) {
        // The == true check treats null like false, so a null argument gives the normal,
        // secondary-coloured title.
        if (shouldHighlight == true) {
            investmentTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            investmentTitle.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.label_color))
        } else {
            investmentTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            investmentTitle.setTextColor(AppUtils.getColorCompat(requireContext(), R.color.secondary_label_color))
        }
    }

    /**
     * Same bold-or-normal toggle as for the investment title, applied to the maturity instructions
     * title.
     */
    override fun highlightMaturityInstructionsPrimaryText(shouldHighlight: Boolean?) {
        if (shouldHighlight == true) {
            maturityInstructionsTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            maturityInstructionsTitle.setTextColor(
                AppUtils.getColorCompat(
                    requireContext(),
                    R.color.label_color
                )
            )
        } else {
            maturityInstructionsTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            maturityInstructionsTitle.setTextColor(
                AppUtils.getColorCompat(
                    requireContext(),
                    R.color.secondary_label_color
                )
            )
        }
    }

    /**
     * productData may be null and is passed on to the destination unchanged.
     */
    override fun showInvestmentSummary(productIdentifier: String, productData: InvestmentViewModelData?) {
        val action =
            OpenProductDirections.showInvestmentScreen(
                productData,
                productIdentifier
            )
        NavigationHelper.navController(this).navigate(action)
    }

    override fun showSummary(
            productIdentifier: String,
            amount: Double,
            ratesKey: String,
            investmentViewModel: InstructionsViewModel?
    ) {
        val action =
            OpenProductDirections.showMaturityDetailsScreen(
                productIdentifier,
                amount.toFloat(),
                ratesKey,
                investmentViewModel
            )
        NavigationHelper.navController(this).navigate(action)
    }

    override fun showAdditionalTerms(termsBundle: AdditionalTermsBundle) {
        // The terms bundle is passed as the destination's navigation argument.
        val action = OpenProductDirections.showTermsAndConditionScreen(termsBundle)
        NavigationHelper.navController(this).navigate(action)
    }

    override fun showAccountSelector(accountsSelectorPayTransferConfig: AccountSelectorPayTransferConfig) {
        // Opens the funding options destination with the given selector configuration.
        val action = OpenProductDirections.showFundingOptionsScreen(accountsSelectorPayTransferConfig)
        NavigationHelper.navController(this).navigate(action)
    }

    /**
     * Each row and button triggers exactly one presenter call. This mapping is the only link from
     * these widgets to presenter actions, so changing a listener changes what that control does.
     */
    private fun bindClickListeners() {
        investmentOptionsHeader.setOnClickListener {
            presenter.navigateBack()
        }

        fundingAccountHeader.setOnClickListener {
            presenter.clearErrors()
        }

        maturityInstructionsHeader.setOnClickListener {
            presenter.showTerms()
        }

        requireView().findViewById<Button>(ResourceIds.continue_button).setOnClickListener {
            presenter.hideLoading()
        }

        requireView().findViewById<Button>(ResourceIds.secondary_button).setOnClickListener {
            presenter.showLoading()
        }

        requireView().findViewById<View>(ResourceIds.info_view).setOnClickListener {
            presenter.showError()
        }
    }

    private fun bindDelegates(view: View) {
        // All three delegates get the root view, the host activity and the child fragment manager.
        // Only the details and account owner delegates also receive dialogTracker.
        carouselDelegateView.bindViews(view)
            .setHostContext(getActivity())
            .setChildFragmentManager(childFragmentManager)
        genericDelegateView.bind(view)
            .setHostContext(getActivity())
            .setChildFragmentManager(childFragmentManager)
            .setAlertDialogHelper(dialogTracker)
        accountSectionDelegateView.bind(view)
            .setHostContext(getActivity())
            .setChildFragmentManager(childFragmentManager)
            .setAlertDialogHelper(dialogTracker)
    }

    private fun bindRows() {
        // Making a ViewStub visible inflates its layout and replaces the stub. The row lookups
        // below depend on that, and it works only once per view creation because the stub is gone
        // afterwards.
        requireView().findViewById<ViewStub>(ResourceIds.rows_view_stub).visibility = View.VISIBLE

        // All three rows reuse the same child ids, so title and secondary text are looked up
        // inside each row, not from the root.
        requireView().findViewById<View>(ResourceIds.kb_investment_options_item).let {
            investmentTitle = it.findViewById(R.id.kb_list_item_title_text)
            investmentSecondaryTextView = it.findViewById(R.id.kb_list_item_secondary_text)
        }
        requireView().findViewById<View>(ResourceIds.kb_maturity_instructions_item).let {
            maturityInstructionsTitle = it.findViewById(R.id.kb_list_item_title_text)
            maturityInstructionsSecondaryTextView = it.findViewById(R.id.kb_list_item_secondary_text)
        }
        requireView().findViewById<View>(ResourceIds.kb_funding_account_item).let {
            fundingAccountTitle = it.findViewById(R.id.kb_list_item_title_text)
            fundingAccountSecondaryTextView = it.findViewById(R.id.kb_list_item_secondary_text)
        }

        investmentTitle.text = getString(R.string.kb_investment_options)
        maturityInstructionsTitle.text = getString(R.string.kb_maturity_instructions)
        fundingAccountTitle.text = getString(R.string.kb_funding_account)

        // A11y
        investmentOptionsHeader.contentDescription = getString(R.string.kb_investment_options_row_cc)
        maturityInstructionsHeader.contentDescription = getString(R.string.kb_maturity_instructions_cc)
        fundingAccountHeader.contentDescription = getString(R.string.kb_funding_account_cc)
    }

    private fun observeLiveData() {
        // getSavedStateValue returns a nullable LiveData, and ?. skips a key when it yields null.
        // Observers are tied to viewLifecycleOwner, so they deliver only while the view is started
        // and are removed with the view.
        getSavedStateValue<InvestmentViewModelData>(AnalyticsEvent2.AccountDetailsEvent.InvestmentOptionUpdateEvent)?.observe(
            viewLifecycleOwner
        ) {
            presenter.showInvestmentData(it)
        }
        // Account values stored under FundingAccountUpdateEvent are forwarded to
        // presenter.showAccount.
        getSavedStateValue<Account>(AnalyticsEvent2.AccountDetailsEvent.FundingAccountUpdateEvent)?.observe(viewLifecycleOwner) {
            presenter.showAccount(it)
        }
        // InstructionsViewModel values stored under AddMaturityInstructionUpdateEvent are
        // forwarded to presenter.showInstructions.
        getSavedStateValue<InstructionsViewModel>(AnalyticsEvent2.AccountDetailsEvent.AddMaturityInstructionUpdateEvent)?.observe(
            viewLifecycleOwner
        ) {
            presenter.showInstructions(it)
        }
    }

    /**
     * Requires bottomNavigationView to be assigned, so this is called only after the lookup in
     * onActivityCreated.
     */
    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }
}
