/*
 * Shows one card's details as rows in a RecyclerView, driven by a view model whose LiveData
 * streams show or hide views, open dialogs and URLs, and trigger navigation. View-model state is
 * restored from the saved bundle in onCreate, or started fresh from the card id argument, and
 * written back in onSaveInstanceState. Row taps come in through the CardActionsView callbacks and
 * are passed on to the view model. PIN results arrive two ways, as saved-state Booleans from the
 * back stack and as sticky event-bus events, and both end in a success or failure alert.
 */
package nz.co.sytevio.mobile.ui.cards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import transactions.AlertDialogHelper
import app.analytics3.AnalyticsEvent2 as AnalyticsEvent
import app.base2.BaseView
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.cards.CardActionsView
import app.cards.CardDetailsView as CardDetailsViewModelContract
import app.cards.CardsNavigationView
import app.cards.navigation.CardDetailsFragmentArgs
import app.cards.navigation.CardNavigationActions
import app.device.ExternalNavigator
import app.dialog.DialogData
import app.eventbus.FeatureFlags
import app.extensions.navigateToReplaceCreditCard
import app.extensions.navigateToReplaceEverydayCard
import app.model.BackPressHandler
import app.model.CardPinArgs
import app.model.IdentifierList
import app.model.SetPinOnNewCardTryAgainEvent
import app.model.SuccessResult
import app.payments.contract.TransferView
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import app.ui.binding.CardDetailsBinding
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setSavedStateValue
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.viewBinding
import nz.co.sytevio.mobile.ui.cards.adapters.CardDetailsAdapter
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle
import nz.co.sytevio.mobile.ui.cards.states.CardActionType
import nz.co.sytevio.mobile.ui.cards.states.CardDetailsState
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionSwitchViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionTextViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactPhoneViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.LinkedAccountsViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodels.CardDetailsViewModel
import resources.mapping.CardActionMapper
import pin.AuthenticatedNavigator
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

class CardDetailsFragment :
    TrackedBaseFragment(),
    CardActionsView,
    BaseView,
    CardsNavigationView,
    BackPressHandler {

    /**
     * Injected by screenInjector in onCreate, so the lazy view model below must not be read before
     * that call, or this lateinit throws.
     */
    @Inject lateinit var cardDetailsFactory: CardDetailsViewModel.Factory
    private val cardDetailsViewModel: CardDetailsViewModelContract by lazy {
        ViewModelProvider(this, cardDetailsFactory).get(CardDetailsViewModel::class.java)
    }
    /**
     * Lazy so that clientSession is injected before the navigator is built; navigateToCards is
     * delegated to it.
     */
    private val contactUsDelegateView: CardsNavigationView by lazy { AuthenticatedNavigator(clientSession, this) }
    @Inject lateinit var cardActionIconPolicy: CardActionMapper
    @Inject lateinit var externalUrlHandler: ExternalNavigator
    @Inject lateinit var clientSession: TransferView
    @Inject lateinit var applicationConfigProvider: FeatureFlags

    @Inject lateinit var analyticsTracker: AnalyticsTracker

    private lateinit var adapter: CardDetailsAdapter
    /**
     * Copied from args.showPinScreen in onCreate and cleared after the first PIN navigation, so
     * recreating the view in the same instance does not open the PIN screen again.
     */
    private var pendingSetPin: Boolean = false

    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Mirrors the LinkedAccountUpdatedEvent saved-state value; a true value is acted on and reset
     * in the next onResume.
     */
    private var pinUpdated: Boolean = false

    val args: CardDetailsFragmentArgs by navArgs()
    private val binding: CardDetailsBinding by viewBinding(CardDetailsBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        inflater.inflate(R.layout.fragment_card_details, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs the host activity's layout to contain R.id.bottom_nav; this runs before onResume,
        // which reads the same field.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        bottomNavigationView.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectCardDetails(this)
        // A saved CardDetailsState wins; only when the bundle holds none is a fresh state built
        // from args.cardId.
        cardDetailsViewModel.renderState(StateBundleHelper.getState(savedInstanceState) as CardDetailsState? ?: CardDetailsState(args.cardId))
        pendingSetPin = args.showPinScreen
        adapter = CardDetailsAdapter(this, cardActionIconPolicy)
        // Observers are bound to the fragment lifecycle, not the view's, but LiveData only
        // delivers once the fragment is started, which is after onViewCreated, so binding is
        // usable in the callbacks.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        resetSavedStateValues()
        bottomNavigationView.visibility = View.VISIBLE
    }

    /**
     * When pinUpdated is true, the key is reset to false and the view model's back handling runs.
     * CardPinUpdatedEvent is cleared to null on every resume, so the alert observer, which ignores
     * null, does not fire again. Example: the value arrives as true, the confirmed alert shows,
     * the resume writes null, and the observer then does nothing.
     */
    private fun resetSavedStateValues() {
        if (pinUpdated) {
            setSavedStateValue<Boolean?>(AnalyticsEvent.AccountEvent.LinkedAccountUpdatedEvent, false)
            cardDetailsViewModel.onBackPressed()
        }
        setSavedStateValue<Boolean?>(AnalyticsEvent.AccountEvent.CardPinUpdatedEvent, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateBundleHelper.putState(cardDetailsViewModel.state, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Retry asks the view model to reload; the error layout's visibility is driven by a
            // view-model stream.
            connectionErrorLayout.retryButton.setOnClickListener {
                cardDetailsViewModel.onRefresh()
            }

            val dimension = resources
                .getDimensionPixelSize(R.dimen.default_margin)
            // Only the last of the four spacing values is non-zero, set to default_margin in
            // pixels.
            val layoutPadding =
                CustomSpacingDecoration(0, 0, 0, dimension)
                    .apply { useCustomSpacing = true }

            with(cardDetailsRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(
                    DividerItemDecoration(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_divider),
                    ),
                )
                addItemDecoration(layoutPadding)
                // Qualified because inside with(cardDetailsRecyclerView) a bare adapter would
                // refer to the RecyclerView's own property.
                adapter = this@CardDetailsFragment.adapter
            }
            setupToolbar()
            // Runs last, so any pending PIN navigation starts only after the list and toolbar are
            // set up.
            observeSavedStateValues()
        }
    }

    private fun observeSavedStateValues() {
        val linkedAccountUpdatedEvent = getSavedStateValue<Boolean>(AnalyticsEvent.AccountEvent.LinkedAccountUpdatedEvent)
        // The safe call skips observing when no saved-state entry is returned.
        linkedAccountUpdatedEvent?.observe(viewLifecycleOwner) { isUpdated ->
            pinUpdated = isUpdated
        }

        val cardPinUpdatedEvent = getSavedStateValue<Boolean>(AnalyticsEvent.AccountEvent.CardPinUpdatedEvent)
        // true shows the confirmed alert, false shows the failed alert, and null (written in
        // onResume) shows nothing.
        cardPinUpdatedEvent?.observe(viewLifecycleOwner) { value ->
            if (value == true) showPinConfirmedAlert() else if (value == false) showPinFailedAlert()
        }

        // One-shot: the flag is cleared right after navigating.
        if (pendingSetPin) {
            navigateToSetPin()
            pendingSetPin = false
        }
    }

    private fun setupToolbar() {
        binding.cardDetailsToolbar.run {
            title = getString(R.string.kb_card_details)
            (activity as AppCompatActivity?)?.setSupportActionBar(this)
            setupWithNavController(this@CardDetailsFragment.findNavController())
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    private fun observeViewModel() {
        // Registers the view model for the fragment's lifecycle callbacks.
        lifecycle.addObserver(cardDetailsViewModel)

        // Each let drops null emissions; non-null Booleans show or hide a view through setVisible.
        cardDetailsViewModel.observeCanOrderCards().observe(this) {
            it?.let { setVisible(binding.connectionErrorLayout.errorLayout, it) }
        }

        cardDetailsViewModel.observeUnblockCardEnabled().observe(this) {
            it?.let { setVisible(binding.progressBar, it) }
        }

        cardDetailsViewModel.observeCardManagers().observe(this) {
            it?.let { renderCardRows(it) }
        }

        cardDetailsViewModel.observeCardCount().observe(this) {
            it?.let { openResourceUrl(it) }
        }

        cardDetailsViewModel.observeBlockCardEnabled().observe(this) {
            it?.let { setVisible(binding.cardDetailsRecyclerView, it) }
        }

        cardDetailsViewModel.observeAccountSelectorBundle().observe(this) {
            it?.let { navigateToAccountSelector(it) }
        }

        cardDetailsViewModel.observeAccountSelectorBundleChange().observe(this) {
            it?.let { navigateToAccountSelectorChange(it) }
        }

        cardDetailsViewModel.observeCardDetails().observe(this) {
            it?.let { showDialogData(it) }
        }

        // This value is ignored, so every emission, null included, pops the stack; the same holds
        // for observeProgress and observeReplaceProgress below.
        cardDetailsViewModel.observeLoading().observe(this) {
            popToCardDetails()
        }

        cardDetailsViewModel.observeReplaceEverydayCardBundle().observe(this) {
            it?.let { openReplaceEverydayCard(it) }
        }

        cardDetailsViewModel.observeReplaceCreditCardBundle().observe(this) {
            it?.let { openReplaceCreditCard(it) }
        }

        cardDetailsViewModel.observeProgress().observe(this) {
            navigateToCards()
        }

        cardDetailsViewModel.observeReplaceProgress().observe(this) {
            navigateToSetPin()
        }
    }

    private fun showDialogData(dialogData: DialogData) {
        val message = resolveMessage(dialogData)
        // The button list is spread into the vararg parameter.
        dialogTracker.showDialog(
            dialogData.titleResId,
            message,
            AlertDialogHelper.DEFAULT_STYLE,
            *dialogData.alertButtons.toTypedArray(),
        )
    }

    /**
     * A literal message is preferred. If there is none, messageResId is loaded unless it is -1,
     * which yields null. Example: message null and messageResId -1 gives no message.
     */
    private fun resolveMessage(dialogData: DialogData) =
        dialogData.message
            ?: if (dialogData.messageResId != -1) {
                resources.getString(dialogData.messageResId)
            } else {
                null
            }

    override fun navigateToCards() {
        contactUsDelegateView.navigateToCards()
    }

    override fun showContactPhone(contactUsViewModelData: ContactPhoneViewModelData) {
        cardDetailsViewModel.callContactPhone(contactUsViewModelData)
    }

    private fun navigateToAccountSelector(
        accountSelectorBundle: CardDetailsAccountSelectorBundle,
    ) {
        CardNavigationActions.accountSelectorItemClick(accountSelectorBundle).let {
            findNavController().navigate(it)
        }
    }

    private fun navigateToAccountSelectorChange(
        accountSelectorBundle: CardDetailsAccountSelectorBundle,
    ) {
        // Builds the same action as navigateToAccountSelector.
        CardNavigationActions.accountSelectorItemClick(accountSelectorBundle).let {
            findNavController().navigate(it)
        }
    }

    private fun navigateToSetPin() {
        CardNavigationActions.setCardPinClick(cardManagementId = cardDetailsViewModel.getCardIdentifier()).let {
            findNavController().navigate(it)
        }
        // Sent after navigate, with the account number taken from the view model.
        analyticsTracker.send("Cards", "Set/Change PIN", cardDetailsViewModel.getAccountNumber())
    }

    private fun popToCardDetails() {
        // Inclusive pop, so this fragment itself is removed along with anything above it.
        findNavController().popBackStack(R.id.CardDetailsFragment, true)
    }

    private fun openReplaceEverydayCard(replaceEverydayCardBundle: ReplaceEverydayCardBundle) {
        navigateToReplaceEverydayCard(replaceEverydayCardBundle)
    }

    private fun openReplaceCreditCard(replaceCreditCardBundle: ReplaceCreditCardBundle) {
        navigateToReplaceCreditCard(replaceCreditCardBundle)
    }

    private fun renderCardRows(instructionRows: List<InstructionRow>) {
        // With the flag on, all rows pass through. With it off, only text rows whose actionType is
        // SETPIN are removed. Example: [switch, SETPIN text, linked accounts] becomes two rows.
        val cardRows: List<InstructionRow> = if (applicationConfigProvider.shouldUseAtomicCards()) instructionRows
        else instructionRows.filter { instructionRow ->
            !(instructionRow is CardActionTextViewModelData && instructionRow.actionType == CardActionType.SETPIN)
        }

        adapter.items = cardRows
    }

    private fun setVisible(view: View, visible: Boolean) {
        with(view) {
            // GONE rather than INVISIBLE, so hidden views take no layout space.
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun openResourceUrl(resId: Int) {
        externalUrlHandler.openUrlFromResource(resId)
    }

    /**
     * Adapter callbacks from here to showSwitchAction only forward the row data to the view model.
     */
    override fun showLinkedAccounts(linkedAccountsViewModelData: LinkedAccountsViewModelData) {
        cardDetailsViewModel.renderLinkedAccounts(linkedAccountsViewModelData)
    }

    override fun showTextAction(viewModelData: CardActionTextViewModelData) {
        cardDetailsViewModel.performTextAction(viewModelData)
    }

    override fun showToast(clickedInfoType: String) {
        cardDetailsViewModel.showMessage(clickedInfoType)
    }

    override fun showSwitchAction(viewModelData: CardActionSwitchViewModelData) {
        cardDetailsViewModel.toggleCardAction(viewModelData)
    }

    private fun showPinFailedAlert() {
        // The button is given the SetPinOnNewCardTryAgainEvent class, the same event type that
        // setPinTryAgainEvent below handles by reopening the PIN screen.
        dialogTracker.showAlert(
            R.string.kb_failed_alert_card_pin_title,
            R.string.kb_failed_alert_card_pin_body,
            AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(
                R.string.kb_alert_dialog_ok_text,
                AlertButton.Disposition.POSITIVE,
                SetPinOnNewCardTryAgainEvent::class.java,
            ),
        )
    }

    private fun showPinConfirmedAlert() {
        // Tracked each time the confirmed alert is shown, whether it comes from saved state or
        // from a SuccessResult event.
        analyticsTracker.send("Cards", "New PIN Confirmed", cardDetailsViewModel.getAccountNumber())
        dialogTracker.showAlert(
            R.string.kb_success_alert_card_pin_title,
            R.string.kb_success_alert_card_pin_body,
            AlertDialogHelper.DEFAULT_STYLE,
            AlertButton(
                android.R.string.ok,
                AlertButton.Disposition.POSITIVE,
            ),
        )
    }

    @Subscribe
    fun setPinTryAgainEvent(event: SetPinOnNewCardTryAgainEvent) {
        navigateToSetPin()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: CardPinArgs) {
        // Pops only the top destination.
        findNavController().popBackStack()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: SuccessResult) {
        // Removed first so the sticky event is handled once; left in place, EventBus would deliver
        // it again on the next registration and repeat the alert.
        eventBus.removeStickyEvent(event)
        if (event.success) {
            showPinConfirmedAlert()
        } else {
            showPinFailedAlert()
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: IdentifierList) {
        eventBus.removeStickyEvent(event)
        // Requires at least two ids with a String in the second slot; otherwise the index or cast
        // throws. showPinScreen = true makes the opened screen start the PIN flow through
        // pendingSetPin.
        val actionItemClick = CardNavigationActions.cardListItemClick(event.ids[1] as String, showPinScreen = true)
        findNavController().navigate(actionItemClick)
    }

    /**
     * Name reported for this screen by the tracked base fragment.
     */
    override fun getScreenName(): String = "Card Details"
}
