/*
 * Keeps the edit-contact screen's state: a pending navigation string, optional validation rules,
 * the contact details being edited alongside an original copy, an optional update response and an
 * optional retained postal address. writeToParcel and the Parcel constructor form a pair whose
 * field order must stay identical, because Parcel data carries no field names.
 */
package nz.co.sytevio.mobile.ui.settings.contactdetails.state

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullParcelable as readParcelableNonNull
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.UpdateContactDetailsResponse
import nz.co.sytevio.mobile.ui.base.BaseState

data class EditContactState(
    val pendingNavigation: String?,
    val contactDetailsValidationRules: ContactDetailsValidationRulesResponse.ValidationRules?,
    val contactDetailsToEdit: ContactDetails,
    val originalContactDetails: ContactDetails,
    val contactDetailUpdate: UpdateContactDetailsResponse.ContactDetailUpdate?,
    val retainedPostalAddress: ContactDetails.AddressDataModel?
) : BaseState, Parcelable {
    /**
     * Nullable fields use readParcelable, which yields null when null was written. Both
     * ContactDetails fields use the non-null helper with the ContactDetails class loader, reading
     * the edited copy first and the original second.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readParcelable<ContactDetailsValidationRulesResponse.ValidationRules>(ContactDetailsValidationRulesResponse.ValidationRules::class.java.classLoader),
        source.readParcelableNonNull<ContactDetails>(ContactDetails::class.java.classLoader),
        source.readParcelableNonNull<ContactDetails>(ContactDetails::class.java.classLoader),
        source.readParcelable<UpdateContactDetailsResponse.ContactDetailUpdate>(UpdateContactDetailsResponse.ContactDetailUpdate::class.java.classLoader),
        source.readParcelable<ContactDetails.AddressDataModel>(ContactDetails.AddressDataModel::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(pendingNavigation)
            // Passing null to writeParcelable is allowed, and the constructor reads it back as
            // null.
            writeParcelable(contactDetailsValidationRules, 0)
            // The order of these two ContactDetails writes decides which value becomes
            // contactDetailsToEdit on restore. Swapping them would swap the edited and original
            // copies.
            writeParcelable(contactDetailsToEdit, 0)
            writeParcelable(originalContactDetails, 0)
            writeParcelable(contactDetailUpdate, 0)
            writeParcelable(retainedPostalAddress, 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditContactState> = object : Parcelable.Creator<EditContactState> {
            override fun createFromParcel(source: Parcel): EditContactState {
                return EditContactState(source)
            }

            override fun newArray(size: Int): Array<EditContactState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
