/*
 * Analytics pair whose label-only constructor leaves the action as an empty string.
 */
package closeaccount.summary

data class TransferAndCloseAnalytics(
    val action: String,
    val label: String
) {
    constructor(label: String) : this(
        action = "",
        label = label
    )
}
