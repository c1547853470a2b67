/*
 * Lists the user's insurance policies in a RecyclerView, driven by InsurancesViewModel. Row and
 * link clicks reach the fragment through the InsuranceItemListener callbacks and are forwarded to
 * the view model. The view model answers through LiveData with the list, visibility flags, alert
 * dialogs, a details bundle to navigate with, or a URL to open outside the app. The observers are
 * registered once in onCreate with the fragment as owner, so they survive view recreation. A
 * CompositeDisposable is created in each onStart and disposed in each onStop.
 */
package nz.co.sytevio.mobile.ui.insurance.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.InstructionRow
import app.base2.TrackedBaseFragment
import app.ui.binding.InsuranceListBinding
import app.device.ExternalNavigator
import app.dialog.DialogData
import app.ui.extensions.addDividerIfEnabled
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import javax.inject.Inject
import insurance.listeners.InsuranceItemListener
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.insurance.adapters.InsurancesAdapter
import nz.co.sytevio.mobile.ui.insurance.bundles.InsuranceDetailsBundle
import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceItemViewModelData
import nz.co.sytevio.mobile.ui.insurance.viewmodels.InsurancesViewModel
import app.insurance2.ShowInsuranceDetailDirections
import app.support.DividerItemDecoration as ListDividerItemDecoration
import transactions.AlertDialogHelper

class InsurancesFragment :
    TrackedBaseFragment(),
    InsuranceItemListener {

    companion object {
        /**
         * Value reported through getScreenName.
         */
        const val SCREEN_NAME = "Insurance Policies"
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    private var _binding: InsuranceListBinding? = null

    /**
     * Created with the fragment itself as listener, so row clicks come back to onItemSelected and
     * onLinkSelected; it outlives individual views.
     */
    private val adapter = InsurancesAdapter(this)

    @Inject
    lateinit var insurancesFactory: InsurancesViewModel.Factory

    @Inject
    lateinit var externalUrlHandler: ExternalNavigator

    /**
     * Lazy so the factory is read only after injectInsurances in onCreate.
     */
    private val viewModel: InsurancesViewModel by lazy { ViewModelProvider(this, insurancesFactory).get(InsurancesViewModel::class.java) }

    private val binding: InsuranceListBinding
        get() = _binding!!

    /**
     * A disposed CompositeDisposable cannot hold new subscriptions, so a new one is built on every
     * start.
     */
    lateinit var disposables: io.reactivex.disposables.CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getScreenInjector().injectInsurances(this)
        // Must follow injection, because observeViewModel creates the view model from the injected
        // factory.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = InsuranceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        disposables = io.reactivex.disposables.CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            connectionError.retryButton.setOnClickListener {
                viewModel.refresh()
            }
        }
        setupRecyclerView()
        setupToolbar()
    }

    private fun observeViewModel() {
        lifecycle.addObserver(viewModel)

        // With the fragment as owner, updates arrive only while it is at least started, when the
        // binding exists.
        viewModel.loading.observe(this) { isLoading ->
            isLoading?.let { binding.progressIndicator.toggleVisibility(it) }
        }

        viewModel.error.observe(this) { show ->
            show?.let { binding.connectionError.errorLayout.toggleVisibility(it) }
        }

        viewModel.insuranceList.observe(this) { list ->
            list?.let { submitList(it) }
        }

        // The empty flag toggles the list view itself, while noInsurances toggles the message
        // text.
        viewModel.empty.observe(this) { isVisible ->
            isVisible?.let { binding.insuranceRecyclerView.toggleVisibility(it) }
        }

        viewModel.noInsurances.observe(this) { isVisible ->
            isVisible?.let { binding.noInsuranceText.toggleVisibility(it) }
        }

        // Each of the following emissions triggers an action rather than a view state: a dialog,
        // navigation or an external link.
        viewModel.alert.observe(this) { dialogData ->
            dialogData?.let { showAlert(it) }
        }

        viewModel.insuranceDetails.observe(this) { data ->
            data?.let { navigateToDetails(it) }
        }

        viewModel.clickToCall.observe(this) { data ->
            data?.let { openExternalUrl(it) }
        }
    }

    private fun setupRecyclerView() = with(binding) {
        insuranceRecyclerView.layoutManager = LinearLayoutManager(context)

        insuranceRecyclerView.addDividerIfEnabled()
        insuranceRecyclerView.addItemDecoration(
            ListDividerItemDecoration(
                context,
            ),
        )
        insuranceRecyclerView.adapter = adapter
    }

    private fun setupToolbar() = with(binding) {
        // The binding's toolbar is nullable, so toolbar setup is skipped when the inflated layout
        // has no toolbar.
        toolbar?.let { toolbar ->

            toolbar.title = getString(R.string.kb_insurance_title)

            (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)

            val navController = findNavController()
            toolbar.setupWithNavController(navController)

            // Set after setupWithNavController so this drawable replaces the up icon it installs.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    /**
     * Replaces the adapter's whole list with the new rows.
     */
    private fun submitList(data: List<InstructionRow>) { adapter.viewModelListData = data }

    private fun navigateToDetails(bundle: InsuranceDetailsBundle) {
        // The generated direction carries the details bundle as its argument to the detail screen.
        val action = ShowInsuranceDetailDirections.actionShowInsuranceDetail(bundle)
        findNavController().navigate(action)
    }

    private fun openExternalUrl(url: String) {
        externalUrlHandler.openUrl(url)
    }

    private fun showAlert(alert: DialogData) {
        // The button list is spread into the varargs parameter.
        dialogTracker.show(
            alert.title,
            alert.message,
            alert.dismissHandler,
            *alert.alertButtons.toTypedArray(),
        )
    }

    private fun View.toggleVisibility(visible: Boolean) {
        if (visible) this.setVisible() else this.setInvisibleOrGone()
    }

    /**
     * Passes the clicked info type to the view model, which may answer through alert or
     * clickToCall.
     */
    override fun onLinkSelected(clickedInfoType: String) {
        viewModel.onInfoClicked(clickedInfoType)
    }

    /**
     * The view model answers a row click through insuranceDetails, which leads to
     * navigateToDetails.
     */
    override fun onItemSelected(viewModelData: InsuranceItemViewModelData) {
        viewModel.onItemClicked(viewModelData)
    }
}
