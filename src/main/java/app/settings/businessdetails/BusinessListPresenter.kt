/*
 * Presents a list of organizations and opens the details of the one the user picks.
 * showOrganizations stores the data models and maps them to view models, and restoreState can
 * refill either list from a BusinessListState. onResume renders the view-model list, and
 * showOrganization maps a picked view model back to its data model through the interactor. All
 * three fields are lateinit, so attachView and one of the two data sources must run before
 * onResume, showOrganization or getState.
 */
package app.settings.businessdetails

import app.base2.BaseView
import app.support.CompatHelpers
import businessdetails.OrganizationMatcher
import businessdetails.OrganizationsListView
import businessdetails.OrganizationsView
import organizations.OrganizationsMapper
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.businessdetails.state.BusinessListState
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

class BusinessListPresenter(private val interactor: OrganizationMatcher) : OrganizationsView {

    private lateinit var mViewListener: OrganizationsListView
    private lateinit var mOrganizationsDataModelsList: ArrayList<OrganizationsDataModel>
    private lateinit var mOrganizationsViewModelsList: ArrayList<OrganizationsViewModel>

    override fun attachView(view: BaseView) {
        mViewListener = CompatHelpers.castTo(view, OrganizationsListView::class.java)
    }

    override fun onCreate() {
        // do nothing
    }

    override fun onResume() {
        renderOrganizationList()
    }

    override fun restoreState(state: BaseState?) {
        // A null state or one of another type is ignored, and each null list leaves its field as
        // it was.
        if (state is BusinessListState) {
            if (state.organizationsDataModelList != null) {
                // Throws ClassCastException if the saved list is not an ArrayList.
                mOrganizationsDataModelsList = state.organizationsDataModelList as ArrayList<OrganizationsDataModel>
            }
            if (state.organizationsViewModelList != null) {
                mOrganizationsViewModelsList = state.organizationsViewModelList as ArrayList<OrganizationsViewModel>
            }
        }
    }

    override fun showOrganization(organizationsViewModel: OrganizationsViewModel) {
        val dataModel = interactor.findMatchingOrganization(
            mOrganizationsDataModelsList,
            organizationsViewModel
        )
        // When no data model matches, nothing is shown and the pick is dropped.
        if (dataModel != null) {
            mViewListener.showOrganizationDetails(dataModel)
        }
    }

    override fun showOrganizations(organizationsDataModelList: ArrayList<OrganizationsDataModel>) {
        mOrganizationsDataModelsList = organizationsDataModelList
        // The view-model list is rebuilt from the new data models on every call.
        mOrganizationsViewModelsList = OrganizationsMapper.toViewModels(mOrganizationsDataModelsList) as ArrayList<OrganizationsViewModel>
    }

    private fun renderOrganizationList() {
        mViewListener.showOrganizationList(mOrganizationsViewModelsList)
    }

    override fun onStop() {
        // do nothing
    }

    override fun getState(): BaseState = BusinessListState(mOrganizationsDataModelsList, mOrganizationsViewModelsList)
}
