package nz.co.sytevio.mobile.ui.openproduct.calravo.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

data class SelreMexState(
    val selreMexList: List<SelreMexViewModelData>? = null,
    val previousSelectedDesign: SelreMexViewModelData? = null
) : BaseState, Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. A null selreMexList comes back as an
     * empty list, since readList fills this fresh list and adds nothing for a null marker.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<SelreMexViewModelData>().apply {
            parcel.readList(this, SelreMexViewModelData::class.java.classLoader)
        },
        parcel.readParcelable(SelreMexViewModelData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(selreMexList)
        parcel.writeParcelable(previousSelectedDesign, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelreMexState> {
        override fun createFromParcel(parcel: Parcel): SelreMexState {
            return SelreMexState(parcel)
        }

        override fun newArray(size: Int): Array<SelreMexState?> {
            return arrayOfNulls(size)
        }
    }
}
