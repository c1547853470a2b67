/*
 * Parcels a resident status and its extended view model so the state survives recreation.
 * writeToParcel writes the status as a Serializable and then the view model as a Parcelable. The
 * private constructor, reached through CREATOR, reads them back in that same order, so the two
 * sides must change together.
 */
package app.ui.settings

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus
import nz.co.sytevio.mobile.ui.compliance.viewmodels.ComplianceStatusViewModel.BelriViaExtendedViewModel

/**
 * What BelriViaPresenter keeps across recreation: the resident status and the prompts loaded
 * with it.
 */
data class BelriViaState(
    val residentStatus: BelriViaResidentStatus,
    val extendedViewModel: BelriViaExtendedViewModel
) : BaseState, KParcelable {

    /**
     * The !! makes reading a parcel without a view model throw instead of building a state with a
     * null field.
     */
    private constructor(source: Parcel) : this(
        source.readSerializable() as BelriViaResidentStatus,
        source.readParcelable<BelriViaExtendedViewModel>(BelriViaExtendedViewModel::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(residentStatus)
        dest.writeParcelable(extendedViewModel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BelriViaState> = object : Parcelable.Creator<BelriViaState> {
            // Android calls this to rebuild the state from the parcel that writeToParcel filled.
            override fun createFromParcel(source: Parcel) = BelriViaState(source)

            override fun newArray(size: Int) = arrayOfNulls<BelriViaState>(size)
        }
    }
}
