package policies

import businessdetails.OrganizationMatcher
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

/**
 * Finds the organisation a list row was made from: the first data model with the row's business
 * client number and retail flag (the fields OrganizationsMapper copies into the row).
 */
class ResourceMapperImpl : OrganizationMatcher {

    override fun findMatchingOrganization(
        dataModels: ArrayList<OrganizationsDataModel>,
        businessViewModel: OrganizationsViewModel
    ): OrganizationsDataModel? = dataModels.firstOrNull {
        it.businessClientNumber == businessViewModel.businessClientNumber && it.retail == businessViewModel.isRetail
    }
}
