/*
 * Turns a terms-and-conditions response into view model data, flattens that data into the row list
 * a screen displays, and can rebuild the view model from such a row list. fromResponse builds the
 * mandatory, informational and final terms; flattenToItems lays them out as headers, items and
 * info rows; buildViewModel keeps only the item rows and regroups them. The final term is enabled
 * only when there are no mandatory terms.
 */
package app.openproduct.terms

import app.base2.InstructionRow
import app.data.response.TermItem as FinalItem
import app.data.response.TermItem
import app.data.response.TermsAndConditionsResponse
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.StringOrIntTitleViewModel
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.FinalItemViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermItemViewModelData
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.TermsAndConditionsViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData

object TermsAndConditionsMapper {

    /**
     * Rows come out in this order: the mandatory header and items, then the optional header and
     * items, then the final item with its blurb.
     */
    fun flattenToItems(viewModel: TermsAndConditionsViewModelData): ArrayList<InstructionRow> {

        val items: ArrayList<InstructionRow> = ArrayList()
        val mandatory = buildTermRows(viewModel.mandatoryTerms, R.string.kb_you_must_read_the_following)
        val final = buildFinalItemRows(viewModel.finalTerm)
        // A null informational list yields no optional section; an empty list yields none either,
        // because buildTermRows adds nothing for an empty input.
        val optional = viewModel.moreInformationTerms?.let {
            buildTermRows(it, R.string.kb_more_information)
        }

        items.addAll(mandatory)
        optional?.let {
            items.addAll(it)
        }
        items.addAll(final)

        return items
    }

    /**
     * The header is added only when there are items, and each item is followed by an info row when
     * it has a blurb. Example: items with displayOrder 3 and 1, where only 1 has a blurb, give
     * header, item 1, info, item 3.
     */
    private fun buildTermRows(
        termItems: List<TermItemViewModelData>,
        stringResId: Int
    ): ArrayList<InstructionRow> {
        val rows = arrayListOf<InstructionRow>()
        // sortedWith is a stable sort, so items with equal displayOrder keep their input order.
        val sortedTermItems = termItems.sortedWith(TermItemComparator())
        if (termItems.isNotEmpty()) {
            rows.add(createHeader(stringResId))
            sortedTermItems.forEach { data ->
                rows.add(data)
                data.additionalBlurb?.let {
                    rows.add(createInfo(it))
                }
            }
        }
        return rows
    }

    /**
     * The final item is always emitted, even when there are no mandatory or optional terms.
     */
    private fun buildFinalItemRows(finalItem: FinalItemViewModelData): ArrayList<InstructionRow> {
        val rows = arrayListOf<InstructionRow>()
        rows.add(finalItem)
        finalItem.additionalBlurb?.let {
            rows.add(createInfo(it))
        }
        return rows
    }

    private fun createHeader(headerTitle: Int) = StringOrIntTitleViewModel(headerTitle)

    private fun createInfo(additionalBlurb: String) = InfoViewModelData(info = additionalBlurb)


    /**
     * A null mandatory list becomes an empty list, but a null informational list stays null in the
     * result.
     */
    fun fromResponse(termsAndConditionsResponse: TermsAndConditionsResponse): TermsAndConditionsViewModelData {
        val mandatoryTerms: List<TermItemViewModelData> =
            termsAndConditionsResponse.mandatory?.map { createTermItem(it, true) } ?: emptyList()
        val finalTerm: FinalItemViewModelData = createFinalItem(
            termsAndConditionsResponse.finalTerms,
            termsAndConditionsResponse.mandatory
        )
        val moreInformationItems: List<TermItemViewModelData>? =
            termsAndConditionsResponse.informational?.map { createTermItem(it) }

        return TermsAndConditionsViewModelData(
            mandatoryTerms,
            moreInformationItems,
            finalTerm
        )
    }

    /**
     * Headers and info rows are dropped, items are split by their mandatory flag in list order,
     * and if more than one final item is present the last one wins. Returns null when there is no
     * final item; the optional list is never null here, unlike in fromResponse.
     */
    fun buildViewModel(termsList: List<InstructionRow>): TermsAndConditionsViewModelData? {
        val mandatoryItems: MutableList<TermItemViewModelData> = mutableListOf()
        val optionalItems: MutableList<TermItemViewModelData> = mutableListOf()
        var finalItem: FinalItemViewModelData? = null

        termsList.forEach {
            when (it) {
                is TermItemViewModelData -> {
                    if (it.mandatory) {
                        mandatoryItems.add(it)
                    } else {
                        optionalItems.add(it)
                    }
                }
                is FinalItemViewModelData -> {
                    finalItem = it
                }
            }
        }

        return finalItem?.let {
            TermsAndConditionsViewModelData(
                mandatoryItems,
                optionalItems,
                it
            )
        }
    }

    /**
     * mandatory defaults to false, so informational items always come out as optional.
     */
    private fun createTermItem(termItem: TermItem, mandatory: Boolean = false): TermItemViewModelData {
        return TermItemViewModelData(
            displayOrder = termItem.displayOrder,
            displayText = termItem.displayText,
            additionalBlurb = termItem.additionalBlurb,
            url = termItem.url,
            mandatory = mandatory
        )
    }

    /**
     * isEnabled is true only when the mandatory list is null or empty. Example: two mandatory
     * terms make the final item start disabled.
     */
    private fun createFinalItem(
        finalItem: FinalItem,
        mandatory: List<TermItem>?
    ): FinalItemViewModelData {
        return FinalItemViewModelData(
            displayOrder = finalItem.displayOrder,
            displayText = finalItem.displayText,
            additionalBlurb = finalItem.additionalBlurb,
            url = finalItem.url,
            isEnabled = mandatory.isNullOrEmpty()
        )
    }

    /**
     * Orders items by displayOrder ascending; compareValues places a null value before any
     * non-null one.
     */
    class TermItemComparator : Comparator<TermItemViewModelData> {
        override fun compare(o1: TermItemViewModelData, o2: TermItemViewModelData): Int {
            return compareValues(o1.displayOrder, o2.displayOrder)
        }
    }
}
