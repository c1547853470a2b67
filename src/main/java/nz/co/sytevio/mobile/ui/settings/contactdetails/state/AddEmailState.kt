/*
 * Holds the add-email screen's state as a parcelable value: a validation rule, the existing email
 * list, an optional saved error message and a business flag. The secondary constructor reads a
 * Parcel in exactly the order writeToParcel writes it. CREATOR sends framework restoration to that
 * constructor.
 */
package nz.co.sytevio.mobile.ui.settings.contactdetails.state

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullParcelable as readParcelableNonNull
import app.support.readTypedArrayList
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.ui.base.BaseState

data class AddEmailState(
    val emailValidationRule: ContactDetailsValidationRulesResponse.ValidationRules.Rule,
    val existingEmailAddressDMList: ArrayList<ContactDetails.EmailAddressesDataModel>,
    val savedErrorMessage: String?,
    val isBusiness: Boolean
) : BaseState, Parcelable {

    /**
     * Reads the fields in the same order writeToParcel wrote them. The flag is true only when the
     * stored int is exactly 1, so 0 or any other value gives false.
     */
    constructor(source: Parcel) : this(
        source.readParcelableNonNull<ContactDetailsValidationRulesResponse.ValidationRules.Rule>(ContactDetailsValidationRulesResponse.ValidationRules.Rule::class.java.classLoader),
        source.readTypedArrayList(ContactDetails.EmailAddressesDataModel.CREATOR),
        source.readString(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(emailValidationRule, 0)
            writeTypedList(existingEmailAddressDMList)
            writeString(savedErrorMessage)
            // Encodes the Boolean as 1 or 0 to match the 1 == readInt() check in the Parcel
            // constructor.
            writeInt((if (isBusiness) 1 else 0))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddEmailState> = object : Parcelable.Creator<AddEmailState> {
            override fun createFromParcel(source: Parcel): AddEmailState {
                return AddEmailState(source)
            }

            override fun newArray(size: Int): Array<AddEmailState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
