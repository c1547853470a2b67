package events

/** Posted when the accounts screen opens the More tab at the personal details (an alert's address action). */
class MoreTabEvent

/** Posted when the accounts screen opens the More tab at the contact details (an alert's mobile number or email action). */
class MoreTabAlertEvent

/** Posted when the accounts screen opens the More tab at the tax details (an alert's tax details action). */
class MoreTabCarouselEvent
