/*
 * Holds the business-details screen state and flattens it into a Parcel so Android can save and
 * restore it. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * contact details, the two flags, purpose, mobile number, then the organizations model. CREATOR,
 * exposed as a static field through @JvmField, is how the Parcelable framework rebuilds the
 * object.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails.state

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.base.BaseState

data class BusinessDetailsState(
    val contactDetails: ContactDetails?,
    val galteTorAnswered: Boolean,
    val hasPendingAction: Boolean,
    val purpose: String?,
    val mobileNumberToVerify: String?,
    val organizationsDataModel: OrganizationsDataModel?
) : BaseState, Parcelable {
    /**
     * Reads fields in write order; only a stored 1 becomes true, so 0 gives false.
     */
    constructor(source: Parcel) : this(
        source.readParcelable(ContactDetails::class.java.classLoader),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        source.readParcelable(OrganizationsDataModel::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(contactDetails, 0)
        // Booleans are written as ints, 1 for true and 0 for false.
        dest.writeInt(if (galteTorAnswered) 1 else 0)
        dest.writeInt(if (hasPendingAction) 1 else 0)
        dest.writeString(purpose)
        dest.writeString(mobileNumberToVerify)
        // Only this nested parcelable gets the caller's flags; contactDetails is written with 0.
        dest.writeParcelable(organizationsDataModel, flags)
    }

    /**
     * A value of 0 reports no special contents, such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessDetailsState> = object : Parcelable.Creator<BusinessDetailsState> {
            override fun createFromParcel(source: Parcel): BusinessDetailsState = BusinessDetailsState(source)
            override fun newArray(size: Int): Array<BusinessDetailsState?> = arrayOfNulls(size)
        }
    }
}
