/*
 * Holds a screen's state as one immutable value: a product list, name choices, an address, a
 * card-order flag, the card-order details, and carousel and terms sub-states. It is written to and
 * rebuilt from an Android Parcel. The Parcel constructor reads each field in exactly the order
 * writeToParcel writes it, so the two must change together.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel

data class CalraVoState(
    val productsList: List<ProductViewModel>? = null,
    val nameOptions: List<String>? = null,
    val addressViewModel: AddressViewModel? = null,
    val orderCardInProgress: Boolean = false,
    val orderCardState: OrderCardState = OrderCardState(),
    val productCarouselState: ProductCarouselState? = null,
    val productTermsAndFinalActionState: ProductTermsAndFinalActionState? = null
) : BaseState {
    /**
     * Both lists come back null when they were written as null. The !! holds because
     * orderCardState has a non-null type and is always written.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ProductViewModel.CREATOR),
        parcel.createStringArrayList(),
        parcel.readParcelable(AddressViewModel::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(OrderCardState::class.java.classLoader)!!,
        parcel.readParcelable(ProductCarouselState::class.java.classLoader),
        parcel.readParcelable(ProductTermsAndFinalActionState::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(productsList)
        parcel.writeStringList(nameOptions)
        parcel.writeParcelable(addressViewModel, flags)
        parcel.writeByte(if (orderCardInProgress) 1 else 0)
        parcel.writeParcelable(orderCardState, flags)
        parcel.writeParcelable(productCarouselState, flags)
        parcel.writeParcelable(productTermsAndFinalActionState, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that Parcelable unmarshalling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<CalraVoState> {
        override fun createFromParcel(parcel: Parcel): CalraVoState {
            return CalraVoState(parcel)
        }

        /**
         * The Creator contract asks for an array of the requested size; it starts out all nulls.
         */
        override fun newArray(size: Int): Array<CalraVoState?> {
            return arrayOfNulls(size)
        }
    }
}
