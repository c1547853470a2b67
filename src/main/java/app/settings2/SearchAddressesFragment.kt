/*
 * Runs an address search screen whose toolbar search field sends every text change to the injected
 * EmailEntryView presenter. The presenter answers through the AddressEditView callbacks: it fills
 * the suggestion list, shows or hides the progress indicator, or raises an error dialog. A tapped
 * suggestion goes back to the presenter, and a chosen address goes to the host activity through
 * SearchAddressesInteraction. The presenter is attached in onCreate, follows pause and resume, and
 * has its state saved to and restored from the instance bundle.
 */
package app.settings2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.AnalyticsFacade
import app.analytics3.TouchAction2
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.contactdetails.AddressEditView
import app.contactdetails.EmailEntryView
import app.eventbus.ResourceIds
import viewmodels.EmailFormEvent
import app.personaldetails.SuggestionsAdapter
import app.support.AppUtils
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import transactions.AlertDialogHelper

class SearchAddressesFragment : TrackedBaseFragment(), AddressEditView, SuggestionsAdapter.SuggestionListener {
    @Inject
    lateinit var mPresenter: EmailEntryView

    @Inject
    lateinit var mAlertDialogHelper: AlertDialogHelper

    /**
     * Assigned from the host context in onAttach, so it is set before onCreate and before any
     * presenter callback.
     */
    lateinit var mInteraction: SearchAddressesInteraction
    /**
     * Stays null until onCreateOptionsMenu runs; addressInput reads an empty string until then.
     */
    private var searchView: SearchView? = null

    /**
     * Created with the fragment. onCreate sets its listener, and onViewCreated attaches it to the
     * list.
     */
    private val adapter = SuggestionsAdapter()
    private val queryTextListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; the presenter
            // works only from text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every change, including clearing the field, reaches the presenter as new input.
                mPresenter.setEmailInput(newText)
                return true
            }
        }

    // Collapsing the search action closes the screen
    private val actionExpandListener: MenuItem.OnActionExpandListener =
        object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // The item is expanded in onCreateOptionsMenu before this listener is installed,
                // so that first expansion never passes through here.
                return false
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                activity?.finish()
                return true
            }
        }

    private fun setSearchTextClickListener() {
        // This is the search field's inner text box, found by id. Both the lookup and the click
        // listener are skipped while searchView is null.
        val searchIcon = searchView?.findViewById<EditText>(R.id.search_src_text)

        searchIcon?.setOnClickListener(
            View.OnClickListener { view: View? ->
                onSearchTextClick(
                    view
                )
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement SearchAddressesInteraction, because showAddress forwards
        // every chosen address to it.
        mInteraction = AppUtils.requireInstanceOf(
            context,
            SearchAddressesInteraction::class.java
        ) as SearchAddressesInteraction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the presenter calls below, because mPresenter is lateinit.
        screenInjector.injectSearchAddresses(this)

        // The presenter is created and given this view before it receives any flags or saved
        // state.
        mPresenter.onCreate()
        mPresenter.attachView(this)
        adapter.setSuggestionListener(this)

        // The flags are read from the arguments only on first creation. On recreation, presenter
        // state comes back through onViewStateRestored instead.
        if (savedInstanceState == null) {
            val arguments = requireArguments()
            mPresenter.setEmailFlags(
                arguments.getBoolean(physicalAddressKey),
                arguments.getBoolean(businessKey)
            )
        }

        // Without this call, onCreateOptionsMenu never runs and the search field is never created.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_addresses, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search_addresses, menu)

        val searchItem = menu.findItem(R.id.action_search)
        // The cast throws if the action view is missing or is not a SearchView.
        searchView = searchItem.actionView as SearchView

        if (searchView != null) {
            searchView!!.queryHint = getString(R.string.kb_search_address)
        }

        // Expanding first opens the search field at once, before actionExpandListener is attached.
        searchItem.expandActionView()

        // The field is prefilled without submitting. The text listener is attached on the next
        // line, so this prefill is not sent back to the presenter as a change.
        searchView?.setQuery(mPresenter.getEmailType(), false)
        searchView?.setOnQueryTextListener(queryTextListener)

        searchItem.setOnActionExpandListener(actionExpandListener)
        setSearchTextClickListener()
    }

    override fun onPause() {
        super.onPause()
        // The presenter is stopped on pause, matching the onResume call.
        mPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the presenter's state into the same bundle that onViewStateRestored reads back.
        StateBundleHelper.putState(mPresenter.getState(), outState)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list, found by a ResourceIds id, gets a vertical layout, the shared adapter and
        // dividers.
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This also runs on first creation, when savedInstanceState is null.
        mPresenter.restoreState(StateBundleHelper.getState(savedInstanceState))
    }

    override fun showAddress(addressDataModel: ContactDetails.AddressDataModel) {
        // Hands the chosen address to the host activity; the fragment keeps no copy.
        mInteraction.onAddressSelected(addressDataModel)
    }

    override fun hideAddressForm() {
        // The spinner is hidden before the generic error dialog appears.
        hideProgress()
        AppUtils.showUnexpectedError(mAlertDialogHelper)
    }

    /**
     * Results hide the spinner and hand the rows to the adapter.
     */
    override fun setAddressItems(viewModels: ArrayList<InstructionRow>) {
        hideProgress()
        adapter.setViewModelData(viewModels)
    }

    /**
     * A tapped suggestion is passed straight to the presenter.
     */
    override fun onSuggestionClicked(suggestionViewModel: EmailFormEvent) {
        mPresenter.showEmailEvent(suggestionViewModel)
    }


    private fun onSearchTextClick(view: View?) {
        logSearchClick(view)
    }

    private fun logSearchClick(view: View?) {
        // Reports only an analytics event; the clicked view is not used.
        AnalyticsFacade.reportAction(TouchAction2.AddressSearchTouch)
    }

    private fun hideProgress() {
        val progressBar = view?.findViewById<View?>(ResourceIds.progressIndicator)

        // The type check also skips the case where the view or the indicator is missing.
        if (progressBar is CircularProgressIndicator) {
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Makes the progress indicator visible. hideAddressForm and setAddressItems hide it again
     * through hideProgress.
     */
    override fun dismissAddressDialog() {
        val progressBar =
            view?.findViewById<CircularProgressIndicator?>(ResourceIds.progressIndicator)
        if (progressBar != null) {
            progressBar.visibility = View.VISIBLE
        }
    }

    override val addressInput: String get() {
        // Returns an empty string before the menu has created the search view.
        return searchView?.query?.toString() ?: ""
    }

    override fun getScreenName(): String {
        // The screen name comes from the presenter, not from a fixed string.
        return mPresenter.getEmailInput()
    }

    /**
     * Contract the host activity must implement; onAttach requires it.
     */
    interface SearchAddressesInteraction {
        fun onAddressSelected(addressDataModel: ContactDetails.AddressDataModel?)
    }

    companion object {
        /**
         * Both keys come from makeExtraName with this class, so newInstance and onCreate must use
         * these same fields.
         */
        private val physicalAddressKey: String = AppUtils.makeExtraName(
            SearchAddressesFragment::class.java, "is-physical-address"
        )
        private val businessKey: String = AppUtils.makeExtraName(
            SearchAddressesFragment::class.java, "is-business"
        )

        /**
         * The arguments set here are the fragment's only source of its flags. A fragment created
         * without arguments fails in onCreate at requireArguments.
         */
        fun newInstance(
            isPhysicalAddress: Boolean, isBusiness: Boolean
        ): SearchAddressesFragment {
            val arguments = Bundle()
            arguments.putBoolean(physicalAddressKey, isPhysicalAddress)
            arguments.putBoolean(businessKey, isBusiness)

            val fragment: SearchAddressesFragment =
                SearchAddressesFragment()
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
