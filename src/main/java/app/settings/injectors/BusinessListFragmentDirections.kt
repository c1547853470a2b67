/*
 * Builds the navigation action from the business list to the business contact details screen,
 * carrying one OrganizationsDataModel under organizationDataModel, the key
 * BusinessContactDetailsFragmentArgs.fromBundle reads. The companion factory is the public way in.
 * The private data class writes the model into a new Bundle each time arguments is read.
 */
package app.settings.injectors

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel

class BusinessListFragmentDirections private constructor() {
    private data class ActionBusinessListFragmentToBusinessContactDetailsFragment(
        val organizationDataModel: OrganizationsDataModel
    ) : NavDirections {
        override val actionId: Int = R.id.action_BusinessListFragment_to_BusinessContactDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable, so a model class implementing both is
                // stored with putParcelable. The choice depends only on the declared class.
                if (Parcelable::class.java.isAssignableFrom(OrganizationsDataModel::class.java)) {
                    result.putParcelable("organizationDataModel", this.organizationDataModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrganizationsDataModel::class.java)) {
                    result.putSerializable("organizationDataModel", this.organizationDataModel as Serializable)
                } else {
                    // This exception surfaces when arguments is read during navigation, not when
                    // the action is created by the factory.
                    throw UnsupportedOperationException(OrganizationsDataModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionBusinessListFragmentToBusinessContactDetailsFragment(organizationDataModel:
                OrganizationsDataModel): NavDirections =
                ActionBusinessListFragmentToBusinessContactDetailsFragment(organizationDataModel)
    }
}
