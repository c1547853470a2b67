package cardaction

/**
 * Where the user triggered a card action; analytics reports it as "swipe-menu", "overflow-menu"
 * or "card-button".
 */
enum class CardActionSource { swipeMenu, overflowMenu, cardButton }
