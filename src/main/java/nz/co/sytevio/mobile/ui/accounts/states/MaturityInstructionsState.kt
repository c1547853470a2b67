/*
 * Keeps the maturity instructions screen state: the edited and original instruction view models,
 * the flattened rows shown in the list, and whether the Done menu is visible. The Parcel
 * constructor reads fields in the same order that writeToParcel writes them: viewModel,
 * originalViewModel, the row list, then the flag. Equality and hash codes are written out by hand
 * over all four fields.
 */
package nz.co.sytevio.mobile.ui.accounts.states

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

data class MaturityInstructionsState(
    val viewModel: InstructionsViewModel? = null,
    val originalViewModel: InstructionsViewModel? = null,
    val displayableFlatViewModelsData: ArrayList<InstructionRow>? = null,
    var isDoneMenuVisible: Boolean = false
) : Parcelable, BaseState {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(
            InstructionsViewModel::class.java.classLoader),
        parcel.readParcelable(
            InstructionsViewModel::class.java.classLoader),
        ArrayList<InstructionRow>().also {
            // readList fills the freshly created ArrayList in place, so the restored property
            // refers to that new list instance.
            parcel.readList(
                it,
                InstructionRow::class.java.classLoader
            )
        },
        1 == parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaturityInstructionsState) return false
        if (viewModel != other.viewModel) return false
        if (originalViewModel != other.originalViewModel) return false
        if (displayableFlatViewModelsData != other.displayableFlatViewModelsData) return false
        if (isDoneMenuVisible != other.isDoneMenuVisible) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual 31 multiplier and nulls count as 0. For example,
        // all-null fields with the menu hidden give 0, and with the menu visible give 1.
        var result = viewModel?.hashCode() ?: 0
        result = 31 * result + (originalViewModel?.hashCode() ?: 0)
        result = 31 * result + (displayableFlatViewModelsData?.hashCode() ?: 0)
        result = 31 * result + (if (isDoneMenuVisible) 1 else 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(viewModel, flags)
        dest.writeParcelable(originalViewModel, flags)
        dest.writeList(displayableFlatViewModelsData)
        dest.writeByte((if (isDoneMenuVisible) 1 else 0).toByte())
    }

    @Suppress("UNUSED")
    companion object CREATOR : Parcelable.Creator<MaturityInstructionsState> {
        override fun createFromParcel(parcel: Parcel): MaturityInstructionsState {
            return MaturityInstructionsState(parcel)
        }

        override fun newArray(size: Int): Array<MaturityInstructionsState?> {
            return arrayOfNulls(size)
        }
    }
}
