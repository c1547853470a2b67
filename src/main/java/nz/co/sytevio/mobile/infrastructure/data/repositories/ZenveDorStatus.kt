/*
 * The status query value is the lowercased enum name, so ACTIVE becomes active.
 */
package nz.co.sytevio.mobile.infrastructure.data.repositories

enum class ZenveDorStatus {
    ACTIVE;

    val queryParamValue: String
        get() = toString().lowercase()
}
