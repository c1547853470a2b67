/*
 * The section factory builds this for entries not typed NegativeClosingBalance. It copies name,
 * value and type unchanged.
 */
package closeaccount.summary

import app.closeaccount.SectionItemData

data class CloseAccountSummarySectionGeneralItem(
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
