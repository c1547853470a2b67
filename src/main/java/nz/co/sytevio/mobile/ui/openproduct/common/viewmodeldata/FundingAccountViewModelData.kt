/*
 * Pairs an identifier and a label resource id with an optional Account, and parcels all three in
 * the same order they are read back.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

data class FundingAccountViewModelData (
    val identifier: String,
    val labelResID: Int,
    var fundingAccount: Account? = null
): InstructionRow, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readParcelable(FundingAccountViewModelData::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeInt(labelResID)
        // Account must itself be Parcelable, and its own writer decides what goes into the parcel.
        parcel.writeParcelable(fundingAccount, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundingAccountViewModelData> {
        override fun createFromParcel(parcel: Parcel): FundingAccountViewModelData {
            return FundingAccountViewModelData(parcel)
        }

        override fun newArray(size: Int): Array<FundingAccountViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
