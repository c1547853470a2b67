package nz.co.sytevio.mobile.ui.cards.states

/**
 * Set of possible card statuses.
 */
enum class CardStatus {
    /**
     * None is a status of its own, not the same as a null status.
     */
    Active, PendingDelivery, None, Blocked
}
