/*
 * Shows a progress indicator or a connection error while BusinessDetailsViewModel fetches the
 * organizations, then hands the result back to the previous screen and pops itself off the back
 * stack. Dependencies are injected in onCreate before the lazy view model is first read. The view
 * model is also added as a lifecycle observer, so its start, resume and stop callbacks run with
 * this fragment. A single organization and a list of organizations go back under two different
 * AnalyticsEvent2 keys, so the receiving screen can tell the two cases apart.
 */
package nz.co.sytevio.mobile.ui.customerdetails.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import app.analytics3.AnalyticsEvent2
import app.base2.TrackedBaseFragment
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setPreviousSavedStateValue
import app.ui.extensions.setVisible
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.customerdetails.viewmodels.BusinessDetailsViewModel

class BusinessDetailsFragment : TrackedBaseFragment() {

    @Inject
    lateinit var businessDetailsFactory: BusinessDetailsViewModel.BusinessDetailsViewModelFactory

    private val viewModel: BusinessDetailsViewModel by lazy {
        ViewModelProvider(this, businessDetailsFactory)
            .get(BusinessDetailsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before observeViewModel: the lazy viewModel reads the lateinit
        // businessDetailsFactory, which would throw if it were not yet injected.
        getScreenInjector().injectBusinessDetails(this)
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_business_details_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.retry_button).setOnClickListener { onRetryClicked() }
    }

    override fun getScreenName() = "Business Details Container"

    private fun observeViewModel() {
        // Registering the view model here is what drives loading: its ON_START handler registers
        // with the event bus and its ON_RESUME handler starts the load.
        lifecycle.addObserver(viewModel)
        // Observers use the fragment itself as owner, and each handler calls requireView(), so the
        // handlers rely on the view existing whenever the fragment is started.
        viewModel.getLoadingState().observe(this, ::onLoadingChanged)
        viewModel.getConnectionErrorState().observe(this, ::onConnectionErrorChanged)
        viewModel.getSingleOrganization().observe(this, ::onOrganizationSelected)
        viewModel.getOrganizationsList().observe(this, ::onOrganizationsListChanged)
    }

    /**
     * A null value is ignored; true shows the spinner and false hides it through applyVisibility.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        loading?.also {
            requireView().findViewById<CircularProgressIndicator>(R.id.kb_progress_bar)
                .applyVisibility(it)
        }
    }

    private fun onConnectionErrorChanged(error: Boolean?) {
        error?.also {
            requireView().findViewById<View>(R.id.kb_connection_error_container)
                .applyVisibility(it)
        }
    }

    private fun onOrganizationSelected(organizationsDataModel: OrganizationsDataModel?) {
        organizationsDataModel?.also { openOrganizationDetails(it) }
    }

    private fun onOrganizationsListChanged(list: java.util.ArrayList<OrganizationsDataModel>?) {
        list?.also { openOrganizationSelection(it) }
    }

    /**
     * Passes the organization back with setPreviousSavedStateValue under the single-organization
     * key, then pops this screen.
     */
    private fun openOrganizationDetails(organization: OrganizationsDataModel) {
        setPreviousSavedStateValue(AnalyticsEvent2.BusinessContactEvent.BusinessDetailsToBusinessContactsEvent, organization)
        NavigationHelper.findNavController(this).popBackStack()
    }

    /**
     * Same as openOrganizationDetails but under the list key; the view model sends an empty list
     * here too, because only a size of exactly 1 counts as a single organization.
     */
    private fun openOrganizationSelection(arrayList: java.util.ArrayList<OrganizationsDataModel>) {
        setPreviousSavedStateValue(AnalyticsEvent2.BusinessContactEvent.BusinessDetailsListToBusinessContactsEvent, arrayList)
        NavigationHelper.findNavController(this).popBackStack()
    }

    /**
     * true calls setVisible, false calls setInvisibleOrGone; the same helper drives both the
     * progress bar and the error container.
     */
    private fun View.applyVisibility(isVisible: Boolean) {
        if (isVisible) {
            setVisible()
        } else {
            setInvisibleOrGone()
        }
    }

    /**
     * Wired to retry_button in onViewCreated; the view model shows loading again and clears the
     * error before reloading.
     */
    private fun onRetryClicked() {
        viewModel.retry()
    }
}
