/*
 * Search screen for picking a country. onCreate injects dependencies, rebuilds the view model's
 * state from a saved bundle or from the arguments, and subscribes to its events. onViewCreated
 * then builds the list, and onCreateOptionsMenu opens the search field at once. Typed text goes to
 * the view model, and its search results refill the adapter. Selection and dismiss events are
 * passed to the host activity through SelectCountryListener. The view model's state is written
 * back to the bundle in onSaveInstanceState.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.support.DividerItemDecoration
import app.support.StateBundleHelper
import app.ui.extensions.getParcelableArrayListOrThrow
import app.ui.selectcountry.SelectCountryListener
import contracts.SelectCountryContract as SelectCountryViewModelType
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import app.ui.binding.SearchCountriesBinding
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.viewBinding

/**
 * View class for the search countries screen
 */
class SelectCountryFragment : TrackedBaseFragment() {

    companion object Factory {
        private val countriesArgumentKey: String =
            SelectCountryFragment::class.java.simpleName + ".ARGUMENT." + "COUNTRIES"

        /**
         * Stores the full list under countriesArgumentKey, which onCreate reads when no saved
         * state exists.
         */
        fun newInstance(countries: java.util.ArrayList<Country>): SelectCountryFragment {
            val fragment = SelectCountryFragment()
            val arguments = Bundle()
            arguments.putParcelableArrayList(countriesArgumentKey, countries)
            fragment.arguments = arguments
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: SelectCountryViewModel.Factory

    /**
     * Lazy because viewModelFactory is injected only in onCreate; reading this before injection
     * fails on the uninitialized lateinit.
     */
    private val viewModel: SelectCountryViewModelType by lazy {
        ViewModelProvider(this, viewModelFactory).get(SelectCountryViewModel::class.java)
    }

    private lateinit var recyclerAdapter: SelectCountryAdapter
    private lateinit var recylerLayoutManager: LinearLayoutManager
    private val binding by viewBinding(SearchCountriesBinding::bind)
    /**
     * Held so that the query event can write restored text into the field; it is null until the
     * options menu is created, and that update is skipped until then.
     */
    private var searchView: SearchView? = null

    /**
     * Stays null when the host does not implement SelectCountryListener, in which case choices and
     * close requests are dropped.
     */
    private var activityListener: SelectCountryListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_country, container, false)
    }

    override fun getScreenName(): String {
        return "Select Country"
    }

    /**
     * Display shown country list on recycler view
     * */
    private fun showCountries(countries: List<InstructionRow>) {
        // Each assignment is diffed against the previous list by the adapter's delegate.
        recyclerAdapter.countries = countries
        // scroll to top
        recylerLayoutManager.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Observe changes on view model data
     */
    private fun observeViewModel() {
        lifecycle.addObserver(viewModel)
        // Observers are tied to the fragment's lifecycle, and LiveData delivers only once the
        // fragment is started. That happens after onViewCreated has created the adapter that
        // showCountries uses.
        viewModel.dismissEvent.observe(
            this,
            Observer {
                closeScreen()
            }
        )
        viewModel.countrySelectedEvent.observe(
            this,
            Observer {
                it?.let { activityListener?.onCountryChosen(it) }
            }
        )
        viewModel.searchResults.observe(
            this,
            Observer {
                it?.let { showCountries(it) }
            }
        )
        viewModel.getQueryEvent().observe(
            this,
            Observer {
                it?.let { searchView?.setQuery(it, false) }
            }
        )
    }

    /**
     * Assemble the recycler view
     */
    private fun setUpAdapter() {
        recyclerAdapter = SelectCountryAdapter(countrySelectedListener = { viewModel.onCountrySelected(it) })
        recylerLayoutManager = LinearLayoutManager(requireContext())

        // Change animations are turned off so that rows updated by a diff are not cross-faded.
        binding.searchCountriesRecyclerView.let {
            it.layoutManager = recylerLayoutManager
            it.addItemDecoration(DividerItemDecoration(it.context))
            it.adapter = recyclerAdapter
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectCountryListener) {
            activityListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getScreenInjector().injectSelectCountry(this)
        // A saved state wins; otherwise, as on first open, the list comes from the arguments with
        // an empty search text.
        val restoredState = StateBundleHelper.getState(savedInstanceState) as SelectCountryState?

        val state = restoredState ?: {
            val arguments = requireArguments()
            val countries = arguments.getParcelableArrayListOrThrow<Country>(countriesArgumentKey)
            SelectCountryState(countries, "")
        }()

        viewModel.restoreState(state)

        setHasOptionsMenu(true)

        observeViewModel()
    }

    private val searchListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Returning false leaves submit handling to SearchView, since filtering already
            // happens on each change.
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            viewModel.onQueryChanged(newText)
            return true
        }
    }

    private val collapseListener = object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return false
        }

        // The field starts expanded, so collapsing it means leaving the screen, and the activity
        // finishes.
        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            activity?.finish()
            return true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search_countries, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        searchView.queryHint = getString(R.string.kb_search_countries)
        item.expandActionView()
        searchView.setOnQueryTextListener(searchListener)
        item.setOnActionExpandListener(collapseListener)
        // The field is stored before publishSearchText so that a query event emitted from that
        // call can reach it.
        this.searchView = searchView
        viewModel.publishSearchText()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate through StateBundleHelper.getState when the fragment is recreated.
        StateBundleHelper.putState(viewModel.state, outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpAdapter()
    }

    fun closeScreen() {
        activityListener?.closeScreen()
    }
}
