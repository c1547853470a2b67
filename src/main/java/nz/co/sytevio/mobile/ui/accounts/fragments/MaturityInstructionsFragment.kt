/*
 * Hosts a list of maturity instruction rows and acts as the view for an abstract presenter
 * supplied by each subclass. The presenter pushes rows and item-level changes into a single
 * adapter, and it raises popups, alerts and sub-screens through the view methods. User picks flow
 * back the other way: row taps, popup choices and activity results all end up in presenter calls.
 * Sub-screens are started for a result with four request codes, and onActivityResult routes each
 * result by its code. The Save menu item follows the saveEnabled flag, which showEmptyState and
 * hideKeyboard toggle before calling invalidateOptions.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.AnalyticsEvent2
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.device.ExternalNavigator
import app.eventbus.ResourceIds
import app.accounts.views.AccountSelectorView
import app.accounts.views.MaturityInstructionsView
import app.support.AppUtils
import app.support.CustomSpacingDecoration
import app.support.DividerItemDecoration
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setPreviousSavedStateValue
import navigation.NavigationHelper
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.accounts.viewholders.InstructionViewHolder
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.adapters.AddExternalAccountsActivity
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.others.activities.AccountSelectorActivity
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import transactions.AlertDialogHelper
import ui.MaturityDetailsAdapter

/**
 * Abstract only because presenter is abstract; every view callback is implemented here.
 */
abstract class MaturityInstructionsFragment : TrackedBaseFragment(), AccountSelectorView {

    /**
     * The four codes must stay distinct because onActivityResult dispatches on them. Codes 100 and
     * 200 both return the same account extra, and only the code decides whether showAccount or
     * showSourceAccount receives it.
     */
    companion object {
        /**
         * Arbitrary request value for AccountSelector mode
         */
        private const val GET_ACCOUNT_KEY = 100

        /**
         * Arbitrary request value for AccountSelector Pay Transfer mode
         */
        private const val GET_ACCOUNT_PAY_TRANSFER_KEY = 200

        /**
         * Arbitrary request value for Add Payee
         */
        private const val ADD_PAYEE_KEY = 300

        /**
         * Arbitrary request value for Add Existing Payee
         */
        private const val ADD_EXISTING_PAYEE_KEY = 400
    }

    /**
     * Used only by showSelectedValue. It is lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    /**
     * Backs showChoiceAlert and showAlert, both with DEFAULT_CONFIG.
     */
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Called from the lifecycle hooks, row taps, popup choices and activity results.
     */
    abstract val presenter: MaturityInstructionsView

    /**
     * Starts false, so Save is disabled until showEmptyState sets it; only onPrepareOptionsMenu
     * reads it.
     */
    private var saveEnabled: Boolean = false

    /**
     * Resolved from the current view on each use, so a recreated view gets its own list.
     * requireView throws if this runs before onCreateView has returned a view.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById<RecyclerView>(ResourceIds.resIdLowerH1)

    /**
     * Built at construction, before any view exists, so it reaches the presenter only when a row
     * is tapped.
     */
    private val rowClickListener = object : MaturityDetailsAdapter.Listener {
        override fun onItemSelected(row: InstructionRow) {
            presenter.showTransactionItem(row)
        }
    }

    /**
     * One adapter per fragment instance, outliving view recreation; onViewCreated attaches it to
     * each new RecyclerView and showTransactions replaces its items.
     */
    private val adapter = MaturityDetailsAdapter(rowClickListener)

    /**
     * attachToRoot is false because the fragment's container adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_maturity_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pixel size of default_margin, passed as the only nonzero spacing argument below.
        val dimen = resources.getDimensionPixelSize(R.dimen.default_margin)

        // The getter resolves the list inside the new view, so the decorations land on that list
        // and are not stacked onto an old one.
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MaturityInstructionsFragment.context)

            val decoration = CustomSpacingDecoration(0, 0, 0, dimen)
            decoration.setUseCustomSpacing(true)
            addItemDecoration(decoration)
            addItemDecoration(DividerItemDecoration(this.context))

            adapter = this@MaturityInstructionsFragment.adapter
        }
        // Back with unsaved changes asks first ("You have unsaved changes"); discarding them leaves as closeSelector does.
        setOnBackPressed { if (!hasUnsavedChanges()) closeSelector() }
        // Runs after the view exists because setupToolbar looks the toolbar up through view.
        setupToolbar()
    }

    /** The layout's toolbar is the action bar, for both a new and an existing deposit: its title, up arrow and Save. */
    private fun setupToolbar() {
        // If the layout has no toolbar, nothing here runs. The cast needs the host to be an
        // AppCompatActivity or null; any other activity type throws.
        view?.findViewById<KBToolbar>(R.id.toolbar)?.apply {
            title = getString(R.string.kb_maturity_details_cc)
            (activity as AppCompatActivity?)?.setSupportActionBar(this)
            setupWithNavController(findNavController())
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    /**
     * The result comes straight from presenter.isValid(). When it is true, the back handler set in
     * onViewCreated does not navigate.
     */
    fun hasUnsavedChanges(): Boolean {
        return presenter.isValid()
    }

    /**
     * The same fixed string for every subclass.
     */
    override fun getScreenName(): String {
        return "View TD Maturity Instructions"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework would not invoke onCreateOptionsMenu or
        // onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_maturity_instructions, menu)
    }

    /**
     * Pairs with onResume, so the presenter is stopped whenever the fragment leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Relies on menu_maturity_instructions containing save_maturity_instructions. The icon
        // alpha switches between the opaque and translucent resource values so a disabled Save
        // looks dimmed.
        val item = menu.findItem(R.id.save_maturity_instructions)
        item.isEnabled = saveEnabled
        when {
            saveEnabled -> {
                item.icon?.alpha = resources.getInteger(R.integer.menu_opaque)
            }
            else -> {
                item.icon?.alpha = resources.getInteger(R.integer.menu_translucent)
            }
        }
    }

    /**
     * Writes MaturityDetailUpdateEvent = true into the previous back stack entry's saved state, so
     * the screen below can see that an update happened, then pops back to it.
     */
    fun showAction() {
        setPreviousSavedStateValue(AnalyticsEvent2.ProductEvent.MaturityDetailUpdateEvent, true)
        NavigationHelper.navController(this).popBackStack()
    }

    /**
     * Enables Save; hideKeyboard is the counterpart that disables it.
     */
    override fun showEmptyState() {
        saveEnabled = true
        invalidateOptions()
    }

    /**
     * Only RESULT_OK is handled. A cancelled result, a missing extra or an extra of the wrong type
     * falls through silently, because of the as? cast and ?.let, and super still runs in every
     * case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                GET_ACCOUNT_KEY -> {
                    val selectedAccount = data?.getSerializableExtra(AccountSelectorActivity.getAccountExtra()) as? Account
                    selectedAccount?.let { presenter.showAccount(it) }
                }
                GET_ACCOUNT_PAY_TRANSFER_KEY -> {
                    val selectedAccount = data?.getSerializableExtra(AccountSelectorActivity.getAccountExtra()) as? Account
                    selectedAccount?.let { presenter.showSourceAccount(it) }
                }
                ADD_PAYEE_KEY -> {
                    val selectedPayee = data?.getParcelableExtra<PayeeViewModelData>(AddExternalAccountsActivity.payeeExtraName)
                    selectedPayee?.let { presenter.showPayee(it) }
                }
                ADD_EXISTING_PAYEE_KEY -> {
                    val selectedPayee = data?.getParcelableExtra<PayeeViewModelData>(AddExternalAccountsActivity.payeeExtraName)
                    selectedPayee?.let { presenter.showNewPayee(it) }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The indicator is looked up on each call; requireView throws if the view has been destroyed.
     */
    override fun showProgress(loading: Boolean) {
        val progressIndicator = requireView().findViewById<CircularProgressIndicator>(ResourceIds.resIdM1)
        AppUtils.setVisibleAnimated(progressIndicator, loading)
    }

    /**
     * Same effect as showAction: it flags the update and pops the back stack.
     */
    override fun hideLoading() = showAction()

    /**
     * Animates the visibility of a RelativeLayout in the layout.
     */
    override fun setVisible(visible: Boolean) {
        AppUtils.setVisibleAnimated((requireView().findViewById<RelativeLayout>(ResourceIds.resIdLowerE1)), visible)
    }

    /**
     * A menu click is mapped back by label equality, so duplicate labels resolve to the first
     * entry. For example, with labels Monthly and Quarterly, picking Quarterly passes the second
     * entry's key to showInvalidValue. Returning true marks the click as handled.
     */
    override fun showFrequencyList(availableFrequencies: List<InstructionsViewModel.InterestFrequencyViewModel>, index: Int) {
        activity?.let { activity ->
            val view = findViewAt(index)
            val popupMenu = PopupMenu(activity, view)
            availableFrequencies.forEach {
                popupMenu.menu.add(it.label)
            }

            popupMenu.setOnMenuItemClickListener {
                val action = availableFrequencies.find { action -> action.label == it.title }
                action?.let { presenter.showInvalidValue(it.key) }
                true
            }

            popupMenu.show()
        }
    }

    /**
     * Actions whose label title is null get no menu entry and can never be chosen. The chosen
     * action's key goes to showAccountName.
     */
    override fun showActionsList(availableActions: List<InstructionsViewModel.ActionViewModel>, positionFrom: Int) {
        activity?.let { activity ->
            val view = findViewAt(positionFrom)
            val popupMenu = PopupMenu(activity, view)
            availableActions.mapNotNull { it.label.title }.forEach {
                popupMenu.menu.add(it)
            }

            popupMenu.setOnMenuItemClickListener {
                val action = availableActions.find { action -> action.label.title == it.title }
                action?.let { presenter.showAccountName(it.key) }
                true
            }

            popupMenu.show()
        }
    }

    /**
     * Builds a PopupMenu exactly like showActionsList; the only difference is that the chosen key
     * goes to showInstructionsError.
     */
    override fun showActionsDialog(availableActions: List<InstructionsViewModel.ActionViewModel>, positionFrom: Int) {
        activity?.let { activity ->
            val view = findViewAt(positionFrom)
            val popupMenu = PopupMenu(activity, view)
            availableActions.mapNotNull { it.label.title }.forEach {
                popupMenu.menu.add(it)
            }

            popupMenu.setOnMenuItemClickListener {
                val action = availableActions.find { action -> action.label.title == it.title }
                action?.let { presenter.showInstructionsError(it.key) }
                true
            }

            popupMenu.show()
        }
    }

    /**
     * Picks the popup anchor. A row not currently laid out, for example an index scrolled off
     * screen, has no holder, so the whole list becomes the anchor. An InstructionViewHolder
     * anchors at its input layout, and any other holder at its item view.
     */
    private fun findViewAt(index: Int): View {
        val holder = recyclerView.findViewHolderForAdapterPosition(index)

        return when (holder) {
            null -> {
                recyclerView
            }
            is InstructionViewHolder -> {
                holder.inputLayout
            }
            else -> {
                holder.itemView
            }
        }
    }

    /**
     * Despite the name, this animates visibility rather than the enabled state.
     */
    override fun setFieldEnabled(visible: Boolean) {
        AppUtils.setVisibleAnimated((requireView().findViewById<View>(ResourceIds.resIdE0)), visible)
    }

    /**
     * Replaces the adapter's whole row list.
     */
    override fun showTransactions(instructions: List<InstructionRow>) {
        adapter.setItems(instructions)
    }

    /**
     * The int goes to the adapter unchanged; no string resource is looked up.
     */
    override fun showTitle(text: Int) {
        adapter.notifyItemInsertedSafely(text)
    }

    /**
     * The int goes to notifyItemChangedSafely unchanged.
     */
    override fun showError(text: Int) {
        adapter.notifyItemChangedSafely(text)
    }

    /**
     * Hands the string to externalUrlHandler.openUrl.
     */
    override fun showSelectedValue(url: String) {
        externalUrlHandler.openUrl(url)
    }

    /**
     * The int goes to notifyItemRemovedSafely unchanged.
     */
    override fun showMessage(text: Int) {
        adapter.notifyItemRemovedSafely(text)
    }

    /**
     * Builds the same intent as openAccountSelector. Only the request code differs, and it routes
     * the result to showSourceAccount instead of showAccount. With no activity attached, nothing
     * is launched.
     */
    override fun openPayTransfer(accountSelectorPayTransferConfig: AccountSelectorPayTransferConfig) {
        activity?.let { activity -> startActivityForResult(AccountSelectorActivity.createPayTransferIntent(activity, accountSelectorPayTransferConfig), GET_ACCOUNT_PAY_TRANSFER_KEY) }
    }

    /**
     * A result under GET_ACCOUNT_KEY reaches presenter.showAccount.
     */
    override fun openAccountSelector(accountSelectorPayTransferConfig: AccountSelectorPayTransferConfig) {
        activity?.let { activity -> startActivityForResult(AccountSelectorActivity.createPayTransferIntent(activity, accountSelectorPayTransferConfig), GET_ACCOUNT_KEY) }
    }

    /**
     * A result under ADD_PAYEE_KEY goes to showPayee.
     */
    override fun openAddExternalAccount(externalBundle: AddExternalAccountBundle) {
        activity?.let { activity -> startActivityForResult(AddExternalAccountsActivity.createIntent(activity, externalBundle), ADD_PAYEE_KEY) }
    }

    /**
     * Same intent as openAddExternalAccount, but its result under ADD_EXISTING_PAYEE_KEY goes to
     * showNewPayee instead.
     */
    override fun openExistingAccount(externalBundle: AddExternalAccountBundle) {
        activity?.let { activity -> startActivityForResult(AddExternalAccountsActivity.createIntent(activity, externalBundle), ADD_EXISTING_PAYEE_KEY) }
    }

    /**
     * Navigates up without writing the update flag that showAction sets.
     */
    override fun closeSelector() {
        NavigationHelper.navController(this).navigateUp()
    }

    /**
     * Disables Save and refreshes the menu.
     */
    override fun hideKeyboard() {
        saveEnabled = false
        invalidateOptions()
    }

    /**
     * The vararg buttons are spread through to the helper unchanged.
     */
    override fun showChoiceAlert(titleResID: Int, choiceItemGroup: AlertBodySingleChoiceItemGroup, vararg alertButtons: AlertButton) {
        alertDialogHelper.showSingleChoice(titleResID, AlertDialogHelper.DEFAULT_CONFIG, choiceItemGroup, *alertButtons)
    }

    /**
     * Same pattern as showChoiceAlert, with a message resource instead of a choice group.
     */
    override fun showAlert(titleResID: Int, message: Int, vararg alertButtons: AlertButton) {
        alertDialogHelper.showAlert(titleResID, message, AlertDialogHelper.DEFAULT_CONFIG, *alertButtons)
    }
}
