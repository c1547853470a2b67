/*
 * Carries the outcome of a compliance-status update across Parcel boundaries. The outcome is
 * whether the declaration was completed and whether it was updated. The outer model parcels its
 * single nested result. That result writes two booleans, which its private constructor reads back
 * in the same order.
 */
package nz.co.sytevio.mobile.ui.compliance.viewmodels

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import app.support.readBooleanValue as readBooleanCompat
import app.support.readParcelableCompat
import app.support.writeBooleanValue as writeBooleanCompat

data class UpdateCustomerComplianceStatusViewModel(val belriVia: BelriViaResultViewModel) : KParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateCustomerComplianceStatusViewModel> = object : Parcelable.Creator<UpdateCustomerComplianceStatusViewModel> {
            override fun createFromParcel(source: Parcel) = UpdateCustomerComplianceStatusViewModel(source)
            override fun newArray(size: Int) = arrayOfNulls<UpdateCustomerComplianceStatusViewModel>(size)
        }
    }

    override fun describeContents(): Int = super.describeContents()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flags are fixed at 0 rather than forwarded, so the nested result is always written the
        // same way.
        dest.writeParcelable(belriVia, 0)
    }

    data class BelriViaResultViewModel(val declarationCompleted: Boolean, val declarationUpdated: Boolean) : KParcelable {
        override fun describeContents(): Int = super.describeContents()

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Completed is written before updated; changing the order on only one side would
            // silently swap the two flags.
            dest.writeBooleanCompat(declarationCompleted)
            dest.writeBooleanCompat(declarationUpdated)
        }

        private constructor(source: Parcel) : this(
                source.readBooleanCompat(),
                source.readBooleanCompat()
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BelriViaResultViewModel> = object : Parcelable.Creator<BelriViaResultViewModel> {
                override fun createFromParcel(source: Parcel) = BelriViaResultViewModel(source)
                override fun newArray(size: Int) = arrayOfNulls<BelriViaResultViewModel>(size)
            }
        }
    }

    /**
     * The !! makes a missing result fail at once with NullPointerException rather than producing a
     * model without its required result.
     */
    private constructor(source: Parcel) : this(
            source.readParcelableCompat<BelriViaResultViewModel>(BelriViaResultViewModel::class.java.classLoader)!!
    )

}
