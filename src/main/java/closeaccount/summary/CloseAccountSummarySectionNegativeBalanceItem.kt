/*
 * Item for entries typed NegativeClosingBalance. It has the same three fields as the general item
 * and differs from it by class.
 */
package closeaccount.summary

import app.closeaccount.SectionItemData

data class CloseAccountSummarySectionNegativeBalanceItem(
    val name: String,
    val value: String,
    val type: String
) : CloseAccountSummarySectionItem() {
    constructor(sectionItem: SectionItemData) : this(
        name = sectionItem.name,
        value = sectionItem.value,
        type = sectionItem.type
    )
}
