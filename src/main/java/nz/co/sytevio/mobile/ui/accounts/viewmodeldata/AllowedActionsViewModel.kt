/*
 * Holds three flags for an account row and parcels them with the app.support writeBoolean and
 * readBoolean helpers. isAvailable is a var, so it can change after construction. Because
 * data-class equals and hashCode include it, changing it also changes equality. The private Parcel
 * constructor is reachable only through CREATOR.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import app.support.readBoolean
import app.support.writeBoolean
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable

data class AllowedActionsViewModel(val customisedNameAllowed: Boolean,
        var isAvailable: Boolean,
        val jointApplication: Boolean
) : InstructionRow, KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeBoolean(dest, customisedNameAllowed)
        writeBoolean(dest, isAvailable)
        writeBoolean(dest, jointApplication)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllowedActionsViewModel> = object : Parcelable.Creator<AllowedActionsViewModel> {
            override fun createFromParcel(source: Parcel): AllowedActionsViewModel = AllowedActionsViewModel(source)
            override fun newArray(size: Int): Array<AllowedActionsViewModel?> = arrayOfNulls(size)
        }
    }

    /**
     * All three values are Booleans read by position, so swapping the order here or in
     * writeToParcel silently swaps flags instead of failing.
     */
    private constructor(parcel: Parcel) : this(
            readBoolean(parcel),
            readBoolean(parcel),
            readBoolean(parcel))
}
