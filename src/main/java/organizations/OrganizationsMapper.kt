/*
 * Converts organization data models into view models, copying the business client number, name and
 * retail flag of each.
 */
package organizations

import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

class OrganizationsMapper {

  companion object {

    /**
     * A null input gives null rather than an empty list; otherwise the output keeps the input's
     * order, one view model per item.
     */
    fun toViewModels(dataModels: ArrayList<OrganizationsDataModel>?): MutableList<OrganizationsViewModel>? {
      return dataModels?.map {
        mapToViewModel(it)
      }?.toMutableList()

    }

    private fun mapToViewModel(dataModel: OrganizationsDataModel): OrganizationsViewModel {
      return OrganizationsViewModel(
          dataModel.businessClientNumber,
          dataModel?.name,
          dataModel.retail
      )
    }
  }
}
