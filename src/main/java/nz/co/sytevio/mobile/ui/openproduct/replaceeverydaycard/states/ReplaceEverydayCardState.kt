/*
 * Holds the screen state for replacing an everyday card and lets Android write it to a Parcel and
 * rebuild it. The secondary constructor reads the fields in exactly the order that writeToParcel
 * writes them. CREATOR sends every parcel read through that constructor, so adding or reordering a
 * field means changing both methods in step.
 */
package nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.states

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.common.states.ProductCarouselState
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.OrderCardState
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.ProductTermsAndFinalActionState
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel

data class ReplaceEverydayCardState(
    val productIdentifier: String,
    val previousCardIdentifier: String,
    val productsList: List<ProductViewModel>? = null,
    val nameOptions: MutableList<String>? = null,
    val addressViewModel: AddressViewModel? = null,
    val replaceCardInfoText: String? = null,
    val replaceCardInProgress: Boolean = false,

    val orderCardState: OrderCardState = OrderCardState(),
    val productCarouselState: ProductCarouselState? = null,
    val productTermsAndFinalActionState: ProductTermsAndFinalActionState? = null
) : BaseState {


    /**
     * The two identifiers and orderCardState are read with !!, so a parcel holding null for any of
     * them throws on restore. The list, address, text, carousel and terms values may come back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(ProductViewModel.CREATOR),
        parcel.createStringArrayList(),
        parcel.readParcelable(AddressViewModel::class.java.classLoader),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(OrderCardState::class.java.classLoader)!!,
        parcel.readParcelable(ProductCarouselState::class.java.classLoader),
        parcel.readParcelable(ProductTermsAndFinalActionState::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productIdentifier)
        parcel.writeString(previousCardIdentifier)
        // A null productsList is written as a null marker, which createTypedArrayList turns back
        // into null instead of an empty list.
        parcel.writeTypedList(productsList)
        parcel.writeStringList(nameOptions)
        parcel.writeParcelable(addressViewModel, flags)
        parcel.writeString(replaceCardInfoText)
        // Writes 1 for true and 0 for false, which matches the comparison against 0 in the parcel
        // constructor.
        parcel.writeByte(if (replaceCardInProgress) 1 else 0)
        parcel.writeParcelable(orderCardState, flags)
        parcel.writeParcelable(productCarouselState, flags)
        parcel.writeParcelable(productTermsAndFinalActionState, flags)
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {


        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplaceEverydayCardState> {

            override fun createFromParcel(parcel: Parcel): ReplaceEverydayCardState {
                return ReplaceEverydayCardState(parcel)
            }

            override fun newArray(size: Int): Array<ReplaceEverydayCardState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
