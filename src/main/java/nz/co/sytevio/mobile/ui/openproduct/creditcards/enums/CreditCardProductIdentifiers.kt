/*
 * Maps the credit card product to the identifier string `CreditCard`.
 */
package nz.co.sytevio.mobile.ui.openproduct.creditcards.enums

enum class CreditCardProductIdentifiers(val identifier: String) {
    CREDIT_CARD("CreditCard");
}
