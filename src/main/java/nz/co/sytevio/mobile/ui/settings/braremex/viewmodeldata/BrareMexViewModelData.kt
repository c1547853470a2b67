/*
 * Carries an alert's identifier, name and AlertStatus as a row item that can be parcelled.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.models.AlertStatus
import app.support.readNonNullString as readStringValue

data class BrareMexViewModelData(
    val identifier: String,
    val name: String,
    val value: AlertStatus
) : InstructionRow, Parcelable {
    /**
     * The status travels as its enum ordinal, so both sides need the same AlertStatus order. An
     * ordinal outside values() throws ArrayIndexOutOfBoundsException here. For example, writing
     * the third constant stores 2, which reads back as values()[2].
     */
    constructor(parcel: Parcel) : this(
        parcel.readStringValue(),
        parcel.readStringValue(),
        AlertStatus.values()[parcel.readInt()]
    )

    companion object CREATOR : Parcelable.Creator<BrareMexViewModelData> {
        override fun createFromParcel(parcel: Parcel): BrareMexViewModelData {
            return BrareMexViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<BrareMexViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(name)
        parcel.writeInt(value.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }
}
