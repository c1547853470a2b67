/*
 * Holds the interest payment choice (terms link, selected option identifier and label string
 * resource) as mutable state that can be written to a Parcel and rebuilt from it, with CREATOR
 * letting the framework restore it.
 */
package nz.co.sytevio.mobile.ui.openproduct.alvania.states

import android.os.Parcel
import android.os.Parcelable
import app.support.readNonNullString
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.InterestPaymentViewModel

data class InterestPaymentState(
        var termsLink: String? = null,
        var selectedOption: String = InterestPaymentViewModel.InterestPaymentOption.PAY_TO_THIS_ACCOUNT.identifier,
        var labelResID: Int = R.string.kb_pay_to_this_account) : BaseState, Parcelable {

    /**
     * Reads termsLink as nullable but selectedOption through readNonNullString, so the reads must
     * follow writeToParcel's order of string, string, int.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readNonNullString(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(termsLink)
        dest.writeString(selectedOption)
        dest.writeInt(labelResID)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterestPaymentState> = object : Parcelable.Creator<InterestPaymentState> {
            override fun createFromParcel(source: Parcel): InterestPaymentState = InterestPaymentState(source)
            override fun newArray(size: Int): Array<InterestPaymentState?> = arrayOfNulls(size)
        }
    }
}
