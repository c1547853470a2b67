/*
 * Holds the personal-details screen state and writes it to a Parcel for saving and restoring. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel wrote them. Unlike
 * the business variant, it stores only an organisation name string rather than an organizations
 * model.
 */
package nz.co.sytevio.mobile.ui.settings.personaldetails.state

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.base.BaseState
import app.support.readNonNullString as readNotNullString

data class PersonalDetailsState(
    val contactDetails: ContactDetails?,
    val galteTorAnswered: Boolean,
    val hasPendingAction: Boolean,
    val purpose: String?,
    val mobileNumberToVerify: String?,
    val organisationName: String
) : BaseState {
    /**
     * Field order must match writeToParcel; each flag is true only when the stored int is 1.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<ContactDetails>(ContactDetails::class.java.classLoader),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        source.readNotNullString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(contactDetails, 0)
        // Each boolean is written as 1 for true and 0 for false.
        dest.writeInt(if (galteTorAnswered) 1 else 0)
        dest.writeInt(if (hasPendingAction) 1 else 0)
        dest.writeString(purpose)
        dest.writeString(mobileNumberToVerify)
        dest.writeString(organisationName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalDetailsState> = object : Parcelable.Creator<PersonalDetailsState> {
            override fun createFromParcel(source: Parcel): PersonalDetailsState = PersonalDetailsState(source)
            override fun newArray(size: Int): Array<PersonalDetailsState?> = arrayOfNulls(size)
        }
    }
}
