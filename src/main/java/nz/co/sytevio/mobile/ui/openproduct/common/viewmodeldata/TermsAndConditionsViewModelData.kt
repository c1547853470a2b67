/*
 * Groups the mandatory terms, an optional list of further terms and a final item, and writes them
 * to a Parcel as one flat stream that TermsAndConditionsCreator reads back in the same sequence.
 * Each list goes out as a count followed by that many TermItemViewModelData records, so one
 * misread field shifts every record after it.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

data class TermsAndConditionsViewModelData(
        val mandatoryTerms: List<TermItemViewModelData>,
        val moreInformationTerms: List<TermItemViewModelData>?,
        val finalTerm: FinalItemViewModelData
) : InstructionRow, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(mandatoryTerms.size)
        mandatoryTerms.forEach {
            it.writeToParcel(out, flags)
        }

        // A 0/1 marker tells a null list from an empty one: null writes just 0, while an empty
        // list writes 1 and then a size of 0.
        if (moreInformationTerms == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(moreInformationTerms.size)
            moreInformationTerms.forEach {
                it.writeToParcel(out, flags)
            }
        }

        finalTerm.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsAndConditionsViewModelData> = TermsAndConditionsCreator()
    }

    class TermsAndConditionsCreator : Parcelable.Creator<TermsAndConditionsViewModelData> {
        override fun createFromParcel(source: Parcel): TermsAndConditionsViewModelData {
            // The first int is the size of mandatoryTerms; for example 2 means two term records
            // follow before the marker of the optional list.
            val moreTermsCount = source.readInt()
            val mandatoryTerms = ArrayList<TermItemViewModelData>(moreTermsCount)

            for (count in 0 until moreTermsCount) {
                mandatoryTerms.add(TermItemViewModelData.CREATOR.createFromParcel(source))
            }

            // Marker 0 yields null without reading a size; any other value reads the count and
            // then that many records.
            val moreInformationTerms: MutableList<TermItemViewModelData>? = if (source.readInt() == 0) {
                null
            } else {
                val moreInformationTermsCount = source.readInt()
                val terms = ArrayList<TermItemViewModelData>(moreInformationTermsCount)

                for (count in 0 until moreInformationTermsCount) {
                    terms.add(TermItemViewModelData.CREATOR.createFromParcel(source))
                }

                terms
            }

            // finalTerm is read last because writeToParcel writes it last.
            return TermsAndConditionsViewModelData(
                    mandatoryTerms,
                    moreInformationTerms,
                    FinalItemViewModelData.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<TermsAndConditionsViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
