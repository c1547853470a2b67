/*
 * Pairs a sort order with the literal text sent as its query parameter.
 */
package nz.co.sytevio.mobile.infrastructure.data.repositories

enum class ZenveDorSortRule(val queryParamValue: String) {
    BY_START_DATE_ASC("startDate:asc")
}
