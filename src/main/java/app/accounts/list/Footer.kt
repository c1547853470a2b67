/*
 * A list row that shows one string resource as a footer.
 */
package app.accounts.list

data class Footer(val textRes: Int) : ListItem()
