/*
 * Shows a list of calculators, either the top-level list or the list inside one calculator, and
 * routes taps on its rows to the next screen. onCreate picks one of two view models: the detail
 * one when calculator details arrive through navigation arguments or fragment arguments, otherwise
 * the main one. The chosen view model's LiveData then switches which of the error, progress, list
 * and empty views are visible, fills the adapter, sets the toolbar title and triggers navigation.
 * Where navigation goes depends on whether the host activity is UnauthenticatedActivity. Injection
 * must run before either lazy view model is touched, because both are built from injected
 * factories.
 */
package nz.co.sytevio.mobile.ui.calculators

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.FingerprintScreen
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import calculators.callbacks.CalculatorsListener
import app.ui.binding.CalculatorsBinding
import app.ui.extensions.addDividerIfEnabled
import app.ui.extensions.enableEdgeToEdge
import app.ui.extensions.setOnBackPressed
import ui.calculators.navigation.CalculatorItemClickActions
import ui.calculators.navigation.CalculatorsFragmentArgs
import nz.co.sytevio.mobile.ui.calculators.adapters.CalculatorsAdapter
import nz.co.sytevio.mobile.ui.calculators.bundles.CalculatorDetails
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsMainViewModelData
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsViewModelData
import nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsDetailViewModel
import nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsDetailViewModelState
import nz.co.sytevio.mobile.ui.calculators.viewmodels.CalculatorsViewModel
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.OtherOptionsEvent
import app.support.DividerItemDecoration as ListDividerDecoration
import app.support.StateBundleHelper
import app.support.setVisibleAnimated
import unauthenticated.toolbar.UnauthenticatedViewModel
import javax.inject.Inject

/**
 * Acts as the adapter's row-click listener and as a FingerprintScreen that supplies its toolbar
 * and back handling.
 */
class CalculatorsFragment : TrackedBaseFragment(), CalculatorsListener, FingerprintScreen {
    @Inject
    lateinit var calculatorsFactory: CalculatorsViewModel.CalculatorsViewModelFactory

    @Inject
    lateinit var calculatorsDetailFactory: CalculatorsDetailViewModel.CalculatorsDetailViewModelFactory

    /**
     * A fresh composite is created on each onResume and disposed on each onPause, because a
     * disposed CompositeDisposable cannot take new subscriptions.
     */
    lateinit var disposables: io.reactivex.disposables.CompositeDisposable

    private var binding: CalculatorsBinding? = null

    /**
     * Throws if read while no view exists, that is before onCreateView or after onDestroyView.
     */
    private val requireBinding: CalculatorsBinding
        get() = binding!!

    /**
     * Built once per fragment instance with the fragment as its listener, so it outlives view
     * recreation and is attached again in setupRecyclerView.
     */
    private val adapter: CalculatorsAdapter = CalculatorsAdapter(this)

    /**
     * Lazy so the factory is read only after onCreate has injected it; the view model is scoped to
     * this fragment.
     */
    private val calculatorsViewModel: CalculatorsViewModel by lazy {
        ViewModelProvider(this, calculatorsFactory)[CalculatorsViewModel::class.java]
    }

    private val calculatorsDetailViewModel: CalculatorsDetailViewModel by lazy {
        ViewModelProvider(this, calculatorsDetailFactory)[CalculatorsDetailViewModel::class.java]
    }

    /** Set in onCreate when details were passed, so the detail view model is the one bound. */
    private var showsDetails = false

    /**
     * Only read when the host is not UnauthenticatedActivity; otherwise details come from the
     * arguments set in newInstance.
     */
    private val navArgs: CalculatorsFragmentArgs by navArgs()
    private val sharedViewModel: UnauthenticatedViewModel by activityViewModels()

    companion object {
        // The key must match the one read in onCreate; a null childBundle leaves the arguments
        // empty, so the fragment shows the main list.
        fun newInstance(childBundle: CalculatorDetails?): Fragment {
            val bundle: Bundle = Bundle().apply {
                childBundle?.let { fragmentBundle ->
                    putParcelable("extra-empty-bundle", fragmentBundle)
                }
            }

            return CalculatorsFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Starts from a fresh state for the calculator's identifier and replaces it only when the
     * saved bundle holds a restored state. On first launch savedInstanceState is null, so the
     * fresh state is used; after recreation, the state saved in onSaveInstanceState wins.
     */
    private fun createViewModelState(
        savedInstanceState: Bundle?,
        bundle: CalculatorDetails
    ): CalculatorsDetailViewModelState {
        var savedState = CalculatorsDetailViewModelState(bundle.identifier)
        if (savedInstanceState != null) {
            val restoredState = StateBundleHelper.getState(
                savedInstanceState
            ) as CalculatorsDetailViewModelState?
            if (restoredState != null) {
                savedState = restoredState
            }
        }
        return savedState
    }

    /**
     * Adding the view model as a lifecycle observer lets it react to this fragment's lifecycle
     * events; the observers are tied to the fragment's lifecycle, not the view's.
     */
    private fun bindDetailObservers() {
        lifecycle.addObserver(calculatorsDetailViewModel)
        calculatorsDetailViewModel.calculatorsList.observe(this) { list ->
            list?.let { updateAdapter(it) }
        }
        // Only this state shows the empty-text view; the other states change the error, progress
        // and list views but leave it as it is.
        calculatorsDetailViewModel.emptyState.observe(this) {
            requireBinding.connectionErrorContainer.errorLayout.setVisibleAnimated(false)
            requireBinding.progressBar.setVisibleAnimated(false)
            requireBinding.calculatorsRecyclerView.setVisibleAnimated(false)
            requireBinding.noCalculatorTextView.setVisibleAnimated(true)
        }
        calculatorsDetailViewModel.firstState.observe(this) {
            requireBinding.connectionErrorContainer.errorLayout.setVisibleAnimated(true)
            requireBinding.progressBar.setVisibleAnimated(false)
            requireBinding.calculatorsRecyclerView.setVisibleAnimated(false)
        }
        calculatorsDetailViewModel.primaryState.observe(this) {
            requireBinding.connectionErrorContainer.errorLayout.setVisibleAnimated(false)
            requireBinding.progressBar.setVisibleAnimated(false)
            requireBinding.calculatorsRecyclerView.setVisibleAnimated(true)
        }
        calculatorsDetailViewModel.detailsState.observe(this) { calculatorDetails ->
            calculatorDetails?.let { openCalculator(it) }
        }
        calculatorsDetailViewModel.titleState.observe(this) { title ->
            title?.let { setToolbarTitle(it) }
        }
    }

    /**
     * Same wiring as bindDetailObservers, bound to the main view model when no calculator details
     * were passed.
     */
    private fun bindMainObservers() {
        lifecycle.addObserver(calculatorsViewModel)
        calculatorsViewModel.calculatorsList.observe(this) { list ->
            list?.let { updateAdapter(it) }
        }
        calculatorsViewModel.emptyState.observe(this) {
            requireBinding.connectionErrorContainer.errorLayout.setVisibleAnimated(false)
            requireBinding.progressBar.setVisibleAnimated(false)
            requireBinding.calculatorsRecyclerView.setVisibleAnimated(false)
            requireBinding.noCalculatorTextView.setVisibleAnimated(true)
        }
        calculatorsViewModel.firstState.observe(this) {
            requireBinding.connectionErrorContainer.errorLayout.setVisibleAnimated(true)
            requireBinding.progressBar.setVisibleAnimated(false)
            requireBinding.calculatorsRecyclerView.setVisibleAnimated(false)
        }
        calculatorsViewModel.primaryState.observe(this) {
            requireBinding.connectionErrorContainer.errorLayout.setVisibleAnimated(false)
            requireBinding.progressBar.setVisibleAnimated(false)
            requireBinding.calculatorsRecyclerView.setVisibleAnimated(true)
        }
        calculatorsViewModel.detailsState.observe(this) { calculatorDetails ->
            calculatorDetails?.let { openCalculator(it) }
        }
        calculatorsViewModel.titleState.observe(this) { title ->
            title?.let { setToolbarTitle(it) }
        }
    }

    /**
     * Runs on every onViewCreated, because each new view brings a new RecyclerView that needs its
     * layout manager, decorations and the kept adapter.
     */
    private fun setupRecyclerView() {
        requireBinding.calculatorsRecyclerView.apply {
            this.layoutManager = LinearLayoutManager(context)
            addDividerIfEnabled()
            addItemDecoration(ListDividerDecoration(context))
            this.adapter = this@CalculatorsFragment.adapter
        }
    }

    /**
     * Inside the authenticated flow, this navigates with the nav graph action. Inside
     * UnauthenticatedActivity, it hands the details to the activity-scoped view model, which
     * handles the navigation.
     */
    private fun openCalculator(details: CalculatorDetails) {
        if (!isUnauthenticated) {
            val actions = CalculatorItemClickActions.create(details)
            findNavController().navigate(actions)
        } else {
            sharedViewModel.openCalculatorDetails(details)
        }
    }

    /**
     * The injector call must come before super.onCreate and before any view model access, since
     * the lazy view models need the injected factories.
     */
    override fun onCreate(bundle: Bundle?) {
        screenInjector.injectCalculators(this)
        super.onCreate(bundle)

        val details = if (!isUnauthenticated) {
            navArgs.calculatorDetailBundle
        } else {
            requireArguments().getParcelable<CalculatorDetails>("extra-empty-bundle")
        }

        // Without calculator details the main list is shown, otherwise the detail list
        if (details == null) {
            // onViewReady runs before the observers are bound; LiveData delivers its latest value
            // to an observer when it is added, so earlier values still arrive.
            calculatorsViewModel.onViewReady()
            bindMainObservers()
        } else {
            // State is restored before the observers are bound, so the first values they receive
            // match the restored identifier.
            calculatorsDetailViewModel.restoreState(createViewModelState(bundle, details))
            bindDetailObservers()
            showsDetails = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CalculatorsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Each read of the toolbar also registers dismissPrompt as the back-press action.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed { dismissPrompt() }
        return requireBinding.toolbar
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the detail view model's state, which createViewModelState reads back after
        // recreation.
        StateBundleHelper.putState(calculatorsDetailViewModel.currentState(), outState)
    }

    override fun onResume() {
        super.onResume()
        disposables = io.reactivex.disposables.CompositeDisposable()
    }

    override fun onPause() {
        super.onPause()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The retry button on the connection error view reloads whichever view model onCreate
        // bound.
        requireBinding.connectionErrorContainer.retryButton.setOnClickListener { onCalculateClick(it) }
        setupRecyclerView()
        if (isUnauthenticated) {
            sharedViewModel.showTransparentLoadingToolbar()
            // The nullable activity is checked before edge-to-edge display is enabled on it.
            activity?.let { it.enableEdgeToEdge() }
        }
    }

    /**
     * Back from this screen either tells the unauthenticated flow to show the calculators option
     * or pops the nav back stack.
     */
    override fun dismissPrompt() {
        if (isUnauthenticated) {
            sharedViewModel.selectOption(OtherOptionsEvent.CalculatorsEvent)
        } else {
            findNavController().navigateUp()
        }
    }

    override fun getScreenName(): String = "Calculators"

    /**
     * A null activity counts as authenticated.
     */
    private val isUnauthenticated: Boolean get() = activity is UnauthenticatedActivity

    /**
     * showsDetails is set in onCreate, so a retry reloads the view model whose observers are
     * bound.
     */
    private fun onCalculateClick(view: View) =
        if (showsDetails) calculatorsDetailViewModel.reload() else calculatorsViewModel.reload()

    /**
     * Swapping the adapter's list is all it takes to show the new rows.
     */
    private fun updateAdapter(list: List<InstructionRow>) {
        adapter.viewModelListData = list
    }

    private fun setToolbarTitle(title: String) {
        requireBinding.toolbar.title = title
    }

    /**
     * Row taps are forwarded to the main view model, which decides where to go and reports back
     * through detailsState.
     */
    override fun onCalculatorsDataLoaded(viewModelData: CalculatorsViewModelData) {
        calculatorsViewModel.onItemClicked(viewModelData)
    }

    /**
     * Taps on main-level rows are passed to the main view model's own handler.
     */
    override fun onCalculatorsMainDataLoaded(viewModelData: CalculatorsMainViewModelData) {
        calculatorsViewModel.onMainItemClicked(viewModelData)
    }
}
