/*
 * Implements the shared open-new-account contract state: the product list, the chosen product and
 * the account name, restorable from a Parcel. The list is written with writeTypedList and read
 * with ProductViewModel.CREATOR. Both sides must therefore use the same element type and keep the
 * order list, then product, then name.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import app.support.readTypedArrayList
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.contracts.OpenNewAccountCommonsContract

data class OpenNewAccountCommonState(
        override val products: List<ProductViewModel>,
        override val selectedProduct: ProductViewModel?,
        override val accountName: String
) : OpenNewAccountCommonsContract.State, Parcelable {
    /**
     * selectedProduct may come back null. accountName goes through readNonNullString, matching its
     * non-null String type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readTypedArrayList(ProductViewModel.CREATOR),
            parcel.readParcelable<ProductViewModel>(ProductViewModel::class.java.classLoader),
            parcel.readNonNullString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(products)
        parcel.writeParcelable(selectedProduct, flags)
        parcel.writeString(accountName)
    }

    /**
     * No file descriptors are held, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenNewAccountCommonState> {
        override fun createFromParcel(parcel: Parcel): OpenNewAccountCommonState {
            return OpenNewAccountCommonState(parcel)
        }

        override fun newArray(size: Int): Array<OpenNewAccountCommonState?> {
            return arrayOfNulls(size)
        }
    }
}
