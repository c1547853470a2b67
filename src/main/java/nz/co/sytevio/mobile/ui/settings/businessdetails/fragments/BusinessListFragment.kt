/*
 * Lists the organizations passed in the navigation arguments and opens the contact details of the
 * one that is picked. The injected presenter is attached in onCreate and, on a fresh start,
 * receives the organizations as an ArrayList. showOrganizationList fills the adapter. A tapped row
 * goes to onOrganizationSelected, then to presenter.showOrganization, and showOrganizationDetails
 * navigates with the chosen data model. The presenter's state is saved as a Parcelable in the
 * instance-state bundle and handed back when the view state is restored, and the presenter's
 * onResume and onStop follow the fragment's resume and pause.
 */
package nz.co.sytevio.mobile.ui.settings.businessdetails.fragments

import businessdetails.adapters.BusinessListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.TrackedBaseFragment
import businessdetails.OrganizationSelectedListener
import businessdetails.OrganizationsListView
import businessdetails.OrganizationsView
import app.ui.extensions.addDividerIfEnabled
import app.ui.extensions.navigateToDirection
import app.ui.extensions.setupWithNavController
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_business_list.*
import app.settings.injectors.BusinessListFragmentArgs
import app.settings.injectors.BusinessListFragmentDirections
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel
import app.support.AppUtils
import app.support.AppUtils.makeExtraName
import app.support.DividerItemDecoration

class BusinessListFragment : TrackedBaseFragment(), OrganizationsListView,
    OrganizationSelectedListener {

    companion object {
        /**
         * This is the single bundle key for the presenter state, and readState and writeState must
         * agree on it.
         */
        private val extraStateName = makeExtraName(BusinessListFragment::class.java, "extra-state")

        private fun readState(savedInstanceState: Bundle?): BaseState? {
            // A null bundle or a missing key yields null. A stored value of another type would
            // throw from the cast.
            return savedInstanceState?.get(extraStateName) as BaseState?
        }

        private fun writeState(state: BaseState?, outState: Bundle?) {
            outState?.putParcelable(extraStateName, state)
        }
    }

    @Inject
    lateinit var presenter: OrganizationsView

    private var adapter = BusinessListAdapter()

    val navArgs: BusinessListFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate here, and presenter must be set before the next line
        // uses it.
        screenInjector.injectBusinessList(this)
        presenter.onCreate()
        presenter.attachView(this)

        if (savedInstanceState == null) {
            // The navigation argument is copied into a new ArrayList, because showOrganizations
            // takes an ArrayList.
            val organizationsAL = navArgs.dataModelList.toCollection(ArrayList())
            presenter.showOrganizations(organizationsAL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_business_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.apply {
            setupWithNavController(this@BusinessListFragment)
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
        // The list gets two dividers: one from addDividerIfEnabled, which may add nothing, and one
        // DividerItemDecoration that is always added.
        recycler_business_list.apply {
            layoutManager = LinearLayoutManager(context)
            addDividerIfEnabled()
            addItemDecoration(DividerItemDecoration(context))
            // The qualified this is needed because, inside apply, a bare adapter would refer to
            // the RecyclerView's own adapter property.
            adapter = this@BusinessListFragment.adapter
        }.also {
            // The fragment is registered as the adapter's selection listener, so row taps reach
            // onOrganizationSelected.
            adapter.setSelectionListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The presenter is stopped on every pause, not only when the fragment stops, and it is
        // restarted in onResume.
        presenter.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = presenter.getState()
        writeState(state, outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This also runs on first creation with a null bundle, so restoreState then receives null.
        val state = readState(savedInstanceState)
        presenter.restoreState(state)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showOrganizationList(organizationsAL: ArrayList<OrganizationsViewModel>) {
        adapter.setOrganizations(organizationsAL)
        // The list is made visible with an animation only once data arrives.
        AppUtils.setVisibleAnimated(recycler_business_list, true)
    }

    override fun onOrganizationSelected(businessViewModel: OrganizationsViewModel) {
        presenter.showOrganization(businessViewModel)
    }

    override fun showOrganizationDetails(businessDataModel: OrganizationsDataModel) {
        navigateToDirection(BusinessListFragmentDirections.actionBusinessListFragmentToBusinessContactDetailsFragment(businessDataModel))
    }

    override fun getScreenName(): String {
        return "View Business Details – Select Business"
    }
}
