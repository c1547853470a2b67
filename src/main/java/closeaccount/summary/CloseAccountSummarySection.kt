/*
 * Converts section data into a summary section. It keeps the section's type, note and title, and
 * maps each item to the matching sealed item subclass.
 */
package closeaccount.summary

import app.closeaccount.SummarySectionData

data class CloseAccountSummarySection(
    val type: String,
    val note: String?,
    val title: String?,
    val items: ArrayList<CloseAccountSummarySectionItem>
) {
    companion object CloseAccountSummarySectionFactory {
        // Items of type "NegativeClosingBalance" get their own item class, all others are general items.
        private fun create(section: SummarySectionData): ArrayList<CloseAccountSummarySectionItem> {
            // Item order follows section.items, so types Fee then NegativeClosingBalance give a
            // general item then a negative-balance item. An empty item list yields an empty
            // section.
            val items: MutableCollection<CloseAccountSummarySectionItem> = ArrayList()
            for (item in section.items) {
                items.add(
                    if (item.type == "NegativeClosingBalance") {
                        CloseAccountSummarySectionNegativeBalanceItem(item)
                    } else {
                        CloseAccountSummarySectionGeneralItem(item)
                    }
                )
            }
            return ArrayList(items)
        }
    }

    constructor(section: SummarySectionData) : this(
        type = section.type,
        note = section.note,
        title = section.title,
        items = CloseAccountSummarySectionFactory.create(section)
    )
}
