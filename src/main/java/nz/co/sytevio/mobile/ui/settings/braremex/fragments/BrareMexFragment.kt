/*
 * Shows the account alerts list and keeps it in step with BrareMexViewModel. onCreate injects the
 * view model factory, restores any saved view model state, and attaches LiveData observers that
 * show or hide the loader, error container and list, pass rows to the adapter, and start
 * AccountAlertDetailsActivity when a details bundle arrives. onViewCreated wires the retry button
 * and the RecyclerView. onSaveInstanceState writes the view model state into the bundle that the
 * next onCreate reads back. A row tap goes through the adapter callback to the view model.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.TrackedBaseFragment
import app.support.DividerItemDecoration as ListDividerDecoration
import app.support.StateBundleHelper
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.braremex.activities.AccountAlertDetailsActivity
import nz.co.sytevio.mobile.ui.settings.braremex.adapters.BrareMexAdapter
import nz.co.sytevio.mobile.ui.settings.braremex.state.BrareMexViewModelState
import nz.co.sytevio.mobile.ui.settings.braremex.viewmodels.BrareMexViewModel

/**
 * Account alerts list: one row per account, a tap opens that account's alert details.
 */
class BrareMexFragment : TrackedBaseFragment() {

    /**
     * Set by screenInjector.injectBrareMex in onCreate, and read by the lazy brareMexViewModel
     * block, so it must be injected before the view model is first touched.
     */
    @Inject
    lateinit var brareMexFactory: BrareMexViewModel.Factory

    override fun getScreenName(): String = "Account Alerts"

    /**
     * The lambda reads brareMexViewModel only when a row is tapped, so creating the adapter with
     * the fragment does not force the lazy view model before injection.
     */
    private val adapter = BrareMexAdapter { brareMexViewModel.openAccountAlertDetails(it) }

    /**
     * Built on first access and scoped to this fragment, so ViewModelProvider hands back the same
     * instance after a configuration change instead of a fresh one.
     */
    private val brareMexViewModel by lazy {
        ViewModelProvider(this, brareMexFactory)[BrareMexViewModel::class.java]
    }

    // Looked up on each use, so a view recreated after the back stack is not stale.
    private val errorContainer: View get() = requireView().findViewById(R.id.error_container)
    private val loader: View get() = requireView().findViewById(R.id.loader)
    private val alertsRecyclerView: RecyclerView get() = requireView().findViewById(R.id.alerts_recycler_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the next lines, which touch the lazy view model and so need
        // brareMexFactory.
        screenInjector.injectBrareMex(this)

        // Saved state is restored before the observers are attached; with none the repository starts clear.
        val state = savedInstanceState?.let { StateBundleHelper.getState(it) as? BrareMexViewModelState }
        brareMexViewModel.restoreState(state ?: BrareMexViewModelState(null))

        // Registers the view model as an observer, so it receives this fragment's lifecycle
        // events.
        lifecycle.addObserver(brareMexViewModel)
        // These three flags each drive one view: null is ignored, true shows the view, and false
        // hides it through setInvisibleOrGone.
        brareMexViewModel.getLoading().observe(this) { value -> value?.let { setViewVisible(loader, it) } }
        brareMexViewModel.getError().observe(this) { value -> value?.let { setViewVisible(errorContainer, it) } }
        brareMexViewModel.getContent().observe(this) { value -> value?.let { setViewVisible(alertsRecyclerView, it) } }
        brareMexViewModel.getAlertItems().observe(this) { items -> items?.let { adapter.viewModelListData = it } }
        // Each non-null bundle starts one details activity for the tapped account.
        brareMexViewModel.getDetailsBundle().observe(this) { bundle ->
            bundle?.let { startActivity(AccountAlertDetailsActivity.createIntent(requireContext(), it)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_brare_mex, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A retry only calls the view model; the loader, error and list visibility then follow
        // from the observers set up in onCreate.
        view.findViewById<Button>(R.id.try_again_button).setOnClickListener { brareMexViewModel.retry() }
        alertsRecyclerView.layoutManager = LinearLayoutManager(context)
        alertsRecyclerView.addItemDecoration(ListDividerDecoration(context))
        alertsRecyclerView.adapter = adapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is the state that onCreate recovers through StateBundleHelper.getState when the
        // fragment is recreated.
        StateBundleHelper.putState(brareMexViewModel.getViewModelState(), outState)
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        if (visible) view.setVisible() else view.setInvisibleOrGone()
    }
}
