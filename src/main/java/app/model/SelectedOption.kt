/*
 * Wraps a single integer, also named selectedChoice, in an immutable holder.
 */
package app.model

class SelectedOption(val selectedChoice: Int)
