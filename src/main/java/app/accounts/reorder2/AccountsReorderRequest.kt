/*
 * Empty response type, marked with the AccountsReorder name through ApiName.
 */
package app.accounts.reorder2

import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

@ApiName(name = "AccountsReorder")
class AccountsReorderRequest : ResponseBase()
