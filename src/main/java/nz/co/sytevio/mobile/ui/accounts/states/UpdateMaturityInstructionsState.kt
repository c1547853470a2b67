/*
 * Holds the state of updating one account's maturity instructions: the account identifier, the
 * edited and original maturity view models, and a nested MaturityInstructionsState. The nested
 * state defaults to an empty MaturityInstructionsState and has a non-null type. Fields go to the
 * Parcel in one order (identifier, edited, original, nested), and the Parcel constructor reads
 * them back in that same order, so both must change together.
 */
package nz.co.sytevio.mobile.ui.accounts.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullParcelable
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

data class UpdateMaturityInstructionsState(
    val accountIdentifier: String? = null,
    var viewModel: MaturityViewModel? = null,
    var originalViewModel: MaturityViewModel? = null,
    var maturityInstructionsState: MaturityInstructionsState = MaturityInstructionsState()
) : Parcelable, BaseState {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountIdentifier)
        parcel.writeParcelable(viewModel, flags)
        parcel.writeParcelable(originalViewModel, flags)
        parcel.writeParcelable(maturityInstructionsState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality compares all four fields, including the nested state through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateMaturityInstructionsState) return false

        if (accountIdentifier != other.accountIdentifier) return false
        if (viewModel != other.viewModel) return false
        if (originalViewModel != other.originalViewModel) return false
        if (maturityInstructionsState != other.maturityInstructionsState) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields with the 31 multiplier, with null fields counting as 0. The nested state
        // is non-null, so its hashCode is always added.
        var result = accountIdentifier?.hashCode() ?: 0
        result = 31 * result + (viewModel?.hashCode() ?: 0)
        result = 31 * result + (originalViewModel?.hashCode() ?: 0)
        result = 31 * result + maturityInstructionsState.hashCode()
        return result
    }

    @Suppress("UNUSED")
    companion object CREATOR : Parcelable.Creator<UpdateMaturityInstructionsState> {
        override fun createFromParcel(parcel: Parcel): UpdateMaturityInstructionsState {
            return UpdateMaturityInstructionsState(parcel)
        }

        override fun newArray(size: Int): Array<UpdateMaturityInstructionsState?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        accountIdentifier = parcel.readString(),
        viewModel = parcel.readParcelable(MaturityViewModel::class.java.classLoader),
        originalViewModel = parcel.readParcelable(MaturityViewModel::class.java.classLoader),
        maturityInstructionsState = parcel.readNonNullParcelable(
            MaturityInstructionsState::class.java.classLoader)
    )
}
