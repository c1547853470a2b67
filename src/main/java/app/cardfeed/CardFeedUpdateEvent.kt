/*
 * Defines the states and requests of the card feed update cycle. Most are singletons, and one
 * filter request holds a value and an index. Each overrides toString to give a tagged label for
 * logging.
 */
package app.cardfeed

/**
 * Events that drive the card feed update scheduling.
 */
sealed class CardFeedUpdateEvent {
    object Idle : CardFeedUpdateEvent() {
        override fun toString(): String {
            return "\ud83e\uddcdAACSDKCardFeedUpdateEvent.Idle"
        }
    }

    object UpdateRequested : CardFeedUpdateEvent() {
        override fun toString(): String {
            return "\ud83c\udfc3AACSDKCardFeedUpdateEvent.UpdateRequested"
        }
    }

    object OnResume : CardFeedUpdateEvent() {
        override fun toString(): String {
            return "\ud83c\udfc3AACSDKCardFeedUpdateEvent.OnResume"
        }
    }

    object OnPause : CardFeedUpdateEvent() {
        override fun toString(): String {
            return "\ud83e\uddcdAACSDKCardFeedUpdateEvent.onPause"
        }
    }

    /**
     * Only code inside this class can call the constructor or the setters. Until then, filterValue
     * stays null and filterIndex stays 0.
     */
    class OnFilterByIdRequested protected constructor() : CardFeedUpdateEvent() {
        var filterValue: String? = null
            private set
        var filterIndex = 0
            private set

        override fun toString(): String {
            return "\ud800\udd33 AACSDKCardFeedUpdateEvent.OnFilterByIdRequested"
        }
    }
}
