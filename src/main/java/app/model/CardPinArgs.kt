/*
 * Pairs a card identifier with a showPinScreen flag that defaults to false.
 */
package app.model

class CardPinArgs(val cardIdentifier: String, val showPinScreen: Boolean = false)
