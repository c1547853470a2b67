/*
 * Carries one linked-account row through an Android Parcel, holding its title resource, account
 * name, optional default-name resource, identifier, account type, update flag, message and
 * availability. writeToParcel and the nested creator must read and write fields in the same order,
 * so any field change needs both updated together.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.base2.InstructionRow as BaseViewModelData
import nz.co.sytevio.mobile.ui.cards.states.LinkedAccountType

/**
 * Resource ids are plain Ints, and a null defaultAccountNameResID signals that no fallback name
 * resource is supplied.
 */
data class LinkedAccountsViewModelData(
    @StringRes val title: Int,
    val accountName: String?,
    @StringRes val defaultAccountNameResID: Int?,
    val identifier: String?,
    val accountType: LinkedAccountType,
    val canUpdate: Boolean,
    val message: String?,
    val isAvailable: Boolean
) : BaseViewModelData, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(title)
        out.writeString(accountName)
        // A 0/1 flag marks whether the optional resource id follows
        if (defaultAccountNameResID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(defaultAccountNameResID)
        }
        out.writeString(identifier)
        // Writing the enum by name lets the creator rebuild it with valueOf, which throws if the
        // name is unknown.
        out.writeString(accountType.name)
        // Booleans travel as 1 or 0 and are read back as "not 0".
        out.writeInt(if (canUpdate) 1 else 0)
        out.writeString(message)
        out.writeInt(if (isAvailable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class LinkedAccountsCreator : Parcelable.Creator<LinkedAccountsViewModelData> {
        override fun createFromParcel(parcel: Parcel): LinkedAccountsViewModelData {
            // Arguments are read in exactly the write order; the third reads a flag and then the
            // id only when the flag is 1.
            return LinkedAccountsViewModelData(
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    LinkedAccountType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LinkedAccountsViewModelData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by reflection when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedAccountsViewModelData> = LinkedAccountsCreator()
    }
}
