package events

/** Posted when the Settings entry of the More menu is chosen. */
class SettingsSelectedEvent

/** Posted when the Contact entry of the More menu is chosen. */
class ContactSelectedEvent

/** Posted when Logout is chosen from the More menu. */
class LogoutSelectedEvent

/** Posted when the secure mail entry of the More menu is chosen. */
class MailSelectedEvent

/** Posted when the branch and ATM locator entry of the More menu is chosen. */
class LocatorSelectedEvent

/** Posted when the Help entry of the More menu is chosen. */
class HelpSelectedEvent
