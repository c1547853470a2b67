/*
 * Wraps a single integer, selectedChoice, in an immutable holder class.
 */
package app.model

class SelectedChoice(val selectedChoice: Int)
