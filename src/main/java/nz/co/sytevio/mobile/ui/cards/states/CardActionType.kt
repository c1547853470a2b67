/*
 * Each card action pairs its enum constant with a string identifier.
 */
package nz.co.sytevio.mobile.ui.cards.states

/**
 * Set of possible card actions.
 */
enum class CardActionType(val identifier: String) {
    CANCEL("Cancel"),
    REPLACE("Replace"),
    BLOCK("Block"),
    UNBLOCK("Unblock"),
    REPLACE_CREDIT_CARD("ReplaceCreditCard"),
    SETPIN("SetPin")
}
