/*
 * Item labelled by string resource ids, with an optional text value.
 */
package closeaccount.summary

data class CloseAccountSummaryTransferToSectionItem(
    val nameResID: Int,
    val valueResID: Int,
    val type: String,
    val value: String?
) : CloseAccountSummarySectionItem()
