/*
 * Shows a list of rows that the user can reorder by dragging, then saves the new order through the
 * view model. onCreate injects dependencies, restores view-model state from the saved bundle and
 * subscribes to the view model's LiveData streams, which drive the progress bar, error layout,
 * list, empty text, dialogs and back navigation. The adapter reports back through
 * AdapterCallbacks: a row hands itself over to start a drag, and each data change recomputes
 * whether there are unsaved changes. That result enables or dims the save menu item. View-model
 * state is written to the bundle on save, so a recreated fragment resumes where it left off.
 */
package nz.co.sytevio.mobile.ui.settings.accountlistorder.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.dialog.DialogData
import app.ui.extensions.addDividerIfEnabled
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import app.ui.extensions.setupWithNavController
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import nz.co.sytevio.mobile.R
import app.ui.binding.AccountReorderBinding
import nz.co.sytevio.mobile.ui.settings.accountlistorder.adapters.AccountListOrderAdapter
import nz.co.sytevio.mobile.ui.settings.accountlistorder.state.AccountListOrderViewModelState
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodels.AccountListOrderViewModel
import nz.co.sytevio.mobile.ui.viewBinding
import app.analytics3.AdapterCallbacks
import app.analytics3.AdapterTouchCallback
import app.support.StateBundleHelper

class AccountListOrderFragment : TrackedBaseFragment(), AdapterCallbacks {
    private val binding by viewBinding(AccountReorderBinding::bind)
    /**
     * Cached result of hasChanges(), read by onPrepareOptionsMenu, so it must be updated before
     * the menu is invalidated.
     */
    private var saveEnabled = false
    /**
     * Assigned in setupRecyclerView during onViewCreated; a drag request arriving before then
     * would hit an uninitialized property.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    @Inject lateinit var accountListOrderFactory: AccountListOrderViewModel.ViewModelFactory
    @Inject lateinit var accountListOrderAdapter: AccountListOrderAdapter

    /**
     * Lazy, so the injected factory is only read on first use, which happens after injection in
     * onCreate.
     */
    private val accountListOrderViewModel: AccountListOrderViewModel by lazy {
        ViewModelProvider(this, accountListOrderFactory).get(AccountListOrderViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before restoreState below, because that is the first access to the
        // lazy view model.
        screenInjector.injectAccountListOrder(this)
        val state = if (savedInstanceState == null) {
            AccountListOrderViewModelState()
        } else {
            // The cast relies on the bundle holding the state object written in
            // onSaveInstanceState.
            StateBundleHelper.getState(savedInstanceState) as AccountListOrderViewModelState
        }

        setHasOptionsMenu(true)
        accountListOrderViewModel.restoreState(state)
        // Observers use the fragment as lifecycle owner, and LiveData only delivers while it is at
        // least started, which is after onViewCreated has set up the binding these callbacks
        // touch.
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_list_reorder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(this)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.connectionErrorView.retryButton.setOnClickListener { accountListOrderViewModel.retryLoad() }
        setupRecyclerView()
        // Sets the initial menu state before any drag, so save starts disabled unless the restored
        // state already has changes.
        updateSaveState()
        accountListOrderAdapter.setDragListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateBundleHelper.putState(accountListOrderViewModel.saveState(), outState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_account_list_reorder, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val saveOrderMenuItem = menu.findItem(R.id.save_account_order)
        // A disabled item is also drawn translucent, so the icon's look matches whether tapping it
        // does anything.
        saveOrderMenuItem.isEnabled = saveEnabled

        if (saveEnabled) {
            saveOrderMenuItem.icon?.alpha = resources.getInteger(R.integer.menu_opaque)
        } else {
            saveOrderMenuItem.icon?.alpha = resources.getInteger(R.integer.menu_translucent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.save_account_order) {
            accountListOrderViewModel.save()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getScreenName() = "Account List Order"

    /**
     * Back handling is delegated entirely to the view model, and its return value is passed
     * straight back.
     */
    override fun onBackPressed() = accountListOrderViewModel.onBackPressed()

    private fun observeViewModel() {
        // Registering the view model as a lifecycle observer lets it react to this fragment's
        // lifecycle events.
        lifecycle.addObserver(accountListOrderViewModel)
        accountListOrderViewModel.loading.observe(this) {
            it?.let { updateVisibility(binding.progressBar, it) }
        }
        // The saved stream toggles the connection error layout, whose retry button calls
        // retryLoad.
        accountListOrderViewModel.saved.observe(this) {
            it?.let { updateVisibility(binding.connectionErrorView.errorLayout, it) }
        }
        accountListOrderViewModel.items.observe(this) {
            it?.let { updateItems(it) }
        }
        accountListOrderViewModel.contentVisible.observe(this) {
            it?.let { updateVisibility(binding.accountReorderRecyclerView, it) }
        }
        accountListOrderViewModel.emptyVisible.observe(this) {
            it?.let { updateNoAccounts(it) }
        }
        accountListOrderViewModel.alert.observe(this) {
            it?.let { showDialog(it) }
        }
        // Unlike the other observers, any emitted value, null included, triggers navigation back.
        accountListOrderViewModel.navigation.observe(this) {
            navigateBack()
        }
    }

    private fun updateNoAccounts(isNoItemsVisible: Boolean) {
        updateVisibility(binding.noAccountsTextView, isNoItemsVisible)
        // Hiding the menu while the empty text shows removes the save action when there is nothing
        // to order.
        setHasOptionsMenu(!isNoItemsVisible)
    }

    private fun setupRecyclerView() {
        with(binding.accountReorderRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            addDividerIfEnabled()
            adapter = accountListOrderAdapter
        }
        // Items are reordered by long-press dragging
        val callback = AdapterTouchCallback(accountListOrderAdapter, dragEnabled = true)
        // The helper turns gestures on the list into moves on the adapter through the callback; it
        // is attached after the adapter is set.
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.accountReorderRecyclerView)
    }

    override fun onDataSetChanged() {
        updateSaveState()
    }

    private fun updateSaveState() {
        // Runs on every adapter data change, so each move re-evaluates the flag, and
        // invalidateOptions then leads to onPrepareOptionsMenu redrawing the save item.
        saveEnabled = accountListOrderViewModel.hasChanges()
        invalidateOptions()
    }

    // Starts dragging the given row
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // The adapter calls this with a row, so the drag starts through the helper attached in
        // setupRecyclerView.
        itemTouchHelper.startDrag(viewHolder)
    }

    private fun updateItems(list: List<InstructionRow>) {
        // Assigning the list hands the view model's rows to the adapter, replacing what it showed.
        accountListOrderAdapter.viewModelListData = list
    }

    private fun updateVisibility(view: View, isVisible: Boolean) {
        if (isVisible) view.setVisible() else view.setInvisibleOrGone()
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun showDialog(dialogData: DialogData) {
        // The spread operator passes the button list as the varargs the tracker expects.
        dialogTracker.show(
            dialogData.titleResId,
            dialogData.messageResId,
            dialogData.dismissHandler,
            *dialogData.alertButtons.toTypedArray()
        )
    }
}
