/*
 * Holds a product's display data and carries it through Android parcels. writeToParcel writes the
 * ten properties in constructor order, and the private Parcel constructor, which only CREATOR
 * calls, reads them back in that same order. Any property that is added, removed or reordered must
 * change on both sides together. The two nullable messages are read with readString, and the other
 * strings with the non-null readers.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import app.support.readBooleanValue
import app.support.readNonNullParcelable
import app.support.readNonNullString
import app.support.writeBooleanValue

data class ProductViewModel(
    val allowedActions: AllowedActionsViewModel,
    private val code: String,
    val description: String,
    val identifier: String,
    val links: List<NamedUrlViewModel>,
    val title: String,
    val orderConfirmationMessage: String?,
    val unavailabilityMessage: String?,
    var termsAndConditionsAccepted: Boolean = false,
    val analyticsLabel: String
) : InstructionRow, KParcelable {

    /**
     * Each read must sit at the same position as its write in writeToParcel. The links list is
     * filled in place by readTypedList using NamedUrlViewModel.CREATOR.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readNonNullParcelable(AllowedActionsViewModel::class.java.classLoader),
        parcel.readNonNullString(),
        parcel.readNonNullString(),
        parcel.readNonNullString(),
        ArrayList<NamedUrlViewModel>().apply { parcel.readTypedList(this, NamedUrlViewModel.CREATOR) },
        parcel.readNonNullString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBooleanValue(),
        parcel.readNonNullString()
    )

    // All links except the last one, ordered by display order
    fun getSortedLinks(): List<NamedUrlViewModel> =
        links.dropLast(1).sortedBy { it.displayOrder }

    /**
     * Takes the first link in stored order, not in display order, and returns null for an empty
     * list. For example, with displayOrders [3, 1, 2], getSortedLinks gives [1, 3] while this
     * method returns the link with order 3.
     */
    fun getFirstLink(): NamedUrlViewModel? =
        links.firstOrNull()

    /**
     * allowedActions is written with its class name and flags 0, which is why the constructor
     * needs a class loader to read it. termsAndConditionsAccepted is a var, so whatever value it
     * holds at write time is what gets parcelled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(allowedActions, 0)
        dest.writeString(code)
        dest.writeString(description)
        dest.writeString(identifier)
        dest.writeTypedList(links)
        dest.writeString(title)
        dest.writeString(orderConfirmationMessage)
        dest.writeString(unavailabilityMessage)
        dest.writeBooleanValue(termsAndConditionsAccepted)
        dest.writeString(analyticsLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductViewModel> = object :
            Parcelable.Creator<ProductViewModel> {
            override fun createFromParcel(source: Parcel): ProductViewModel =
                ProductViewModel(source)

            override fun newArray(size: Int): Array<ProductViewModel?> = arrayOfNulls(size)
        }

        private val EMPTY =
            ProductViewModel(
                AllowedActionsViewModel(false, false, false),
                "Account", "Account", "Account", arrayListOf(), "Account", "Account", "Account", false,
                "Account")
    }
}
