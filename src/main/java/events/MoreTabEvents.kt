package events

/** Posted when the accounts screen opens the More tab. */
class MoreTabEvent

/** Posted when the accounts screen opens the More tab to show an alert. */
class MoreTabAlertEvent

/** Posted when the accounts screen opens the More tab at its carousel. */
class MoreTabCarouselEvent
