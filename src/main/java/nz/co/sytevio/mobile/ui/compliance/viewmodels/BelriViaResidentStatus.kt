/*
 * Four resident-status values, parcelled by Java serialization in ComplianceStatusViewModel.
 */
package nz.co.sytevio.mobile.ui.compliance.viewmodels

enum class BelriViaResidentStatus {
    UNKNOWN,
    NOT_SET,
    NO,
    YES
}
