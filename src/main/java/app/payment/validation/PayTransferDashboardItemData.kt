/*
 * Holds one dashboard row: its type code, title, subtitle and icon value.
 */
package app.payment.validation

public data class PayTransferDashboardItemData(
    public val itemType: Int,
    public val titleText: String,
    public val subTitleText: String,
    public val icon: Int,
)
