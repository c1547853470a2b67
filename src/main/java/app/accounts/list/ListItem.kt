/*
 * The closed base type for every row kind the accounts list builds.
 */
package app.accounts.list

sealed class ListItem
