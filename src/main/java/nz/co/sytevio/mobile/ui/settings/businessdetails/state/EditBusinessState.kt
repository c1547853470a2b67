/*
 * Holds the state for editing one business: the contact-edit state it was opened from, kept as
 * parentState, plus the organization being edited. Both parts are non-null and are written as
 * nested parcelables. The Parcel constructor reads them back in the same order, each with its own
 * type's class loader, so the write and read sequences must always change together.
 */
package nz.co.sytevio.mobile.ui.settings.businessdetails.state

import android.os.Parcel
import android.os.Parcelable

import app.support.readNonNullParcelable as readRequiredParcelable

import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.EditContactState

class EditBusinessState(
    val parentState: EditContactState,
    val organizationsDataModel: OrganizationsDataModel) : BaseState, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // parentState is written before the organization, and the constructor below depends on
        // that order.
        dest.writeParcelable(parentState, 0)
        dest.writeParcelable(organizationsDataModel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditBusinessState) return false

        if (parentState != other.parentState) return false
        if (organizationsDataModel != other.organizationsDataModel) return false

        return true
    }

    override fun hashCode(): Int {
        // Both properties are non-null, so no null fallback is needed before combining them with
        // the 31 multiplier.
        var result = parentState.hashCode()
        result = 31 * result + organizationsDataModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "EditBusinessState(parentState=$parentState, organizationsDataModel=$organizationsDataModel)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EditBusinessState> = object : Parcelable.Creator<EditBusinessState> {
            override fun createFromParcel(source: Parcel): EditBusinessState {
                return EditBusinessState(source)
            }

            // The framework calls this for typed arrays and fills the slots itself, so every entry
            // starts as null.
            override fun newArray(size: Int): Array<EditBusinessState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads parentState first and then organizationsDataModel, mirroring writeToParcel. Swapping
     * either side would hand each reader the other type's bytes.
     */
    constructor(source: Parcel) : this(
        source.readRequiredParcelable(EditContactState::class.java.classLoader),
        source.readRequiredParcelable(OrganizationsDataModel::class.java.classLoader))
}
