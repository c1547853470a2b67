/*
 * Describes a list row that offers to add an IRD number and carries only the string resource id of
 * its title. That id is written to a Parcel as a single Int and read back the same way.
 */
package nz.co.sytevio.mobile.ui.settings.tax.viewdata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.R

/**
 * When no title is given, it defaults to the kb_add_ird_number string resource.
 */
class AddIRDNumberViewData(val title: Int = R.string.kb_add_ird_number):
        InstructionRow,
        Parcelable {

    constructor(source: Parcel) : this(
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddIRDNumberViewData> =
            object : Parcelable.Creator<AddIRDNumberViewData> {
                override fun createFromParcel(source: Parcel): AddIRDNumberViewData =
                    AddIRDNumberViewData(source)

                override fun newArray(size: Int): Array<AddIRDNumberViewData?> = arrayOfNulls(size)
            }
    }
}
