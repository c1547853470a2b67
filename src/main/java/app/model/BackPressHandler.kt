package app.model

/**
 * Marks a fragment or state that handles back presses: such objects are registered on the event
 * bus while they are current, and receive the back-press events there.
 */
interface BackPressHandler
