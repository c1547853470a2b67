/*
 * Pairs an account identifier with a flag named isDisplayedOnDetail.
 */
package app.model

class AccountDisplayState(val accountIdentifier: String, val isDisplayedOnDetail: Boolean)
