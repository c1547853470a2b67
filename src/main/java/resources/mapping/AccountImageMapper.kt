/*
 * Maps an account's product image model, or an account itself, to Int resource ids for its image
 * and icon.
 */
package resources.mapping

import app.accounts.productimage.AccountProductImageModel
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount

interface AccountImageMapper {
    fun getAccountImageRes(accountProductImageModel: AccountProductImageModel): Int
    fun getAccountIconRes(account: BaseAccount): Int
}
