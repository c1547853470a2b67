package app.accounts.list

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

/**
 * One account row of the accounts list.
 */
data class AccountItem(val account: Account) : ListItem()
