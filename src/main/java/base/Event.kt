package base

/**
 * The common type of the events a screen's dialogs post back to it.
 */
interface Event
