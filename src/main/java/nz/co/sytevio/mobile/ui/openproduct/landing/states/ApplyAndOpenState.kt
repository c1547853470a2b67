/*
 * Holds the landing screen's product sections, the selected section and a navigation flag, and
 * writes them to and reads them from a Parcel by hand. writeToParcel and the private constructor
 * must handle the fields in the same order, with a 0/1 flag before each nullable value.
 */
package nz.co.sytevio.mobile.ui.openproduct.landing.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData

data class ApplyAndOpenState(
    var ralroDexViewModelData: List<RalroDexViewModelData>? = null,
    var selectedProductSection: RalroDexViewModelData? = null,
    var userNavigatedToKiwisaver: Boolean = false
) : BaseState, Parcelable {

    // Each nullable value is preceded by a 0/1 presence flag
    private constructor(source: Parcel) : this(
        ralroDexViewModelData = if (source.readInt() == 0) null
        else List(source.readInt()) { RalroDexViewModelData.CREATOR.createFromParcel(source) },
        selectedProductSection = if (source.readInt() != 0) RalroDexViewModelData.CREATOR.createFromParcel(source) else null,
        userNavigatedToKiwisaver = source.readInt() != 0
    )

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Example: two sections, no selection and a true flag write 1, 2, both section bodies, 0, then
     * 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Copied to a local so the null check can smart-cast the mutable property.
        val sections = ralroDexViewModelData
        if (sections == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sections.size)
            sections.forEach { it.writeToParcel(this, flags) }
        }
        val selected = selectedProductSection
        if (selected == null) {
            writeInt(0)
        } else {
            writeInt(1)
            selected.writeToParcel(this, flags)
        }
        // compareTo(false) gives 1 for true and 0 for false, which matches the != 0 check on read.
        writeInt((userNavigatedToKiwisaver.compareTo(false)))
    }

    companion object {
        /**
         * Exposed as a static field because the Android Parcelable machinery looks up CREATOR by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ApplyAndOpenState> = object : Parcelable.Creator<ApplyAndOpenState> {
            override fun createFromParcel(source: Parcel): ApplyAndOpenState = ApplyAndOpenState(source)
            override fun newArray(size: Int): Array<ApplyAndOpenState?> = arrayOfNulls(size)
        }
    }
}
