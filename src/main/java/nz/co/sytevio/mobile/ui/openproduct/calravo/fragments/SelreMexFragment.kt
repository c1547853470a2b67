/*
 * Shows selectable card designs and returns the chosen one to the previous destination. onCreate
 * injects dependencies, seeds the view model with restored or navigation-supplied state and
 * subscribes to its streams. onViewCreated then wires the reset button, the list and the toolbar.
 * A row tap reaches onCardDesignClicked through this fragment as the adapter's listener. When
 * selectedCardDesign emits, the design is handed back and this screen pops.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.TrackedBaseFragment
import app.calravo.contracts.CardDesignSelectListener
import app.calravo.contracts.CalraVoView
import app.analytics3.AnalyticsEvent2.AccountDetailsEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_card_design.*
import selremex.args.SelreMexFragmentArgs
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.calravo.adapters.SelreMexAdapter
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.SelreMexState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodels.SelreMexViewModel
import nz.co.sytevio.mobile.ui.widgets.KBToolbar
import app.support.ActivityInsetDecoration
import app.support.StateBundleHelper
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setPreviousSavedStateValue
import app.ui.extensions.setVisible

class SelreMexFragment : TrackedBaseFragment(), CardDesignSelectListener {

    /**
     * Filled by injectSelreMex in onCreate, before the view model is first read.
     */
    @Inject
    lateinit var viewModelFactory: SelreMexViewModel.Factory

    /**
     * Passes this fragment as the listener, so row taps land in onCardDesignSelected.
     */
    private val selreMexAdapter = SelreMexAdapter(this)

    val navArgs: SelreMexFragmentArgs by navArgs()

    /**
     * Built on first access, which happens at renderState after injection; earlier access would
     * read the uninitialised factory and throw.
     */
    private val viewModel: CalraVoView by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(SelreMexViewModel::class.java)
    }

    override fun getScreenName(): String = "Card Designs"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before the view model is first touched below.
        getScreenInjector().injectSelreMex(this)
        super.onCreate(savedInstanceState)

        // The navigation argument bundle seeds the previously selected design for a fresh start.
        val initialState =
            SelreMexState(previousSelectedDesign = navArgs.bundle)
        // A restored state of the wrong type becomes null through the safe cast and falls back to
        // initialState.
        val savedState = savedInstanceState?.let { StateBundleHelper.getState(it) as? SelreMexState }

        viewModel.renderState(savedState ?: initialState)
        observeState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the view model's current state so that onCreate can restore it after recreation.
        StateBundleHelper.putState(viewModel.state, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The floating button asks the view model to reset.
        fab.setOnClickListener { viewModel.reset() }

        setupRecyclerView()
        setupToolbar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_card_design, container, false)

    /**
     * Called from the adapter's rows through the listener contract.
     */
    override fun onCardDesignSelected(selreMexViewModel: SelreMexViewModelData) {
        viewModel.onCardDesignClicked(selreMexViewModel)
    }

    private fun observeState() {
        // Registers the view model for this fragment's lifecycle events before the streams are
        // observed.
        lifecycle.addObserver(viewModel)
        viewModel.apply {
            selreMexStream.observe(this@SelreMexFragment, { selreMex ->
                selreMex?.let { setSelreMex(it) }
            })
            // The isEnabled value toggles the connection error container.
            isEnabled.observe(this@SelreMexFragment, { connectionError ->
                connectionError?.let { setViewVisible(kb_connection_error_container, it) }
            })
            // isSaving drives the progress bar.
            isSaving.observe(this@SelreMexFragment, { progress ->
                progress?.let { setViewVisible(kb_progress_bar, it) }
            })
            // isLoading drives the visibility of the list itself.
            isLoading.observe(this@SelreMexFragment, { isVisible ->
                isVisible?.let { setViewVisible(kb_recycler_view_card_designs, it) }
            })
            // Any non-null selection ends this screen by navigating back with it.
            selectedCardDesign.observe(this@SelreMexFragment, { data ->
                data?.let { navigateToOrder(it) }
            })
            // The adapter reads this value while binding, so it has to arrive before any row is
            // bound.
            defaultCardDesign.observe(this@SelreMexFragment, { previousDesign ->
                previousDesign?.let { setPreviousCardDesign(it) }
            })
        }
    }

    private fun navigateToOrder(cardDesignData: SelreMexViewModelData) {
        // The design is stored under the card design select event key before popping, so the
        // previous destination can read it.
        setPreviousSavedStateValue(AccountDetailsEvent.CardDesignSelectEvent, cardDesignData)
        findNavController().popBackStack()
    }

    private fun setupRecyclerView() {
        kb_recycler_view_card_designs.layoutManager = LinearLayoutManager(context)
        kb_recycler_view_card_designs.addItemDecoration(ActivityInsetDecoration(context))
        kb_recycler_view_card_designs.adapter = selreMexAdapter
    }

    private fun setupToolbar() {
        // If no toolbar is found, title and navigation setup are skipped.
        appbar.findViewById<KBToolbar>(R.id.toolbar)
            ?.apply {
                title = getString(R.string.kb_card_designs)
                (activity as AppCompatActivity?)?.setSupportActionBar(this)
                setupWithNavController(findNavController())
            }
    }

    private fun setViewVisible(view: View, isVisible: Boolean) {
        // True shows the view, and false hides it through setInvisibleOrGone.
        when {
            isVisible -> view.setVisible()
            !isVisible -> view.setInvisibleOrGone()
        }
    }

    private fun setSelreMex(selreMex: List<SelreMexViewModelData>) {
        // Assigning a new list makes the adapter diff it against the old one.
        selreMexAdapter.viewModelListData = selreMex
    }

    private fun setPreviousCardDesign(previousCardDesign: SelreMexViewModelData) {
        selreMexAdapter.previousCardDesign = previousCardDesign
    }
}
