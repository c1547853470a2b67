/*
 * Shows a searchable, sortable list of payees and reports the user's choice to a host that
 * implements Callback. A subclass supplies the presenter and the add-payee intent. onCreate
 * injects dependencies and attaches this view to that presenter. The presenter then drives the
 * screen through the PayeeListView methods such as showPayees, showEmpty and hideProgress. Adapter
 * taps, sort picks and search text go back to the presenter, while a payee added in the add-payee
 * activity goes straight to the callback. Scroll position and search text survive recreation
 * through the saved-state bundle and are reapplied once the menu and list exist.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import app.base2.TrackedBaseFragment
import app.ui.binding.PayeeListBinding
import com.tonicartos.superslim.LayoutManager
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import app.model.BackPressHandler
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.ui.payTransfer.PayeeDetailActivity
import nz.co.sytevio.mobile.ui.payTransfer.PayeeListSortType
import app.payment.TaxRedirectDialog
import payTransfer.presenters.PayeeListPresenter
import app.support.AppUtils
import app.support.DividerItemDecoration as ListDividerDecoration
import transactions.AlertDialogHelper
import ui.PayeeListAdapter

abstract class BasePayeeListFragment : TrackedBaseFragment(),
	PayeeListPresenter.PayeeListView, PayeeListAdapter.PayeeSelectionListener,
	BackPressHandler {
	
	/**
	 * Implemented by the host activity and picked up in onAttach; with no implementing host,
	 * callback stays null and every call through it is skipped.
	 */
	interface Callback {
		fun onPayeeSelected(payee: PayeesResponse.Payee?)
		fun onDetailDismissed()
	}
	
	@Inject lateinit var payeesAdapter: PayeeListAdapter
	
	private lateinit var payeeListPresenter: PayeeListPresenter
	
	private var callback: Callback? = null
	private lateinit var layoutManager: LayoutManager
	/**
	 * Saved scroll position; 0 counts as none, so restoreListPosition then falls back to
	 * selectedPayee.
	 */
	private var listPosition: Int = 0
	
	/**
	 * Payee taken from the arguments on first creation, used once to scroll to its row and then
	 * cleared.
	 */
	private var selectedPayee: PayeesResponse.Payee? = null
	/**
	 * Search text restored from saved state, held until onCreateOptionsMenu can put it into the
	 * SearchView.
	 */
	private var pendingQuery: String? = null
	
	private var searchView: SearchView? = null
	/**
	 * Starts false; only showFeeNotice sets it to true, and onPrepareOptionsMenu applies it to the
	 * search item.
	 */
	private var searchVisible: Boolean = false
	
	@Inject lateinit var helper: AlertDialogHelper
	
	private var _binding: PayeeListBinding? = null
	
	/**
	 * Non-null view of _binding, valid only between onCreateView and onDestroyView. Outside that
	 * window it throws a NullPointerException.
	 */
	private val binding: PayeeListBinding
		get() = _binding!!
	
	override fun getScreenName(): String = payeeListPresenter.title
	
	override fun onCreateOptionsMenu(
		menu: Menu,
		inflater: MenuInflater
	) {
		inflater.inflate(R.menu.menu_payee_selector, menu)
		val searchItem = menu.findItem(R.id.action_search)
		searchView = searchItem.actionView as SearchView
		searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query: String): Boolean {
				return false
			}
			
			// Every text change, including clearing the box, is sent to the presenter at once;
			// submit returns false and so is left to the SearchView's default handling.
			override fun onQueryTextChange(newText: String): Boolean {
				val presenter = payeeListPresenter
				presenter.onSearch(newText)
				return true
			}
		})
		
		// Setting the query with submit true also fires onQueryTextChange, so the restored search
		// reaches the presenter; clearing pendingQuery keeps a later menu rebuild from applying it
		// again.
		if (AppUtils.isNotBlank(pendingQuery)) {
			searchItem.expandActionView()
			searchView?.setQuery(pendingQuery, true)
			pendingQuery = null
		}
	}
	
	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		val searchItem = menu.findItem(R.id.action_search)
		searchItem.isVisible = searchVisible
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = PayeeListBinding.inflate(inflater, container, false)
		return binding.root
	}
	
	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		view.contentDescription = getScreenName()
		layoutManager = LayoutManager(activity)
		binding.payeesRecyclerView.run {
			// The qualified reference is needed because inside run, layoutManager would resolve to
			// the RecyclerView's own property.
			this.layoutManager = this@BasePayeeListFragment.layoutManager
			addItemDecoration(ListDividerDecoration(context))
			adapter = payeesAdapter
		}
		payeesAdapter.setListener(this)
	}
	
	override fun onViewStateRestored(state: Bundle?) {
		super.onViewStateRestored(state)
		if (state != null) {
			val pending = state.getString(EXTRA_QUERY)
			// An empty query is ignored, so only a real search is reapplied.
			if (pending != null && pending.isNotEmpty()) {
				this.pendingQuery = pending
			}
		}
	}
	
	override fun onActivityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?
	) {
		// 10 is the request code that onOptionsItemSelected uses for the add-payee activity; other
		// codes go to the superclass.
		if (requestCode == 10) {
			when (resultCode) {
				
				-1 -> {
					// -1 equals Activity.RESULT_OK: the created payee, null if the extra is
					// missing, goes to the host, while result 100 only reports to the host that
					// the detail was dismissed.
					val payee =
						data?.getSerializableExtra(
							PayeeDetailActivity.payeeExtraName
						) as PayeesResponse.Payee?
					
					callback?.onPayeeSelected(payee)
				}
				
				100 -> callback?.onDetailDismissed()
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is Callback) {
			this.callback = AppUtils.cast(context, Callback::class.java)
		}
	}
	
	override fun onPayeeSelected(payee: PayeesResponse.Payee) {
		payeeListPresenter.onPayeeSelected(payee)
	}
	
	abstract fun createAddPayeeIntent(): Intent
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		var handled = false
		
		if (item.itemId == R.id.action_add_payee) {
			startActivityForResult(createAddPayeeIntent(), 10)
			handled = true
		}
		return handled || super.onOptionsItemSelected(item)
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The position is written only when the list has rows, so onCreate restores one only then;
		// it is the last fully visible row, e.g. 12, which restoreListPosition later scrolls to.
		if (payeesAdapter.itemCount > 0) {
			outState.putInt(EXTRA_LIST_POSITION, layoutManager.findLastCompletelyVisibleItemPosition())
		}
		// Null when the menu was never created; onViewStateRestored then keeps no pending query.
		outState.putString(EXTRA_QUERY, searchView?.query?.toString())
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Injection must run before providePresenter, since subclasses return injected presenters.
		screenInjector.injectBasePayeeList(this)
		payeeListPresenter = providePresenter()
		payeeListPresenter.attachView(this)
		
		// On first creation the selected payee comes from the arguments, which must be set or
		// requireArguments throws; on recreation only the saved list position is read.
		if (savedInstanceState == null) {
			selectedPayee =
				requireArguments().getSerializable(EXTRA_SELECTED_PAYEE) as PayeesResponse.Payee?
		} else if (savedInstanceState.containsKey(EXTRA_LIST_POSITION)) {
			listPosition =
				savedInstanceState.getInt(EXTRA_LIST_POSITION)
		}
		
		setHasOptionsMenu(true)
	}
	
	override fun onPause() {
		super.onPause()
		payeeListPresenter.onStart()
	}
	
	override fun onResume() {
		super.onResume()
		setTitle(payeeListPresenter.getTitleRes())
		payeeListPresenter.onStop()
		// Sends any text still in the search box to the presenter again; with no text, onCancel is
		// called instead.
		if (searchView != null && !TextUtils.isEmpty(searchView!!.query)) {
			payeeListPresenter.onSearch(searchView!!.query.toString())
		} else {
			payeeListPresenter.onCancel()
		}
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}
	
	override fun showPayTaxDialog() {
		TaxRedirectDialog.show(helper)
	}
	
	override fun showPayeeDetail(payee: PayeesResponse.Payee?) {
		callback?.onPayeeSelected(payee)
	}
	
	override fun showPayees(
		payees: Array<PayeesResponse.Payee>?,
		sortType: PayeeListSortType
	) {
		AppUtils.setVisibleAnimated(binding.progressBar, false)
		
		// Only a non-null empty array gives the empty state; null takes the list path and is
		// passed to the adapter as is.
		if (payees != null && payees.isEmpty()) {
			showEmptyState()
		} else {
			showSortHeader(sortType)
			showPayeeList(payees, sortType)
		}
	}
	
	override fun showFeeNotice() {
		searchVisible = true
		invalidateOptions()
	}
	
	override fun showEmpty() {
		binding.run {
			AppUtils.setVisibleAnimated(connectionErrorLayout.root, true)
			AppUtils.setVisibleAnimated(progressBar, false)
		}
	}
	
	override fun showTaxPayment() {
		callback?.onDetailDismissed()
	}
	
	override fun hideProgress() {
		binding.run {
			AppUtils.setVisibleAnimated(connectionErrorLayout.root, false)
			AppUtils.setVisibleAnimated(emptyTextView, false)
			AppUtils.setVisibleAnimated(sortHeaderView, false)
			AppUtils.setVisibleAnimated(payeesRecyclerView, false)
			AppUtils.setVisibleAnimated(progressBar, true)
		}
	}
	
	private fun showSortHeader(sortType: PayeeListSortType) {
		binding.run {
			
			currentSortTypeTextView.text = getString(sortType.parentSubHeaderDisplayString)
			
			// The listener is replaced on every showPayees call; the popup offers each
			// PayeeListSortType, and the chosen one goes to the presenter.
			sortHeaderView.setOnClickListener { view ->
				val popupMenu = PopupMenu(view.context, view, Gravity.TOP)
				val menu = popupMenu.menu
				for (sortOption in PayeeListSortType.values()) {
					menu.add(sortOption.menuItemDisplayString)
						.setOnMenuItemClickListener { _ ->
							payeeListPresenter.setSortType(sortOption)
							true
						}
				}
				popupMenu.show()
			}
		}
	}
	
	private fun showPayeeList(
		payees: Array<PayeesResponse.Payee>?,
		sortType: PayeeListSortType
	) {
		binding.run {
			AppUtils.setVisibleAnimated(sortHeaderView, true)
			AppUtils.setVisibleAnimated(payeesRecyclerView, true)
			AppUtils.setVisibleAnimated(emptyTextView, false)
		}
		
		// The adapter gets the current search text, or an empty string when there is no
		// SearchView, together with the sort type.
		val query = searchView?.query?.toString().orEmpty()
		payeesAdapter.setPayees(payees, query, sortType)
		payeesAdapter.notifyDataSetChanged()
		
		// Scrolling is needed only when a saved position or a selected payee is pending.
		if (listPosition > 0 || selectedPayee != null) {
			restoreListPosition()
		}
	}
	
	private fun showEmptyState() {
		binding.run {
			AppUtils.setVisibleAnimated(emptyTextView, true)
			AppUtils.setVisibleAnimated(payeesRecyclerView, false)
			AppUtils.setVisibleAnimated(sortHeaderView, false)
		}
	}
	
	// Once the list has been laid out, scrolls to the saved position or, failing that, to the selected payee.
	private fun restoreListPosition() {
		val recycler = binding.payeesRecyclerView
		recycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				// Removing the listener first makes it run for a single layout pass.
				AppUtils.removeLayoutListener(recycler.viewTreeObserver, this)
				var position = listPosition
				// For example, a saved 12 scrolls to row 12, while a saved 0 with a selected payee
				// scrolls to the row the adapter finds for that payee.
				if (listPosition == 0) {
					position = payeesAdapter.findPosition(selectedPayee)
				}
				recycler.scrollToPosition(position)
				// Both are cleared so later showPayees calls don't scroll again.
				listPosition = 0
				selectedPayee = null
			}
		})
	}
	
	/**
	 * Handles events from the dialog opened by showPayTaxDialog; EventBus delivers them only while
	 * this object is registered.
	 */
	@Subscribe fun onGoPayTaxConfirmed(event: TaxRedirectDialog.GoPayTaxConfirmedEvent) {
		payeeListPresenter.onPayTax()
	}
	
	@Subscribe fun onGoPayTaxCanceled(event: TaxRedirectDialog.GoPayTaxCanceledEvent) {
		payeeListPresenter.onPayTaxCancelled()
	}
	
	abstract fun providePresenter(): PayeeListPresenter
	
	companion object {
		
		/**
		 * Bundle keys built from this class plus a suffix; EXTRA_SELECTED_PAYEE is public so
		 * factories such as PayeeSelectorFragment.newInstance can fill the arguments.
		 */
		private val EXTRA_LIST_POSITION: String = AppUtils.makeExtraName(
			BasePayeeListFragment::class.java,
			"extra-list-position"
		)
		
		@JvmField
		val EXTRA_SELECTED_PAYEE: String = AppUtils.makeExtraName(
			BasePayeeListFragment::class.java,
			"extra-selected-payee"
		)
		
		private val EXTRA_QUERY: String = AppUtils.makeExtraName(
			BasePayeeListFragment::class.java,
			"extra-query"
		)
	}
}
