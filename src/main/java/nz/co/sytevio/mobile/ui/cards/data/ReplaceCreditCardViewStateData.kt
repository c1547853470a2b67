/*
 * Defines the parcelable view-state variants for replacing a credit card. Each subclass carries
 * the data for one part of the flow: products, reasons, terms, order details, response,
 * confirmation or navigation. Because the class is sealed, every variant is declared here, so a
 * `when` over it can be exhaustive. All variants but one get generated parcel code from
 * @Parcelize. The order-card variant writes and reads its fields by hand, so its two sequences
 * must stay in step.
 */
package nz.co.sytevio.mobile.ui.cards.data

import android.os.Parcel
import android.os.Parcelable
import java.net.URL
import kotlinx.parcelize.Parcelize
import nz.co.sytevio.mobile.infrastructure.data.model.openproduct.ReplaceReasonsType
import nz.co.sytevio.mobile.infrastructure.features.cards.data.ReplaceReason
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

sealed class ReplaceCreditCardViewStateData : Parcelable {

    @Parcelize
    data class ProductCarouselViewStateData(
        val productsList: List<ProductViewModel>? = null
    ) : ReplaceCreditCardViewStateData()

    @Parcelize
    data class ReplaceReasonViewStateData(
        val replaceReasons: List<ReplaceReason>? = null,
        val selectedReplaceReason: ReplaceReason? = null
    ) : ReplaceCreditCardViewStateData()

    /**
     * termsChecked and viewShowTermsAndConditions default to false rather than null, so a fresh
     * state reads as unchecked and hidden.
     */
    @Parcelize
    data class TermsAndFinalActionViewStateData(
        val termsChecked: Boolean? = false,
        val viewShowTermsAndConditions: Boolean? = false,
        val termsAndConditionsUrl: URL? = null
    ) : ReplaceCreditCardViewStateData()

    @Parcelize
    data class ReplaceCardResponseViewStateData(
        val success: Boolean? = null,
        val message: String? = null
    ) : ReplaceCreditCardViewStateData()

    data class OrderCardViewStateData(
        val cardDesignData: SelreMexViewModelData? = null,
        val displayableAddress: List<String>? = null,
        val creditLimitDisplay: String? = null
    ) : Parcelable, ReplaceCreditCardViewStateData() {

        /**
         * Fields are written as parcelable, string list, then string; createFromParcel must read
         * them back in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeParcelable(cardDesignData, flags)
            writeStringList(displayableAddress)
            writeString(creditLimitDisplay)
        }

        override fun describeContents() = 0

        /**
         * The companion is named CREATOR so Android finds the creator it needs to rebuild this
         * class from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<OrderCardViewStateData> {
            /**
             * The class loader of this class is passed so the nested design data can be
             * unmarshalled.
             */
            override fun createFromParcel(parcel: Parcel) =
                    OrderCardViewStateData(
                            parcel.readParcelable(OrderCardViewStateData::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readString())

            override fun newArray(size: Int): Array<OrderCardViewStateData?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Parcelize
    data class ReplaceCardConfirmationViewStateData(
        val replaceReasonsType: ReplaceReasonsType
    ) : ReplaceCreditCardViewStateData()

    @Parcelize
    data class NavigationViewStateData(
        val hasChangesToDiscard: Boolean? = null
    ) : ReplaceCreditCardViewStateData()
}
