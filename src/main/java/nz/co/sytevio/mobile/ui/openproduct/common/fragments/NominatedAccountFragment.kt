/*
 * Lets the user nominate either one of their own accounts or an external payee account, then hands
 * the choice back to the previous screen. The fragment builds a NominatedAccountState from the
 * saved bundle or the navigation args, gives it to the view model, and from then on mostly reacts:
 * option clicks and the Done item call the view model, and its LiveData streams drive the texts,
 * check marks, Done state, dialogs and navigation. Picks made on the account selector or external
 * account screens come back through the saved state handle and go to setAccount or setPayee. A
 * final account or payee is written to the previous back stack entry before navigating up, and the
 * view model state is saved to the bundle so a recreated fragment can restore it.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import app.analytics3.AnalyticsEvent2
import navigation.BackHandler as DrawerStateListener
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import app.openproduct.view2.NominatedAccountView as NominatedAccountContract
import app.dialog.DialogData
import app.ui.extensions.getSavedStateValue
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setPreviousSavedStateValue
import openproduct.labels.accountLabel
import app.ui.openproduct2.NominatedAccountFragmentArgs
import app.ui.openproduct2.OpenProductNavDirections
import app.support.StateBundleHelper
import app.support.setVisibleAnimated

import com.google.android.material.bottomnavigation.BottomNavigationView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_nominated_account.*
import kotlinx.android.synthetic.main.layout_nominated_account_option.view.*

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.states.AddExternalAccountBundle
import nz.co.sytevio.mobile.ui.openproduct.common.states.NominatedAccountState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.NominatedAccountViewModel
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorConfig

import transactions.AlertDialogHelper

class NominatedAccountFragment : TrackedBaseFragment(), DrawerStateListener, FingerprintScreen {

    @Inject
    lateinit var viewModelFactory: NominatedAccountViewModel.NominatedAccountViewModelFactory

    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Starts false, so Done is disabled and translucent until submitEnabled emits true.
     */
    private var actionDoneEnabled = false

    /**
     * Looked up in onActivityCreated and read again in onResume, which relies on onActivityCreated
     * having run first because the property is lateinit.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    val args: NominatedAccountFragmentArgs by navArgs()

    /**
     * Lazy because viewModelFactory is only injected in onCreate, so the first access must come
     * after injectNominatedAccount; the field is typed as the contract interface, so the fragment
     * only uses members declared there.
     */
    private val viewModel: NominatedAccountContract by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(NominatedAccountViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
        bottomNavigationView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before showNominatedAccountState below, which is the first access
        // to the lazy view model and needs the factory.
        getScreenInjector().injectNominatedAccount(this)

        // A saved bundle takes priority over the navigation args, so a recreated fragment keeps
        // the edited state instead of restarting from the args. On a first launch, account and
        // inputAccount both start from nominatedSytevioAccount, and payee and initialPayee both
        // start from nominatedExternalAccount.
        val state = StateBundleHelper.getState(savedInstanceState) as NominatedAccountState?
            ?: args.run {
                NominatedAccountState(
                    originalKBAccount = nominatedSytevioAccount,
                    kbAccount = nominatedSytevioAccount,
                    payeeViewModelData = nominatedExternalAccount,
                    originalPayeeViewModelData = nominatedExternalAccount,
                    operationMode = operationMode
                )
            }

        viewModel.showNominatedAccountState(state)

        // Registered with the fragment as owner while the views do not exist yet; this works
        // because LiveData delivers values only once the fragment is started, which is after
        // onViewCreated has created the views these observers touch.
        observeViewModel()

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_nominated_account, menu)
    }

    override val toolbar: Toolbar get() {
        // Each read of the toolbar registers the back handler again, so the back action always
        // routes through dismissPrompt.
        setOnBackPressed {
            dismissPrompt()
        }

        return requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.kb_nominated_account_screen_cc)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Done does not navigate here; it calls resetForm and consumes the click, and any result
        // comes back through the view model streams.
        return if (item.itemId == R.id.action_done) {
            viewModel.resetForm()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val alpha = if (actionDoneEnabled) {
            resources.getInteger(R.integer.menu_opaque)
        } else {
            resources.getInteger(R.integer.menu_translucent)
        }
        // mutate gives this icon its own drawable state, so changing its alpha does not change
        // other users of the same drawable resource; if the menu has no Done item, both lines do
        // nothing.
        menu.findItem(R.id.action_done)?.icon?.mutate()?.alpha = alpha
        menu.findItem(R.id.action_done)?.isEnabled = actionDoneEnabled
    }

    override fun onResume() {
        super.onResume()
        // The bottom navigation stays hidden while this screen is shown
        bottomNavigationView.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with StateBundleHelper.getState in onCreate, so the edited selection survives
        // recreation instead of being rebuilt from the navigation args.
        StateBundleHelper.putState(viewModel.getState(), outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_nominated_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.kb_nominated_account)

        setupAccountOptions()

        observeFragmentResults()

        myAccountOption.setOnClickListener { viewModel.showConfirmation() }
        // My account asks the view model for a confirmation, while another account clears the
        // current input; neither click navigates directly.
        anotherAccountOption.setOnClickListener { viewModel.clearInput() }
    }

    private fun observeViewModel() {
        viewModel.run {
            // Inside run, this refers to the view model, so the view model itself is added as an
            // observer of this lifecycle.
            lifecycle.addObserver(this)

            accountSelectorConfig.observe(this@NominatedAccountFragment) {
                it?.let { navigateToAccountSelector(it) }
            }

            hintText.observe(this@NominatedAccountFragment) {
                if (it != null) {
                    myAccountOption.accountName.text = it
                    myAccountOption.accountName.visibility = View.VISIBLE
                }
            }

            subtitleText.observe(this@NominatedAccountFragment) {
                if (it != null) {
                    descriptionText.text = it
                }
            }

            titleText.observe(this@NominatedAccountFragment) {
                if (it != null) {
                    anotherAccountOption.accountName.text = it
                    anotherAccountOption.optionTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                }
            }

            submitEnabled.observe(this@NominatedAccountFragment) {
                it?.let { setActionDoneEnabled(it) }
            }

            selectedAccount.observe(this@NominatedAccountFragment) {
                it?.let { returnSelectedAccount(it) }
            }

            selectedPayee.observe(this@NominatedAccountFragment) {
                it?.let { returnSelectedPayee(it) }
            }

            loading.observe(this@NominatedAccountFragment) {
                it?.let { setContentVisible(it) }
            }

            error.observe(this@NominatedAccountFragment) {
                it?.let { setProgressVisible(it) }
            }

            navigation.observe(this@NominatedAccountFragment) {
                it?.let { showAlertDialog(it) }
            }

            // The emitted value is ignored, so any emission, even null, pops this screen.
            saveEvents.observe(this@NominatedAccountFragment) {
                close()
            }

            addAccountBundle.observe(this@NominatedAccountFragment) {
                it?.let { navigateToAddExternalAccount(it) }
            }

            selectionEnabled.observe(this@NominatedAccountFragment) {
                it?.let { setMyAccountSelected(it) }
            }

            saveEnabled.observe(this@NominatedAccountFragment) {
                it?.let { setAnotherAccountSelected(it) }
            }
        }
    }

    /**
     * The analytics screen name depends on the operation mode from the navigation args, so one
     * class reports different names for different flows.
     */
    override fun getScreenName() = args.operationMode.accountLabel()

    private fun setupAccountOptions() {
        myAccountOption.apply {
            optionTitle.setText(R.string.kb_my_account)
        }

        anotherAccountOption.apply {
            optionTitle.setText(R.string.kb_another_account)
        }

        // One drawable instance is shared by both check marks; both start hidden together with the
        // account names and are only shown by setMyAccountSelected or setAnotherAccountSelected.
        val icon = VectorDrawableCompat.create(
            resources,
            R.drawable.ic_check_blue_24dp,
            null
        )
        myAccountOption.image.setImageDrawable(icon)
        anotherAccountOption.image.setImageDrawable(icon)
        myAccountOption.image.visibility = View.GONE
        anotherAccountOption.image.visibility = View.GONE
        myAccountOption.accountName.visibility = View.GONE
        anotherAccountOption.accountName.visibility = View.GONE
    }

    private fun setProgressVisible(value: Boolean) {
        progressIndicator.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun setContentVisible(value: Boolean) {
        contentLayout.setVisibleAnimated(value)
    }

    /**
     * Uses viewLifecycleOwner, so these observers end when the view is destroyed and are added
     * again on the next onViewCreated; if getSavedStateValue returns null, no observer is added
     * for that key.
     */
    private fun observeFragmentResults() {
        // Reads under the Select keys, while the results returned by this screen use the Update
        // keys, so this screen never reads back its own result.
        getSavedStateValue<Account>(AnalyticsEvent2.AccountDetailsEvent.NominatedKbAccountSelectEvent)?.observe(
            viewLifecycleOwner
        ) { selAccount ->
            viewModel.setAccount(selAccount)
        }
        getSavedStateValue<PayeeViewModelData>(AnalyticsEvent2.AccountDetailsEvent.NominatedExternalAccountSelectEvent)?.observe(
            viewLifecycleOwner
        ) { payeeViewModelData ->
            viewModel.setPayee(payeeViewModelData)
        }
    }

    private fun navigateToAccountSelector(config: AccountSelectorConfig) {
        val directions = OpenProductNavDirections.actionToShowAccountSelectionScreen(config)
        findNavController().navigate(directions)
    }

    private fun navigateToAddExternalAccount(bundle: AddExternalAccountBundle) {
        val directions = OpenProductNavDirections.actionToShowExternalAccounts(bundle)
        findNavController().navigate(directions)
    }

    override fun onBackPressed() = viewModel.isValid()

    private fun close() {
        findNavController().popBackStack()
    }

    private fun returnSelectedAccount(account: Account) {
        // The account goes into the saved state of the previous back stack entry before
        // navigateUp, so that screen can read it once it is shown again.
        setPreviousSavedStateValue(
            AnalyticsEvent2.AccountDetailsEvent.NominatedKbAccountUpdateEvent,
            account
        )
        findNavController().navigateUp()
    }

    private fun returnSelectedPayee(payee: PayeeViewModelData) {
        setPreviousSavedStateValue(
            AnalyticsEvent2.AccountDetailsEvent.NominatedExternalAccountUpdateEvent,
            payee
        )
        findNavController().navigateUp()
    }

    private fun setAnotherAccountSelected(selected: Boolean) {
        anotherAccountOption.accountName.setVisibleAnimated(selected)
        anotherAccountOption.image.setVisibleAnimated(selected)
    }

    private fun setMyAccountSelected(selected: Boolean) {
        myAccountOption.accountName.setVisibleAnimated(selected)
        myAccountOption.image.setVisibleAnimated(selected)
    }

    /**
     * Stores the flag that onPrepareOptionsMenu reads for the Done item, then asks for the options
     * menu to be refreshed so the new alpha and enabled state show.
     */
    private fun setActionDoneEnabled(selected: Boolean) {
        actionDoneEnabled = selected
        invalidateOptions()
    }

    private fun showAlertDialog(dialog: DialogData) {
        dialog.run {
            // The list of buttons is turned into an array and spread, because the helper takes the
            // buttons as a vararg.
            alertDialogHelper.showAlertDialog(titleResId, messageResId, dismissHandler, *alertButtons.toTypedArray())
        }
    }

    override fun dismissPrompt() {
        when {
            // Closes only when the view model reports the form as not valid; when it is valid,
            // back does nothing here, and onBackPressed returns the same isValid result.
            viewModel.isValid().not() -> close()
        }
    }
}
