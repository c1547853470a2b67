/*
 * Holds the expanded detail of one transaction: card number, reference, status, authorisation,
 * cheque deposits, narrative lines, two statement details, the other account, a repeatable flag
 * and typed links. @SerializedName maps these fields to JSON keys. Transaction parcels this object
 * inline, so writeToParcel and CREATOR.createFromParcel must walk the fields in the same
 * constructor order. Nested values use three encodings. Arrays of Parcelables are written as a
 * flag, a size and then each element inline. The narrative is written with writeStringArray.
 * StatementDetail values go through Java serialization.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail

class TransactionDetail(

        @SerializedName("CardNumber")
        @JvmField var cardNumber: String? = null,

        @SerializedName("Reference")
        @JvmField var reference: String? = null,

        @SerializedName("Status")
        @JvmField var status: String? = null,

        @SerializedName("AuthorisedBy")
        @JvmField var authorisedBy: String? = null,

        @SerializedName("AuthorisedDate")
        @JvmField var authorisedDate: Date? = null,

        @SerializedName("ChequeDeposits")
        @JvmField var chequeDeposits: Array<ChequeDeposit>? = null,

        @SerializedName("Narrative")
        @JvmField var narrative: Array<String>? = null,

        @SerializedName("StatementDetails")
        @JvmField var statementDetails: StatementDetail? = null,

        @SerializedName("OtherAccountStatementDetails")
        @JvmField var otherAccountStatementDetails: StatementDetail? = null,

        @SerializedName("OtherAccount")
        @JvmField var otherAccount: OtherAccount? = null,

        @SerializedName("IsRepeatable")
        @JvmField var isRepeatable: Boolean = false,

        @SerializedName("Links")
        @JvmField var links: Array<TypedLink>? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.cardNumber)
        dest.writeString(this.reference)
        dest.writeString(this.status)
        dest.writeString(this.authorisedBy)
        // writeSerializable handles a null authorisedDate itself, so this field needs no presence
        // flag.
        dest.writeSerializable(this.authorisedDate)
        if (chequeDeposits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written after the presence flag, so a null array writes 0 and an empty
            // array writes 1,0. The reader keeps this difference.
            dest.writeInt(this.chequeDeposits!!.size)
            for (chequeDeposit in this.chequeDeposits!!) {
                chequeDeposit.writeToParcel(dest, flags)
            }
        }
        // writeStringArray records null on its own, and createStringArray returns null for it, so
        // the narrative needs no separate flag.
        dest.writeStringArray(this.narrative)
        // StatementDetail is passed to writeSerializable, so it must be Serializable, and the
        // reader casts readSerializable back to StatementDetail?.
        dest.writeSerializable(this.statementDetails)
        dest.writeSerializable(this.otherAccountStatementDetails)
        if (otherAccount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The other account is written inline after a 1 flag, and OtherAccount.CREATOR reads
            // it back at the same position.
            otherAccount?.writeToParcel(dest, flags)
        }
        // isRepeatable is non-null, so it is written as a bare 0/1 int with no presence flag.
        dest.writeInt(if (this.isRepeatable) 1 else 0)
        if (links == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.links!!.size)
            for (link in links!!) {
                link.writeToParcel(dest, flags)
            }
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TransactionDetail> = object : Parcelable.Creator<TransactionDetail> {
            override fun createFromParcel(source: Parcel): TransactionDetail {
                // Arguments are read left to right in writeToParcel's order, and each Array(size)
                // lambda reads one element per index.
                return TransactionDetail(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readSerializable() as Date?,
                        if (source.readInt() == 0) null else Array(source.readInt()) {
                            // Each call reads one ChequeDeposit from the current Parcel position,
                            // so ChequeDeposit must read back exactly what it writes.
                            ChequeDeposit.CREATOR.createFromParcel(source)
                        },
                        source.createStringArray(),
                        source.readSerializable() as StatementDetail?,
                        source.readSerializable() as StatementDetail?,
                        if (source.readInt() == 0) null else OtherAccount.CREATOR.createFromParcel(source),
                        source.readInt() != 0,
                        if (source.readInt() == 0) null else Array(source.readInt()) {
                            TypedLink.CREATOR.createFromParcel(source)
                        }
                )
            }

            override fun newArray(size: Int): Array<TransactionDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
