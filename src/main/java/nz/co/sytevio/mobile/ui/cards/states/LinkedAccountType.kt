package nz.co.sytevio.mobile.ui.cards.states

/**
 * Set of possible linked account types.
 */
enum class LinkedAccountType {
    /**
     * Only these two names exist; valueOf with any other string throws.
     */
    CHQ, SAV
}
