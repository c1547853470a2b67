/*
 * Bundles a product identifier, an amount, a rates key, optional preselected instructions and a
 * replaceable maturity-details state into a BaseState that can be written to a Parcel and rebuilt
 * from one. writeToParcel writes the five fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. equals, hashCode and toString each
 * cover all five fields, so two instances with equal field values compare equal and hash alike.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.states

import android.os.Parcel
import android.os.Parcelable

import nz.co.sytevio.mobile.ui.accounts.states.MaturityInstructionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

class AddMaturityInstructionsState (

    val productIdentifier: String,

    val amount: Double,

    val ratesKey: String,

    val preSelectedMaturityInstructions: InstructionsViewModel? = null,

    var maturityDetailsState: MaturityInstructionsState = MaturityInstructionsState()

    ) : BaseState {

    /**
     * Android finds this Parcelable.Creator by the name CREATOR to rebuild instances; newArray
     * returns an array of the given size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<AddMaturityInstructionsState> {
        override fun createFromParcel(parcel: Parcel) = AddMaturityInstructionsState(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AddMaturityInstructionsState>(size)
    }

    /**
     * Reads must follow the exact order of writeToParcel; requireNotNull throws
     * IllegalArgumentException if either string or the maturity details come back null, while the
     * preselected instructions may be null.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        parcel.readDouble(),
        requireNotNull(parcel.readString()),
        parcel.readParcelable(InstructionsViewModel::class.java.classLoader),
        requireNotNull(parcel.readParcelable(MaturityInstructionsState::class.java.classLoader))
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productIdentifier)
        parcel.writeDouble(amount)
        parcel.writeString(ratesKey)
        // A null here is written as null and read back as null by the Parcel constructor.
        parcel.writeParcelable(preSelectedMaturityInstructions, flags)
        parcel.writeParcelable(maturityDetailsState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddMaturityInstructionsState) return false
        if (productIdentifier != other.productIdentifier) return false
        if (amount != other.amount) return false
        if (ratesKey != other.ratesKey) return false
        if (preSelectedMaturityInstructions != other.preSelectedMaturityInstructions) return false
        // maturityDetailsState is a var, so replacing it changes both equality and hashCode for an
        // instance already stored in a hash-based collection.
        if (maturityDetailsState != other.maturityDetailsState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productIdentifier.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + ratesKey.hashCode()
        // A null field contributes 0, so with it null this step is just result = 31 * result.
        result = 31 * result + (preSelectedMaturityInstructions?.hashCode() ?: 0)
        result = 31 * result + maturityDetailsState.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddMaturityInstructionsState(productIdentifier=$productIdentifier, amount=$amount, ratesKey=$ratesKey, preSelectedMaturityInstructions=$preSelectedMaturityInstructions, maturityDetailsState=$maturityDetailsState)"
    }
}
