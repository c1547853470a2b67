/*
 * Rebuilds the argument for the business list screen from a Bundle: a non-null array of
 * OrganizationsDataModel stored as a Parcelable array under dataModelList. A missing key and a
 * stored null both throw IllegalArgumentException.
 */
package app.settings.injectors

import android.os.Bundle
import androidx.navigation.NavArgs
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel

data class BusinessListFragmentArgs(
    val dataModelList: Array<OrganizationsDataModel>
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BusinessListFragmentArgs {
            bundle.classLoader = BusinessListFragmentArgs::class.java.classLoader
            val __dataModelList : Array<OrganizationsDataModel>?
            if (bundle.containsKey("dataModelList")) {
                // getParcelableArray yields untyped Parcelables, so each element is cast into a
                // new typed array of the same size. An element of another type throws
                // ClassCastException, and an empty stored array gives an empty argument.
                val __dataModelList__array = bundle.getParcelableArray("dataModelList")
                if (__dataModelList__array != null) {
                    __dataModelList = Array(__dataModelList__array.size) {
                        __dataModelList__array[it] as OrganizationsDataModel }
                } else {
                    throw IllegalArgumentException("Argument \"dataModelList\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dataModelList\" is missing and does not have an android:defaultValue")
            }
            return BusinessListFragmentArgs(__dataModelList)
        }
    }
}
