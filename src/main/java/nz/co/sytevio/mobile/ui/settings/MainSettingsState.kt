/*
 * Carries the settings screen's list of organization models as UI state and lets it travel through
 * a Parcel: writeToParcel writes the list, and the Parcel constructor, reached through CREATOR,
 * reads it back in the same order.
 */
package nz.co.sytevio.mobile.ui.settings

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.base.BaseState

data class MainSettingsState(
    val organizationsDataModelList: ArrayList<OrganizationsDataModel>?
) : BaseState, Parcelable {
    constructor(source: Parcel) : this(
        ArrayList<OrganizationsDataModel>().apply {
            // Reads into a fresh ArrayList, so a list written as null comes back empty rather than
            // null.
            source.readList(this, OrganizationsDataModel::class.java.classLoader)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(organizationsDataModelList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainSettingsState> {
        override fun createFromParcel(source: Parcel): MainSettingsState {
            return MainSettingsState(source)
        }

        override fun newArray(size: Int): Array<MainSettingsState?> {
            return arrayOfNulls(size)
        }
    }
}
