/*
 * Enum with one constant, Info, and no data or behaviour.
 */
package nz.co.sytevio.mobile.infrastructure.features.insurance.business.models

enum class KnownInsuranceActionIdentifier {
    Info
}
