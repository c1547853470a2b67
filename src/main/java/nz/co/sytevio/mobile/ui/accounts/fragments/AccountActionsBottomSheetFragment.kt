/*
 * Shows a bottom sheet of actions for one account. newInstance packs the account number and header
 * into arguments. onCreate injects the presenter and adapter, asks the presenter to load the
 * account, and registers the fragment as view and adapter listener. When options arrive, the
 * spinner gives way to the list. A tapped option is routed by its action to a presenter method
 * with the host's callbacks, and the sheet then closes. The presenter is attached between onStart
 * and onStop, and it is released along with the adapter in onDestroy.
 */
package nz.co.sytevio.mobile.ui.accounts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.account.presenter.AccountActionsPresenter
import app.base2.BaseActivity
import app.base2.BottomSheetDialogFragmentBase
import app.support.AppUtils
import app.support.SpacingItemDecoration
import app.ui.binding.OptionsListBinding
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible

import javax.inject.Inject

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.adapters.accounts.AccountActionsBottomSheetAdapter
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountActionOption
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountOption
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DynamicAccountActionType
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DynamicAccountItem
import nz.co.sytevio.mobile.ui.viewBinding

class AccountActionsBottomSheetFragment : BottomSheetDialogFragmentBase(), AccountActionsPresenter.ActionsView, AccountActionsBottomSheetAdapter.ActionListener {

    @Inject
    lateinit var presenter: AccountActionsPresenter

    @Inject
    lateinit var accountsAdapter: AccountActionsBottomSheetAdapter

    private val binding: OptionsListBinding by viewBinding(OptionsListBinding::bind)

    /**
     * The host must set this before an action is picked, because most action strings and the
     * fixed-rate item pass it to the presenter. An unset value throws when accessed.
     */
    lateinit var actionCallbacks: ActionCallbacks
    /**
     * Read only for the share-transactions action.
     */
    lateinit var shareTransactionsCallbacks: ShareTransactionsCallbacks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_account_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.optionsRecycler.apply {
            adapter = accountsAdapter
            addItemDecoration(SpacingItemDecoration(context, R.dimen.zero_dp))
            layoutManager = LinearLayoutManager(context)
        }
    }

    companion object {

        /**
         * Bundle keys built from this class and a suffix; newInstance writes them and onCreate
         * reads them.
         */
        private val extraAccountKey = AppUtils.makeExtraName(AccountActionsBottomSheetFragment::class.java, "extra-account")
        private val extraHeaderKey = AppUtils.makeExtraName(AccountActionsBottomSheetFragment::class.java, "extra-header")

        fun newInstance(accountNumber: String, header: String): AccountActionsBottomSheetFragment {
            val fragment = AccountActionsBottomSheetFragment()

            val arguments = Bundle()
            arguments.putString(extraAccountKey, accountNumber)
            arguments.putString(extraHeaderKey, header)
            fragment.arguments = arguments

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseActivity).appComponent.injectAccountActionsBottomSheet(this)

        // Throws if arguments are missing, so the fragment must be created through newInstance.
        // The account load is requested here, before setView and before onStart attaches the
        // presenter.
        arguments!!.apply {
            presenter.loadAccount(getString(extraAccountKey))
            accountsAdapter.header = getString(extraHeaderKey)
        }
        presenter.setView(this)
        accountsAdapter.listener = this
    }

    override fun onActionSelected(universalAccountAction: AccountOption) {

        when (universalAccountAction) {
            is AccountActionOption -> {
                // Matches on the option's action string. Share-transactions goes through
                // onDismissed with the share callbacks, and an unknown string does nothing, though
                // the sheet still closes.
                when (universalAccountAction.action) {
                    "action-share-transactions" -> presenter.onDismissed(shareTransactionsCallbacks)
                    "action-pay-home-loan" -> presenter.onMakeLoanPayment(actionCallbacks)
                    "action-transfer-to" -> presenter.onTransferTo(actionCallbacks)
                    "action-pay-tax" -> presenter.onPayTax(actionCallbacks)
                    "action-transfer-from" -> presenter.onTransferFrom(actionCallbacks)
                    "action-copy-account-number" -> presenter.onShareAccount(actionCallbacks)
                    "action-make-payment" -> presenter.onMakePayment(actionCallbacks)
                    else -> {
                    }
                }
                dismiss()
            }
            is DynamicAccountItem -> {
                val type: DynamicAccountActionType = universalAccountAction.action
                when (type) {
                    // Only the fixed-rate choice is handled, through onAccountDetails; any other
                    // dynamic type just closes the sheet.
                    DynamicAccountActionType.CHOOSE_FIXED_RATE -> presenter.onAccountDetails(actionCallbacks)
                    else -> {
                    }
                }
                dismiss()
            }
        }
    }

    override fun onHeaderClick() {
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the adapter and presenter wiring made in onCreate.
        accountsAdapter.release()
        presenter.clearListener()
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onOptionsLoaded(universalAccountOption: Array<AccountOption>) {

        // Swaps the spinner for the list, then hands the options to the adapter as a list.
        binding.progressBar.setViewVisible(false)
        binding.optionsRecycler.setViewVisible(true)

        accountsAdapter.universalAccountActions = universalAccountOption.asList()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with attach in onStart, so the presenter is attached only between start and stop.
        presenter.detach()
    }

    override fun onDismiss() {
        // Resets the sheet to its loading look, with the spinner shown and the list hidden.
        binding.progressBar.setViewVisible(true)
        binding.optionsRecycler.setViewVisible(false)
    }

    override fun onStart() {
        super.onStart()
        presenter.attach()
    }

    private fun View.setViewVisible(isVisible: Boolean) {
        // Picks between the visible and invisible-or-gone view extensions.
        if (isVisible) setVisible() else setInvisibleOrGone()
    }

    /**
     * Implemented by the host; the presenter's action methods receive it.
     */
    interface ActionCallbacks {
        fun onOpenAccount(account: Account)
        fun onViewAccountDetails(account: Account)
        fun onChooseFixedRate(account: Account)
        fun onCopyAccountNumber(account: Account)
        fun onTransferFunds(account: Account)
        fun onPayHomeLoan(account: Account)
        fun onMakePayment(account: Account)
    }

    interface ShareTransactionsCallbacks {
        fun onShareTransactions()
    }

}
