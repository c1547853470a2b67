/*
 * Carries the data for an everyday card replacement as a Parcelable: product and card identifiers,
 * an optional chosen name and two optional linked account models. writeToParcel and the Parcel
 * constructor handle the five values in one shared order, and CREATOR builds instances through
 * that constructor.
 */
package nz.co.sytevio.mobile.ui.cards.bundles

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.OrderCardLinkedAccountViewModelData

data class ReplaceEverydayCardBundle(
    val productIdentifier: String,
    val cardIdentifier: String,
    val selectedName: String?,
    val chqLinkedAccountModel: OrderCardLinkedAccountViewModelData?,
    val savLinkedAccountModel: OrderCardLinkedAccountViewModelData?
) : Parcelable {
    /**
     * The identifiers are read with readNonNullString, while selectedName uses plain readString
     * and may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readNonNullString(),
        parcel.readNonNullString(),
        parcel.readString(),
        parcel.readParcelable(OrderCardLinkedAccountViewModelData::class.java.classLoader),
        parcel.readParcelable(OrderCardLinkedAccountViewModelData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productIdentifier)
        parcel.writeString(cardIdentifier)
        parcel.writeString(selectedName)
        // writeParcelable accepts null and readParcelable then returns null, so either linked
        // account model may be absent without breaking the read order.
        parcel.writeParcelable(chqLinkedAccountModel, flags)
        parcel.writeParcelable(savLinkedAccountModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplaceEverydayCardBundle> {
        override fun createFromParcel(parcel: Parcel): ReplaceEverydayCardBundle {
            return ReplaceEverydayCardBundle(parcel)
        }

        override fun newArray(size: Int): Array<ReplaceEverydayCardBundle?> {
            return arrayOfNulls(size)
        }
    }
}
