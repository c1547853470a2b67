/*
 * Picks an account's drawable by trying, in order, the nominated-account image, the card design, a
 * default card image, the product code and the product type, all through the injected
 * CardImageMapper. -1 marks that nothing has been chosen yet. The code and type lookups run only
 * while that marker remains, so an earlier match wins. A -1 still left at the end becomes the
 * no-card default image.
 */
package welrenex

import app.accounts.productimage.AccountProductImageModel
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount
import resources.mapping.AccountImageMapper
import resources.mapping.CardImageMapper

class AccountProductImageResolver(
    private val productImagePolicy: CardImageMapper
) : AccountImageMapper {

    override fun getAccountImageRes(
        accountProductImageModel: AccountProductImageModel
    ): Int {
        // -1 means no image has been resolved yet
        var imageRes = if (accountProductImageModel.isNominatedAccount)
            R.drawable.img_account_nominated_bank
        else
            -1

        // A non-blank design replaces any nominated image with the mapper's answer; with no
        // design, having a card forces the default card image instead.
        if (!AppUtils.isBlank(accountProductImageModel.cardDesign)) {
            imageRes = productImagePolicy.getCardImageRes(
                accountProductImageModel.cardDesign!!,
                accountProductImageModel.cardTechnology.orEmpty(),
                imageRes
            )
        } else if (accountProductImageModel.hasCard) {
            imageRes = R.drawable.img_card_default
        }

        // Example: a nominated account with a blank design and no card keeps the nominated image,
        // so both this lookup and the type lookup are skipped.
        if (!AppUtils.isBlank(accountProductImageModel.code) && imageRes == -1) {
            imageRes = productImagePolicy.getCardImageResByCode(
                accountProductImageModel.code!!,
                imageRes
            )
        }

        if (!AppUtils.isBlank(accountProductImageModel.type) && imageRes == -1) {
            imageRes = productImagePolicy.getCardImageResByType(
                accountProductImageModel.type!!,
                imageRes
            )
        }

        return if (imageRes == -1) R.drawable.img_account_nocard_default else imageRes
    }

    override fun getAccountIconRes(account: BaseAccount): Int {
        return getAccountImageRes(
            AccountProductImageModel(
                account.isNominatedAccount,
                account.hasCard,
                account.type,
                account.cardDesign,
                account.code,
                account.cardTechnology
            )
        )
    }
}
