/*
 * Lets the user search billers from an action-bar SearchView, serving as the view for
 * PayeeSearchPresenter and the listener for PayeeSearchAdapter. Each text change goes to the
 * presenter, which reports back through showResults, showNoResults, showError, showEmptyQuery and
 * setLoading. Picks, the no-results row and the pay-tax row are forwarded to the hosting activity
 * through BillerListener, which is swapped for a no-op after detach. The query comes from the
 * arguments on first creation and from saved state afterwards, and is replayed into the SearchView
 * when the menu is built; collapsing the search action finishes the activity.
 */
package app.payTransfer.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseFragment
import app.support.AppUtils
import app.support.DividerItemDecoration
import ui.PayeeSearchAdapter
import app.ui.binding.SearchBillersBinding
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse
import payTransfer.presenters.PayeeSearchPresenter

class SearchBillersFragment : BaseFragment(), SearchView.OnQueryTextListener, PayeeSearchPresenter.PayeeSearchView, PayeeSearchAdapter.Listener, View.OnClickListener, MenuItem.OnActionExpandListener {

    /**
     * Set to the activity in onAttach and to a no-op in onDetach; the !! calls below depend on
     * onAttach having run.
     */
    private var listener: BillerListener? = null
    /**
     * Query to restore into the SearchView; a blank or null value restores nothing.
     */
    private var billerName: String? = null
    private var searchView: SearchView? = null
    @Inject lateinit var mBillersAdapter: PayeeSearchAdapter
    @Inject lateinit var mPresenter: PayeeSearchPresenter
    private var _binding: SearchBillersBinding? = null
    private val fragmentSearchBillersBinding get() = _binding!!

    interface BillerListener {
        fun onCancelled()
        fun onBillerPicked(query: String?, code: String?, name: String?)
        fun onBackRequested()
    }

    private inner class NoOpBillerListener : BillerListener {
        override fun onCancelled() {}
        override fun onBillerPicked(query: String?, code: String?, name: String?) {}
        override fun onBackRequested() {}
    }

    /**
     * true hides the result list and animates the connection-error layout into view; false shows
     * the list and hides the error layout. showError passes true, results and no-results pass
     * false.
     */
    private fun setSearchInProgress(isInProgress: Boolean) {
        fragmentSearchBillersBinding.billersRecycler.isVisible = !isInProgress
        AppUtils.setVisibleAnimated(fragmentSearchBillersBinding.connectionErrorLayout.root, isInProgress)
    }

    companion object {
        private const val PAYEE_EXTRA = "extra-biller-name"

        /**
         * previousQuery may be null, in which case onCreate reads null and nothing is restored
         * into the search field.
         */
        fun newInstance(previousQuery: String?): Fragment {
            val args = Bundle().apply {
                putString(PAYEE_EXTRA, previousQuery)
            }
            return SearchBillersFragment().apply { setArguments(args) }
        }
    }

    override fun showResults(results: Array<BillerSearchResponse.BillerSummary>, query: String, hasTaxSearchTerms: Boolean) {
        setSearchInProgress(false)
        mBillersAdapter.setResults(query, results, hasTaxSearchTerms)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = AppUtils.requireInstanceOf(context, BillerListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectSearchBillers(this)
        setHasOptionsMenu(true)
        mPresenter.setView(this)
        mBillersAdapter.setListener(this)
        // After recreation, saved state wins over the arguments because onSaveInstanceState stores
        // the live query under the same key.
        this.billerName =
            if (savedInstanceState == null) requireArguments().getString(PAYEE_EXTRA) else savedInstanceState.getString(PAYEE_EXTRA)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search_billers, menu)
        val searchMenuItem = menu.findItem(R.id.action_search)
        // Expanded at once so the search field is open when the screen appears; collapsing it
        // later ends the activity through onMenuItemActionCollapse.
        searchMenuItem.expandActionView()
        searchMenuItem.setOnActionExpandListener(this)
        searchView = searchMenuItem.actionView as SearchView
        searchView!!.apply {
            queryHint = "Search company"

            isSubmitButtonEnabled = false
            setOnQueryTextListener(this@SearchBillersFragment)
            if (!AppUtils.isBlank(billerName)) {
                // With submit true, SearchView calls onQueryTextChange, which searches the
                // restored text, and onQueryTextSubmit, which clears focus.
                setQuery(billerName, true)
            }
            requestFocusFromTouch()
            // Opens the soft keyboard on the search field when an activity is attached.
            activity
                ?.let {
                    it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                }?.showSoftInput(searchView, 0)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this._binding = SearchBillersBinding.inflate(inflater, container, false)
        return this.fragmentSearchBillersBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = NoOpBillerListener()
    }

    /**
     * Consumes taps on the search item so the superclass never handles them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_search) true else super.onOptionsItemSelected(item)

    override fun onPause() {
        super.onPause()
        mPresenter.stop()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (searchView != null) {
            // Written only once the menu has created the SearchView; otherwise the key is absent
            // and the next onCreate reads null.
            outState.putString(PAYEE_EXTRA, searchView!!.query.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentSearchBillersBinding.apply {
            // Pull-to-refresh is disabled, so the swipe widget only shows the spinner driven by
            // setLoading.
            swipeRefresh.isEnabled = false
            swipeRefresh.setColorSchemeResources(AppUtils.getThemeResourceId(requireContext(), R.attr.colorPrimary), AppUtils.getThemeResourceId(requireContext(), R.attr.colorPrimaryVariant))

            connectionErrorLayout.retryButton.setOnClickListener(this@SearchBillersFragment)
            billersRecycler.adapter = mBillersAdapter
            billersRecycler.layoutManager = LinearLayoutManager(activity)
            billersRecycler.addItemDecoration(DividerItemDecoration(requireContext()))
        }
    }

    override fun onClick(v: View) {
        // Only the retry button, registered in onViewCreated, triggers a new search.
        if (v.id == R.id.kb_try_again_button) {
            mPresenter.retrySearch()
        }
    }

    override fun showError() {
        // Clears old results and shows the error layout in place of the list.
        mBillersAdapter.clear()
        setSearchInProgress(true)
    }

    override fun showNoResults(noResults: Boolean) {
        setSearchInProgress(false)
        // noResults is passed to the adapter, which decides what row to show.
        mBillersAdapter.setStatus(noResults)
    }

    override fun onPayTaxClicked() {
        listener!!.onBackRequested()
    }

    override fun onPayeeClicked(biller: BillerSearchResponse.BillerSummary) {
        // Passes the presenter's current query together with the chosen biller's code and name.
        listener!!.onBillerPicked(mPresenter.query, biller.billerCode, biller.name)
    }

    override fun showEmptyQuery() {
        mBillersAdapter.clear()
    }

    override fun onNoResultsClicked() {
        listener!!.onCancelled()
    }

    override fun setLoading(isLoading: Boolean) {
        fragmentSearchBillersBinding.swipeRefresh.isRefreshing = isLoading
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        searchView?.clearFocus()
        // Returning false leaves SearchView's default submit handling in place; searching already
        // happens on each text change.
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Each keystroke starts a presenter search; true marks the change as handled.
        mPresenter.search(query)
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Leaving search mode closes the whole activity; returning true allows the collapse.
        activity?.finish()
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Returning false blocks any expand request reported through this listener.
        return false
    }

}
