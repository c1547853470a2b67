/*
 * Screen where the user enters a payee name and account number for an external nominated account,
 * then hands the result back to the previous back-stack entry. onCreate injects dependencies,
 * restores state from the saved bundle or builds it from the navigation arguments, pushes that
 * state into the view model and starts observing it. onViewCreated then wires the text watchers
 * and the toolbar. Typed input flows to the view model through listeners, and the view model's
 * LiveData drives the field text, the error display, loading, alerts and the done action. When
 * payeeData emits, the value is stored for the previous screen and this fragment pops itself.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.fragments

import app.dialog.DialogData
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.ui.openproduct2.AddExternalNominatedAccountFragmentArgs
import app.base2.TrackedBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import transactions.AlertDialogHelper
import app.analytics3.AnalyticsEvent2 as AddExternalAccountEvent
import app.ui.extensions.setPreviousSavedStateValue
import kotlinx.android.synthetic.main.fragment_add_external_accounts.*
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.AddExternalAccountViewModel
import app.openproduct.view2.AddExternalAccountView as AddExternalAccountContract
import app.text.TextWatcherAdapter
import support.AccountNumberTextWatcher as AccountNumberFormatter
import app.support.StateBundleHelper
import app.support.createInputFilters
import app.support.getColorCompat
import app.support.setVisibleAnimated
import javax.inject.Inject

class AddExternalNominatedAccountFragment : TrackedBaseFragment() {

    private val navArgs: AddExternalNominatedAccountFragmentArgs by navArgs()

    /**
     * Reads initialBundle, which is lateinit and assigned in onCreate, so calling this before
     * onCreate throws.
     */
    override fun getScreenName(): String = initialBundle.analyticsScreenName

    @Inject
    lateinit var viewModelFactory: AddExternalAccountViewModel.AddExternalAccountViewModelFactory
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    private lateinit var accountNumberTextWatcher: TextWatcherAdapter
    /**
     * Cached for onPrepareOptionsMenu, which sets both the done item's alpha and its enabled state
     * from it.
     */
    private var actionDoneEnabled: Boolean = false
    private lateinit var initialBundle: AddExternalAccountBundle
    /**
     * Lazy, so viewModelFactory must already be injected on first access; onCreate injects before
     * showAccountState first touches it. Scoping to this fragment keeps the same instance across
     * configuration changes.
     */
    private val viewModel: AddExternalAccountContract by lazy {
        ViewModelProvider(this, viewModelFactory).get(AddExternalAccountViewModel::class.java)
    }
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_external_accounts, container, false)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Inside apply, this is the view model, so the view model is registered as an observer
            // of the fragment's lifecycle.
            lifecycle.addObserver(this)
            // Observers use the fragment as owner and are registered in onCreate, before any view
            // exists. LiveData only delivers once the owner is started, by which point the
            // synthetic views are available.
            payeeData.observe(
                this@AddExternalNominatedAccountFragment,
                Observer { if (it != null) navigateToPayee(it) }
            )
            // setText fires the watchers from setupTextWatchers, so the value is echoed back
            // through setAccountName.
            accountNameText.observe(this@AddExternalNominatedAccountFragment, Observer {
                payee_name.setText(it)
            })
            // The formatter watcher runs on this text first, and then setAccountNumber receives
            // the result.
            accountNumberText.observe(this@AddExternalNominatedAccountFragment, Observer {
                account_number.setText(it)
            })
            alerts.observe(this@AddExternalNominatedAccountFragment,
                Observer { if (it != null) showAlert(it) })
            loadingVisible.observe(this@AddExternalNominatedAccountFragment,
                Observer { if (it != null) this@AddExternalNominatedAccountFragment.setLoading(it) })
            inputEnabled.observe(this@AddExternalNominatedAccountFragment,
                Observer { if (it != null) setFieldsEnabled(it) })
            doneEnabled.observe(this@AddExternalNominatedAccountFragment,
                Observer { if (it != null) setActionDoneEnabled(it) })
            // Navigates up on every emission, including null.
            changesDiscarded.observe(this@AddExternalNominatedAccountFragment,
                Observer { navigateUp() })
            messageResId.observe(this@AddExternalNominatedAccountFragment,
                Observer { if (it != null) showError(it) })
            // Any edit clears the error shown by showError.
            accountNumberEdited.observe(this@AddExternalNominatedAccountFragment,
                Observer { hideAccountError() })
            accountNumberFocused.observe(this@AddExternalNominatedAccountFragment,
                Observer {  if (it != null) setSecondaryTextColor(it) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.contentDescription = getString(initialBundle.screenName)
        setTitle(initialBundle.screenName)
        setupTextWatchers()
        setupToolbar()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigned here because hideBottomNavigation reads this lateinit field. onActivityCreated
        // runs before onResume, so the field is set by the time onResume calls it.
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        hideBottomNavigation()
    }

    private fun setupToolbar() {
        toolbar?.apply {
            title = getString(R.string.kb_nominated_account_screen_cc)
            val activity = activity as AppCompatActivity?
            activity?.setSupportActionBar(this)
            // setNavigationIcon comes after setupWithNavController so that the back arrow replaces
            // whatever icon the controller set.
            setupWithNavController(this@AddExternalNominatedAccountFragment.findNavController())
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    private fun navigateToPayee(payeeViewModelData: PayeeViewModelData) {
        // Puts the payee data into the previous entry's saved state under the event key. Popping
        // afterwards returns to that entry, where the value can be read.
        setPreviousSavedStateValue(
            AddExternalAccountEvent.AccountDetailsEvent.NominatedExternalAccountSelectEvent,
            payeeViewModelData
        )
        findNavController().popBackStack()
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getScreenInjector().injectAddExternalNominatedAccount(this)
        initialBundle = navArgs.bundle
        // A saved state takes precedence. Without one, both constructor arguments get the same
        // payee data, or an empty PayeeViewModelData when the navigation bundle has none.
        val savedState = StateBundleHelper.getState(savedInstanceState) as AddExternalAccountState?
            ?: run {
                val payeeViewModelData = initialBundle.payeeViewModelData ?: PayeeViewModelData()
                AddExternalAccountState(payeeViewModelData, payeeViewModelData)
            }
        // Needs initialBundle and injection done first. LiveData replays its latest value, so
        // observing afterwards still delivers what this call sets.
        viewModel.showAccountState(savedState)
        observeViewModel()
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Despite its name, this holds an alpha value, not a resource id.
        val resourceId = if (actionDoneEnabled) {
            resources.getInteger(R.integer.menu_opaque)
        } else {
            resources.getInteger(R.integer.menu_translucent)
        }
        // mutate keeps this alpha change from affecting other drawables that share the same icon
        // state.
        menu.findItem(R.id.action_done)?.icon?.mutate()?.alpha = resourceId
        menu.findItem(R.id.action_done)?.isEnabled = actionDoneEnabled
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add_external_account, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> {
                // Any outcome of the check reaches the screen only through the observed LiveData,
                // for example payeeData, messageResId or alerts.
                viewModel.checkAccount()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate through StateBundleHelper.getState to restore the view model.
        StateBundleHelper.putState(viewModel.getState(), outState)
    }

    /**
     * The view model's result is returned to the base class's back handling.
     */
    override fun onBackPressed(): Boolean = viewModel.showDiscardAlertIfChanged()

    override fun onResume() {
        super.onResume()
        // Repeated on every resume, not just once in onActivityCreated.
        hideBottomNavigation()
    }

    private fun hideBottomNavigation() {
        bottomNavigationView.visibility = View.GONE
    }

    private fun setupTextWatchers() {
        payee_name.apply {
            filters = createInputFilters()
            addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(name: Editable) {
                    viewModel.setAccountName(name.toString())
                }
            })
        }
        // Watchers run in the order they are added, so the formatter changes the text before the
        // view model's watcher sees it.
        account_number.addTextChangedListener(AccountNumberFormatter(account_number))
        accountNumberTextWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(account: Editable) {
                viewModel.setAccountNumber(account.toString())
            }
        }
        account_number.addTextChangedListener(accountNumberTextWatcher)
        account_number.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    viewModel.setAccountNumberFocused(hasFocus)
                }
        // Pressing the keyboard action triggers a check only when the view model considers the
        // input complete.
        account_number.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
            viewModel.checkAccountIfComplete()
            // Returning false leaves the event unconsumed, so the editor's default action still
            // runs after checkAccountIfComplete.
            return@OnEditorActionListener false
        })
    }

    /**
     * Reverses showError by clearing the error and showing the hint again.
     */
    private fun hideAccountError() {
        account_number_holder.isErrorEnabled = false
        account_number_hint.setVisibleAnimated(true)
    }

    private fun setActionDoneEnabled(enabled: Boolean) {
        actionDoneEnabled = enabled
        // The new flag reaches the menu only when onPrepareOptionsMenu runs again.
        invalidateOptions()
    }

    private fun setFieldsEnabled(enabled: Boolean) {
        payee_name.isEnabled = enabled
        account_number.isEnabled = enabled
        // Disabling the fields also disables done. Re-enabling them enables done until doneEnabled
        // emits again, and the later emission wins.
        setActionDoneEnabled(enabled)
    }

    private fun setSecondaryTextColor(enabled: Boolean) {
        // The notice title uses the secondary colour while the account number field has focus, and
        // the secondary label colour otherwise.
        val mediumLabelTextColor = if (enabled)
            getColorCompat(requireActivity(), R.color.color_secondary) else getColorCompat(
            requireActivity(),
            R.color.secondary_label_color
        )
        notice_title.setTextColor(mediumLabelTextColor)
    }

    private fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun showError(messageResId: Int) {
        // Hides the hint so it does not show alongside the error text. hideAccountError reverses
        // both.
        account_number_holder.isErrorEnabled = true
        account_number_holder.error = getString(messageResId)
        account_number_hint.setVisibleAnimated(false)
    }

    private fun showAlert(alert: DialogData) {
        with(alert) {
            // The button list is spread into the helper's vararg parameter.
            alertDialogHelper.showAlert(
                titleResId,
                messageResId,
                dismissHandler,
                *alertButtons.toTypedArray()
            )
        }
    }

}
