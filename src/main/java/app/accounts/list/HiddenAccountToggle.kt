/*
 * A list row for the hidden-accounts toggle, with its open flag and label.
 */
package app.accounts.list

data class HiddenAccountToggle(val toggledOpen: Boolean, val textRes: Int) : ListItem()
