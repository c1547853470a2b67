/*
 * Gson maps the "BelriViaResult" JSON object into a model holding two declaration flags,
 * DeclarationCompleted and DeclarationUpdated. The model is Parcelable: writeToParcel writes the
 * two flags with writeBooleanValue, the private constructor reads them back with readBooleanValue
 * in the same order, and CREATOR is the entry point Android uses to run that constructor.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.compliance

import android.os.Parcel
import android.os.Parcelable
import api.model.ApiName
import app.support.readBooleanValue
import app.support.writeBooleanValue
import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable

@ApiName(name = "UpdateCustomerComplianceStatus")
data class UpdateCustomerComplianceStatusResponse(
        @SerializedName("BelriViaResult")
        var belriViaResult: BelriViaResultDataModel
) : ResponseBase() {
    /**
     * Both flags are booleans written with writeBooleanValue, so nothing checks their order when they are
     * read back.
     */
    data class BelriViaResultDataModel
    constructor(
            @SerializedName("DeclarationCompleted")
            val declarationCompleted: Boolean,

            @SerializedName("DeclarationUpdated")
            val declarationUpdated: Boolean
    ) : KParcelable {

        // declarationCompleted is read first and declarationUpdated second. If this order and the
        // order in writeToParcel differ, the two flags come back swapped and nothing fails.
        private constructor(source: Parcel) : this(
                source.readBooleanValue(),
                source.readBooleanValue()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeBooleanValue(declarationCompleted)
            writeBooleanValue(declarationUpdated)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BelriViaResultDataModel> =
                    object : Parcelable.Creator<BelriViaResultDataModel> {
                        override fun createFromParcel(source: Parcel): BelriViaResultDataModel =
                                BelriViaResultDataModel(source)

                        // Returns a size-length array of nulls for the framework to fill.
                        override fun newArray(size: Int): Array<BelriViaResultDataModel?> = arrayOfNulls(size)
                    }
        }
    }
}
