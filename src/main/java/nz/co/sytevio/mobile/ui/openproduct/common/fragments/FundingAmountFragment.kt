/*
 * Screen for entering a funding amount. onCreate seeds the view model from saved state or the
 * navigation arguments, connects the amount input presenter to it, and subscribes to its LiveData
 * streams. Those streams set the minimum-deposit footer, enable the done menu item, show alerts
 * and close the screen. Pressing done calls publishState; the resulting state comes back through
 * stateData, is handed to setPreviousSavedStateValue and the back stack is popped. Injection must
 * run before the lazy view model is first read.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.fragments

import app.amountinput.AmountInputView
import app.amountinput.AmountInputViewImpl
import app.analytics3.AnalyticsEvent2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base2.BaseView
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import app.dialog.DialogData
import app.ui.extensions.setOnBackPressed
import app.ui.extensions.setPreviousSavedStateValue
import javax.inject.Inject
import openproduct.labels.label
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.common.states.AmountLimitState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.AmountLimitsViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.FundingAmountViewModel
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import app.ui.openproduct2.FundingAmountFragmentArgs
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils
import app.support.StateBundleHelper
import transactions.AlertDialogHelper

class FundingAmountFragment :
        TrackedBaseFragment(),
        BaseView,
        FingerprintScreen {

    /**
     * Built on first access. That access needs the injected viewModelFactory, so it must not
     * happen before the injection call in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(FundingAmountViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: FundingAmountViewModel.FundingAmountViewModelFactory
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper

    /**
     * Read by onPrepareOptionsMenu. Because it starts false, done stays disabled until
     * withinLimitData emits true.
     */
    private var doneEnabled = false
    private val presenter: AmountInputView = AmountInputViewImpl()

    val navArgs by navArgs<FundingAmountFragmentArgs>()

    /**
     * Passes the state under the FundingAmountUpdateEvent key, then pops this screen off the
     * stack.
     */
    private fun returnAmountLimitResult(state: AmountLimitState) {
        setPreviousSavedStateValue(AnalyticsEvent2.AccountDetailsEvent.FundingAmountUpdateEvent, state)
        findNavController().popBackStack()
    }

    private fun setDoneEnabled(doneEnabled: Boolean) {
        this.doneEnabled = doneEnabled
        // refresh the options menu so the done item reflects the new state
        invalidateOptions()
    }

    private fun observeViewModel() {
        // The view model is registered as an observer of this fragment's lifecycle.
        lifecycle.addObserver(viewModel)

        with(viewModel) {
            amountLimits.observe(
                this@FundingAmountFragment,
                Observer(::handleAmountLimits)
            )
            stateData.observe(
                this@FundingAmountFragment,
                Observer(::handleAmountLimitState)
            )
            withinLimitData.observe(
                this@FundingAmountFragment,
                Observer(::handleDoneEnabled)
            )
            // Each DialogData emitted here is shown as an alert dialog.
            navigationEvent.observe(
                this@FundingAmountFragment,
                Observer(::handleAlert)
            )
            // Any emission closes the screen through navigateUp, without returning a result.
            closeEvent.observe(
                this@FundingAmountFragment,
                Observer(::handleNavigateBack)
            )
        }
    }

    // display 'Minimum deposit to start earning interest
    private fun showMinimumDeposit(amountLimitsViewModelData: AmountLimitsViewModelData) {
        // A minimum of exactly 0.0 leaves the footer unchanged. A minimum of 500.0, for example,
        // is currency-formatted and inserted into the template string.
        if (amountLimitsViewModelData.minimum.equals(0.toDouble())) return

        val template = getString(R.string.kb_minimum_deposit_to_start_earning_interest)
        val format = AppUtils.createCurrencyFormat().format(amountLimitsViewModelData.minimum)
        presenter.setFooterText(String.format(template, format))
    }

    private fun showAlertDialog(dialogData: DialogData) {
        alertDialogHelper.show(
                dialogData.titleResId,
                dialogData.messageResId,
                dialogData.dismissHandler,
                *dialogData.alertButtons.toTypedArray()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getScreenInjector().injectFundingAmount(this)

        // A state restored from the bundle takes precedence. The safe cast falls back to the
        // navigation argument when the bundle is null or holds another type.
        viewModel.applyState(StateBundleHelper.getState(savedInstanceState) as? AmountLimitState
                ?: navArgs.amountLimitState)

        presenter.observe(this, viewModel)
        observeViewModel()

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_funding_amount, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_funding_account, menu)
    }

    override val toolbar: Toolbar get() {
        // Each read of the toolbar re-registers the back handler, which runs dismissPrompt.
        setOnBackPressed {
            dismissPrompt()
        }

        return (requireView().findViewById<KBToolbar>(ResourceIds.toolbar)).apply { title = getString(R.string.kb_funding_amount_cc) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                with(viewModel) {
                    // Nothing is returned directly. If a state is published, it arrives through
                    // stateData and handleAmountLimitState.
                    publishState()
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // The icon drawable is mutated before its alpha is set, so the change does not affect
        // other users of the same drawable. Disabling the item as well stops taps on a translucent
        // done icon.
        val alphaValue = resources.getInteger(if (doneEnabled) R.integer.menu_opaque else R.integer.menu_translucent)
        menu.findItem(R.id.action_done)?.icon?.mutate()?.alpha = alphaValue
        menu.findItem(R.id.action_done)?.isEnabled = doneEnabled
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Paired with the restore in onCreate, this keeps the entered state across recreation
        // instead of resetting it to the navigation arguments.
        StateBundleHelper.putState(viewModel.state, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.contentDescription = getString(R.string.kb_funding_amount_cc)

        with(requireView()) {
            // not shown on this screen
            findViewById<TextView>(ResourceIds.labelText).visibility = View.GONE

            // The amount input presenter takes its views from the inflated layout.
            presenter.bindViews(view)
        }
    }

    fun isValid(): Boolean = viewModel.isValid()

    override fun getScreenName(): String = navArgs.operationMode.label()

    override fun dismissPrompt() {
        // Back leaves the screen only while the amount is invalid. While it is valid, back does
        // nothing here and the user must press done.
        if (!viewModel.isValid()) {
            navigateBack()
        }
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    // region observers

    private fun handleAmountLimits(amountLimitsViewModelData: AmountLimitsViewModelData?) {
        // Null emissions are ignored here and in the handlers below.
        amountLimitsViewModelData?.run(::showMinimumDeposit)
    }

    private fun handleAmountLimitState(state: AmountLimitState?) {
        state?.run(::returnAmountLimitResult)
    }

    private fun handleDoneEnabled(doneEnabled: Boolean?) {
        doneEnabled?.run(::setDoneEnabled)
    }

    private fun handleAlert(dialogData: DialogData?) {
        dialogData?.run(::showAlertDialog)
    }

    private fun handleNavigateBack(unit: Unit) {
        navigateBack()
    }

    // endregion
}
