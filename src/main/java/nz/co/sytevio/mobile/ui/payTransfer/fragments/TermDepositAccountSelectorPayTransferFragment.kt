/*
 * Lets the user pick a funding account for a term deposit within a pay/transfer flow, driven by a
 * config taken from the navigation arguments. The presenter is attached as the view's controller
 * and drives the list through the row-view callbacks (loading, accounts, empty, error), which the
 * fragment forwards to the list wrapper. A row needing confirmation opens a dialog whose buttons
 * post events handled by the subscriber methods. A chosen account is handed back to the previous
 * screen's saved state before popping.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import accountselector.view.AccountSelectorRowView
import accountselector.view.AccountSelectorView
import accounts.selector.AccountsListViewImpl
import adapters.AccountsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import app.base2.TrackedBaseFragment
import org.greenrobot.eventbus.Subscribe
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.model.BackPressHandler
import app.model.ValueHolder
import app.ui.binding.AccountSelectorBinding
import transactions.AlertDialogHelper
import app.analytics3.AnalyticsEvent2.AccountDetailsEvent
import app.ui.extensions.setPreviousSavedStateValue
import javax.inject.Inject
import navigation.NavigationHelper
import androidx.navigation.ui.setupWithNavController
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig
import screens.AccountSelectorPayTransferArgs

class TermDepositAccountSelectorPayTransferFragment : TrackedBaseFragment(), AccountSelectorRowView,
	BackPressHandler {

	@Inject lateinit var mPresenter: AccountSelectorView
	@Inject lateinit var mAccountsAdapter: AccountsAdapter
	@Inject lateinit var mDialogHelper: AlertDialogHelper

	private lateinit var mAccountSelectorPayTransferConfig: AccountSelectorPayTransferConfig
	private lateinit var bottomNavigationView: BottomNavigationView
	/**
	 * List wrapper configured and bound in onViewCreated; its show methods only work after
	 * bindViews has run.
	 */
	private val adapter = AccountsListViewImpl()

	private var binding: AccountSelectorBinding? = null

	val navArgs: AccountSelectorPayTransferArgs by navArgs()

	/**
	 * Uses binding!!, so this is only valid between onCreateView and onDestroyView; it is called
	 * at the end of onViewCreated.
	 */
	private fun setupToolbar() = binding!!.toolbar?.run {
		title = getString(R.string.kb_funding_amount_cc)
		(activity as AppCompatActivity?)?.setSupportActionBar(this)
		setupWithNavController(NavigationHelper.findNavController(this@TermDepositAccountSelectorPayTransferFragment))
		setNavigationIcon(R.drawable.ic_arrow_back)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Looked up on the host activity; hideBottomNavigation reads this lateinit field, so it
		// must be assigned before any call.
		bottomNavigationView = requireActivity().findViewById(R.id.bottom_nav)
		hideBottomNavigation()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Fills the injected fields, which onViewCreated depends on.
		screenInjector.injectTermDepositAccountSelector(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = AccountSelectorBinding.inflate(inflater, container, false).apply {
		binding = this
	}.root

	override fun onDestroyView() {
		super.onDestroyView()

		// Released so the fragment does not keep the destroyed view hierarchy.
		binding = null

	}

	override fun onPause() {
		super.onPause()
		mPresenter.onStop()
	}

	override fun onResume() {
		super.onResume()
		mPresenter.onResume()
		// Hidden again on every resume, since the activity owns this view and other screens may
		// show it.
		hideBottomNavigation()
	}

	override fun showAccountDetails(account: Account) {
		// The account is stored on the previous back-stack entry under the funding-update key, so
		// the calling screen can read it after the pop.
		setPreviousSavedStateValue(AccountDetailsEvent.FundingAccountUpdateEvent, account)
		NavigationHelper.findNavController(this).popBackStack()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Must be set first: the title, presenter, list setup, screen name and tracking all read
		// this config.
		mAccountSelectorPayTransferConfig = navArgs.config

		// set title
		setTitle(mAccountSelectorPayTransferConfig.titleRes)

		mPresenter.showPayTransferConfig(mAccountSelectorPayTransferConfig)

		// bind views
		adapter.setAdapter(mAccountsAdapter)
			.setAccountsMessageRes(mAccountSelectorPayTransferConfig.noAccountsMessageRes)
			.setSelectedAccount(mAccountSelectorPayTransferConfig.selectedAccount)
			.setPresenter(mPresenter)


		// Order matters: the wrapper is configured before views are bound, and the view is
		// attached before onCreate so presenter callbacks have a target.
		adapter.bindViews(view)

		// attach view
		mPresenter.attachView(this)

		// perform on create
		mPresenter.onCreate()

		setupToolbar()
	}

	/**
	 * The positive button's event carries the account to onProceedAnywayClicked; the negative
	 * button has only the event class, as its handler needs no data.
	 */
	override fun onAccountRowSelected(account: Account, titleMessageRes: Int, confirmMessageRes: Int) {
		mDialogHelper.showDialog(
			titleMessageRes,
			confirmMessageRes,
			AlertDialogHelper.DEFAULT,
			AlertButton(R.string.kb_proceed_anyway_text, AlertButton.Disposition.POSITIVE, ProceedAnywayEvent(account)),
			AlertButton(R.string.kb_change_account_text, AlertButton.Disposition.NEGATIVE, ChangeAccountEvent::class.java)
		)
	}

	@Subscribe fun onProceedAnywayClicked(event: ProceedAnywayEvent) {
		mPresenter.onAccountSelected(event.value)
	}

	private fun hideBottomNavigation() {
		bottomNavigationView.visibility = View.GONE
	}

	override fun showLoading() {
		adapter.showLoading()
	}

	override fun showAccounts(models: List<Any>) {
		adapter.showAccounts(models)
	}

	override fun hideLoading() {
		// Ending the loading state switches the wrapper to the account list.
		adapter.showAccountList()
	}

	@Subscribe fun onChangeAccountClicked(event: ChangeAccountEvent) {
		mPresenter.showNoAccounts()
	}

	override fun showError() {
		adapter.showConnectionError()
	}

	override fun showEmpty() {
		adapter.showNoAccounts()
	}

	class ProceedAnywayEvent(account: Account) : ValueHolder<Account>(account)
	class ChangeAccountEvent

	/**
	 * A null hint gives an empty name, and isTrackable then returns false.
	 */
	override fun getScreenName(): String = mAccountSelectorPayTransferConfig.hint ?: ""

	override fun isTrackable(): Boolean {
		// Checked because tracking may ask before onViewCreated has set the config.
		return if (::mAccountSelectorPayTransferConfig.isInitialized)
			mAccountSelectorPayTransferConfig.hint != null
		else
			false
	}
}
