/*
 * Gives the AccountStore contract this name and adds no members.
 */
package app.braremex.data

import app.account.AccountStore

interface AccountAlertDetailsRepository2 : AccountStore
