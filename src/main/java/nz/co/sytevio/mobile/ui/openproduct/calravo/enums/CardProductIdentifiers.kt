/*
 * Maps each card product to its string identifier.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.enums

enum class CardProductIdentifiers(val identifier: String) {
    ATM_EFTPOS("AtmEftposCard"),
    VISA_DEBIT_CARD("VisaDebitCard")
}
