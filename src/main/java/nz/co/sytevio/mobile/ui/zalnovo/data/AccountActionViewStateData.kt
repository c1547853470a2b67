/*
 * Wraps one account identifier so it can travel in a parcel: it is written as a single string and
 * read back by the nested creator, which CREATOR exposes.
 */
package nz.co.sytevio.mobile.ui.zalnovo.data

import android.os.Parcel
import android.os.Parcelable

data class AccountActionViewStateData(val accountIdentifier: String) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accountIdentifier)
    }

    override fun describeContents(): Int {
        return 0
    }

    class AccountActionViewStateDataCreator : Parcelable.Creator<AccountActionViewStateData> {
        /**
         * The !! throws NullPointerException if the parcel holds a null string at this position;
         * writeToParcel always writes a non-null value here.
         */
        override fun createFromParcel(parcel: Parcel): AccountActionViewStateData {
            return AccountActionViewStateData(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AccountActionViewStateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountActionViewStateData> =
            AccountActionViewStateDataCreator()
    }
}
