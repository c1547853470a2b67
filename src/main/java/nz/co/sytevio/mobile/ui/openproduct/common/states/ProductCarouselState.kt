/*
 * Stores the products shown in a carousel and the selected one, if any, and round-trips both
 * through a Parcel. The typed list is written first and the nullable selection second, and the
 * parcel constructor reads them back in that order.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readTypedArrayList
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.base.BaseState

data class ProductCarouselState(
    val products: List<ProductViewModel>,
    val selectedProduct: ProductViewModel?
) : BaseState {
    /**
     * The selection is parcelled on its own, so after restore it is a separate instance, not a
     * reference into products.
     */
    constructor(parcel: Parcel) : this(
            parcel.readTypedArrayList(ProductViewModel.CREATOR),
            parcel.readParcelable(ProductViewModel::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(products)
        parcel.writeParcelable(selectedProduct, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProductCarouselState> {
        override fun createFromParcel(parcel: Parcel): ProductCarouselState {
            return ProductCarouselState(parcel)
        }

        override fun newArray(size: Int): Array<ProductCarouselState?> {
            return arrayOfNulls(size)
        }
    }
}
