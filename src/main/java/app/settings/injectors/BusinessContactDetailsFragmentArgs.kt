/*
 * Rebuilds the typed argument for the business contact details screen from a Bundle. It requires
 * one non-null OrganizationsDataModel under the key organizationDataModel, the same key
 * BusinessListFragmentDirections writes. fromBundle throws instead of returning a partial object
 * when the key is absent, null or of an unsupported kind.
 */
package app.settings.injectors

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel

data class BusinessContactDetailsFragmentArgs(
    val organizationDataModel: OrganizationsDataModel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BusinessContactDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any read, so the stored
            // model can be unmarshalled into the app's own type.
            bundle.classLoader = BusinessContactDetailsFragmentArgs::class.java.classLoader
            val __organizationDataModel : OrganizationsDataModel?
            if (bundle.containsKey("organizationDataModel")) {
                // The type check uses the declared class, not the stored value, so it gives the
                // same result on every call.
                if (Parcelable::class.java.isAssignableFrom(OrganizationsDataModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(OrganizationsDataModel::class.java)) {
                    // A stored null passes this nullable cast and is rejected just below, because
                    // the argument is non-null.
                    __organizationDataModel = bundle.get("organizationDataModel") as OrganizationsDataModel?
                    if (__organizationDataModel == null) {
                        throw IllegalArgumentException("Argument \"" +
                                "organizationDataModel" +
                                "\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(OrganizationsDataModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is an error because the argument has no default value.
                throw IllegalArgumentException("Required argument \"organizationDataModel\" is" +
                        " missing and does not have an android:defaultValue")
            }
            return BusinessContactDetailsFragmentArgs(__organizationDataModel)
        }
    }
}
