/*
 * Shows a form where the user types an account name and number for a payee, with
 * AddExternalAccountViewModel holding the form's state. Typing, focus and editor actions go to the
 * view model, and its LiveData comes back to set field text, errors, progress, input enablement
 * and the done menu item. onCreate loads the starting state from the arguments or from saved state
 * and attaches the observers before any view exists. The views are only touched after
 * onViewCreated. Pressing done asks the view model to check the account, and an accepted payee is
 * handed to the host activity.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.fragments

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base2.TrackedBaseFragment
import app.dialog.DialogData
import app.openproduct.view2.PayeeView
import support.AccountNumberTextWatcher
import app.support.AppUtils
import app.support.StateBundleHelper
import app.support.createInputFilters
import app.ui.extensions.getParcelableOrThrow
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import app.text.TextWatcherAdapter
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.AddExternalAccountViewModel
import transactions.AlertDialogHelper

/**
 * This fragment allows users to manually enter an account name and number
 */
class AddExternalAccountFragment : TrackedBaseFragment() {
    /**
     * Filled in by the screen injector in onCreate; the lazy viewModel needs it, so nothing may
     * touch viewModel before injection.
     */
    @Inject
    lateinit var viewModelFactory: AddExternalAccountViewModel.AddExternalAccountViewModelFactory
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Built on first access, which happens in onCreate after injection, and scoped to this
     * fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AddExternalAccountViewModel::class.java)
    }
    private lateinit var accountNumberTextWatcher: TextWatcherAdapter
    /**
     * Kept in a field because onPrepareOptionsMenu reads it each time the menu is prepared, not
     * when the flag changes.
     */
    private var doneEnabled: Boolean = false
    /**
     * These lookups call requireView, so first access before onCreateView has returned a view
     * throws IllegalStateException.
     */
    private val accountNameEditText by lazy { requireView().findViewById<TextInputEditText>(R.id.accountNameField) }
    private val accountNumberEditText by lazy { requireView().findViewById<TextInputEditText>(R.id.accountNumberField) }
    private val accountNumberTextInputLayout by lazy { requireView().findViewById<TextInputLayout>(R.id.accountNumberTextInputLayout) }
    private val accountNumberFooterTextView by lazy { requireView().findViewById<TextView>(R.id.text_view_added_account_footer) }
    private val accountNumberHeaderTextView by lazy { requireView().findViewById<TextView>(R.id.text_view_added_account_header) }
    private val progressBar by lazy { requireView().findViewById<CircularProgressIndicator>(R.id.progress_bar_external_accounts) }

    private lateinit var initialBundle: AddExternalAccountBundle

    /**
     * Undoes showError: the error line is hidden and the footer text fades back in.
     */
    private fun resetAccountNumberError() {
        accountNumberTextInputLayout.isErrorEnabled = false
        AppUtils.setVisibleAnimated(accountNumberFooterTextView, true)
    }

    /**
     * The flag is stored first and then the options are invalidated, so a re-prepared menu sees
     * the new value.
     */
    private fun setDoneEnabled(enabled: Boolean) {
        doneEnabled = enabled
        invalidateOptions()
    }

    /**
     * Turning the form off also turns off done, but a later doneEnabled emission can set done on
     * its own.
     */
    private fun setInputEnabled(formFieldsEnabled: Boolean) {
        accountNameEditText.isEnabled = formFieldsEnabled
        accountNumberEditText.isEnabled = formFieldsEnabled
        setDoneEnabled(formFieldsEnabled)
    }

    private fun setProgressVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Header colour follows the account number field's focus: color_secondary while focused,
     * secondary_label_color otherwise.
     */
    private fun updateHeaderColor(isEnabled: Boolean) {
        val headerColor = if (isEnabled) {
            AppUtils.getColorCompat(requireActivity(), R.color.color_secondary)
        } else {
            AppUtils.getColorCompat(requireActivity(), R.color.secondary_label_color)
        }

        accountNumberHeaderTextView.setTextColor(headerColor)
    }

    /**
     * Called from onViewCreated because every step here reaches views through requireView.
     */
    private fun setupInputListeners() {
        accountNameEditText.filters = createInputFilters()

        accountNameEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(name: Editable) {
                viewModel.setAccountName(name.toString())
            }
        })

        // The AccountNumberTextWatcher is added before the forwarding watcher, and TextView calls
        // watchers in the order they were added, so it handles each edit first.
        accountNumberEditText.addTextChangedListener(
            AccountNumberTextWatcher(accountNumberEditText)
        )

        // The text is sent on each edit, and setText from the accountNumberText observer fires
        // this watcher too, so the view model gets back the value it emitted.
        accountNumberTextWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(account: Editable) {
                viewModel.setAccountNumber(account.toString())
            }
        }
        accountNumberEditText.addTextChangedListener(accountNumberTextWatcher)

        accountNumberEditText.setOnFocusChangeListener { _, hasFocus ->
            viewModel.setAccountNumberFocused(hasFocus)
        }

        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs after the completeness check.
        accountNumberEditText.setOnEditorActionListener { _, _, _ ->
            viewModel.checkAccountIfComplete()
            return@setOnEditorActionListener false
        }
    }

    /**
     * Observers are tied to the fragment's own lifecycle, not the view's. LiveData only delivers
     * once that lifecycle is started, which is after onViewCreated, so the view lookups inside
     * these callbacks have a view.
     */
    private fun observeViewModel() {
        lifecycle.addObserver(viewModel)

        // Null emissions are skipped through return@Observer here and in the other observers that
        // need a value.
        viewModel.payeeData.observe(
            this,
            Observer { deliverPayeeResult(it ?: return@Observer) }
        )

        viewModel.accountNameText.observe(
            this,
            Observer { accountNameEditText.setText(it) }
        )

        viewModel.accountNumberText.observe(
            this,
            Observer { accountNumberEditText.setText(it) }
        )

        viewModel.alerts.observe(
            this,
            Observer { showAlert(it ?: return@Observer) }
        )

        viewModel.loadingVisible.observe(
            this,
            Observer { setProgressVisible(it ?: return@Observer) }
        )

        viewModel.inputEnabled.observe(
            this,
            Observer { setInputEnabled(it ?: return@Observer) }
        )

        viewModel.doneEnabled.observe(
            this,
            Observer { setDoneEnabled(it ?: return@Observer) }
        )

        // Any emission closes the activity; the value itself is ignored.
        viewModel.changesDiscarded.observe(
            this,
            Observer { activity?.finish() }
        )

        viewModel.messageResId.observe(
            this,
            Observer { showError(it ?: return@Observer) }
        )

        viewModel.accountNumberEdited.observe(
            this,
            Observer { resetAccountNumberError() }
        )

        viewModel.accountNumberFocused.observe(
            this,
            Observer { updateHeaderColor(it ?: return@Observer) }
        )
    }

    /**
     * The host activity must implement PayeeView, or this cast throws ClassCastException.
     */
    private fun deliverPayeeResult(viewModelData: PayeeViewModelData) {
        activity?.let { (it as PayeeView).showPayee(viewModelData) }
    }

    /**
     * stringRes is a string resource id; the error shows on the field's layout while the footer
     * fades out.
     */
    private fun showError(stringRes: Int) {
        accountNumberTextInputLayout.isErrorEnabled = true
        accountNumberTextInputLayout.error = getString(stringRes)
        AppUtils.setVisibleAnimated(accountNumberFooterTextView, false)
    }

    /**
     * The button list is spread into the helper's vararg parameter.
     */
    private fun showAlert(alert: DialogData) {
        alertDialogHelper.show(
            alert.titleResId,
            alert.messageResId,
            alert.dismissHandler,
            *alert.alertButtons.toTypedArray()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getScreenInjector().injectAddExternalAccount(this)

        // Arguments must have been set, as newInstance does; the !! throws if they are missing.
        val args = arguments!!
        initialBundle = args.getParcelableOrThrow(extraName)

        // Recovered saved state takes priority over the launch arguments.
        val state = StateBundleHelper.getState(savedInstanceState) as AddExternalAccountState?

        val stateToShow: AddExternalAccountState = state
            ?: run {
                // With no payee data in the bundle, an empty PayeeViewModelData is used, and the
                // same object is passed for both constructor arguments.
                val externalPayeeViewModelData = initialBundle.payeeViewModelData ?: PayeeViewModelData()
                return@run AddExternalAccountState(
                    externalPayeeViewModelData,
                    externalPayeeViewModelData)
            }

        // Called before the observers are attached; LiveData hands its latest value to an observer
        // when it becomes active, so these values still reach the views.
        viewModel.showAccountState(stateToShow)
        observeViewModel()
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add_external_account, menu)
    }

    /**
     * Done only starts the check; its result comes back through the payeeData, alerts or
     * messageResId observers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                viewModel.checkAccount()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A disabled done item is also dimmed with the alpha from integer resources. mutate keeps the
     * alpha change off other users of the same drawable.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val opacity = resources.getInteger(
            if (doneEnabled) R.integer.menu_opaque else R.integer.menu_translucent
        )
        menu.findItem(R.id.action_done)?.icon?.mutate()?.alpha = opacity
        menu.findItem(R.id.action_done)?.isEnabled = doneEnabled
    }

    /**
     * The view model's current state goes into the bundle, and onCreate reads it back through
     * StateBundleHelper.getState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = viewModel.getState()
        StateBundleHelper.putState(state, outState)
    }

    /**
     * The screen name resource sets both the accessibility description and the title.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.contentDescription = getString(initialBundle.screenName)
        setTitle(initialBundle.screenName)
        setupInputListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_activity_external_accounts, container, false)
    }

    /**
     * The back-press result is passed on from the view model's discard check.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.showDiscardAlertIfChanged()
    }

    /**
     * initialBundle is set in onCreate, so this must not be called before onCreate.
     */
    override fun getScreenName(): String {
        return initialBundle.analyticsScreenName
    }
    companion object {
        /**
         * Key for the argument bundle, built from this class so newInstance and onCreate use the
         * same name.
         */
        private val extraName = AppUtils.makeExtraName(
            AddExternalAccountFragment::class.java,
            "extra-open-account-request")

        /**
         * Puts the bundle in the arguments under extraName, which is where onCreate expects to
         * find it.
         */
        fun newInstance(data: AddExternalAccountBundle): AddExternalAccountFragment {
            val fragment = AddExternalAccountFragment()
            val bundle = Bundle().apply {
                putParcelable(extraName, data)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
