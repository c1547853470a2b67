/*
 * Turns an account's sections into the flat list of rows that a details screen renders.
 * mapSections puts an account image header first, then adds each non-empty section's title row
 * followed by one row per item. mapSectionItems chooses each item's row type, first by its label
 * and otherwise by its action identifier. The private builders copy item fields into card, footer,
 * close-account action, payment or plain detail row models. The two image mappers are only passed
 * through to pick drawable resources for the header and card rows.
 */
package accounts.mapping

import android.text.SpannableString
import app.base2.InstructionRow
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountSectionItem
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountSections
import nz.co.sytevio.mobile.ui.accounts.states.AccountDetailActionType
import nz.co.sytevio.mobile.ui.accounts.states.MessageActionType
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailItem
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsActionViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsImageHeaderViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsPaymentTypeViewModelData
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsSectionFooterViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.StringOrIntTitleViewModel
import nz.co.sytevio.mobile.ui.cards.states.CardStatus
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import resources.mapping.AccountImageMapper
import resources.mapping.CardDesignMapper

object AccountDetailsMapper {

    /**
     * Returns null when sectionsList is null. Otherwise the list always starts with the header
     * row, even if every section is empty. Sections with no items are dropped entirely, so their
     * titles are not shown either.
     */
    fun mapSections(sectionsList: List<AccountSections>?,
                    cardProductImagePolicy: CardDesignMapper,
                    accountProductImagePolicy: AccountImageMapper,
                    account: Account): List<InstructionRow>? = sectionsList?.let {
        val items = mutableListOf<InstructionRow>()
        items.add(AccountDetailsImageHeaderViewModel(accountProductImagePolicy.getAccountIconRes(account)))

        sectionsList.filter { section -> section.items.isNotEmpty() }.forEach { section ->
            section.title?.let {
                // Only sections with a non-null title get a title row; the string title is passed
                // with -1 in the int slot.
                items.add(StringOrIntTitleViewModel(-1, it))
            }

            // Item rows keep the section's item order and directly follow that section's title
            // row.
            val itemsData = mapSectionItems(section, cardProductImagePolicy, account)
            items.addAll(itemsData)
        }

        items
    }

    /**
     * Produces exactly one row per item. The label check runs before the action identifier check,
     * so a "Frozen" item becomes an info row whatever its action identifier is.
     */
    private fun mapSectionItems(section: AccountSections, cardProductImagePolicy: CardDesignMapper, account: Account): List<InstructionRow> =
            section.items.map { sectionItem ->
                when (sectionItem.label) {
                    // Items labelled "Frozen" are shown as an info message
                    "Frozen" -> InfoSpannableViewModelData(SpannableString(sectionItem.bodyText))
                    else -> {
                        // Matching is on exact strings, and any other identifier falls through to
                        // a non-editable detail row. Both payment actions build the same row type
                        // and differ only in which account amount they carry; for example,
                        // PayMinimumPayment takes account.minimumAmount.
                        when (sectionItem.actionIdentifier) {
                            "ManageCard" -> buildCardData(sectionItem, cardProductImagePolicy)
                            "ChangeTermDepositMaturityDetails" -> AccountDetailsSectionFooterViewModel(sectionItem.label, sectionItem.actionIdentifier)
                            "CloseAccount" -> buildActionData(sectionItem)
                            "PayOverdueAmount" -> buildPaymentTypeData(sectionItem, account.overdueAmount)
                            "PayMinimumPayment" -> buildPaymentTypeData(sectionItem, account.minimumAmount)
                            else -> buildDetailItem(sectionItem, false)
                        }
                    }
                }
            }

    /**
     * Copies the item fields one to one. mapSectionItems, its one caller in this object, always
     * passes isEditable as false.
     */
    private fun buildDetailItem(accountSectionItem: AccountSectionItem, isEditable: Boolean): AccountDetailItem = AccountDetailItem(
            title = accountSectionItem.label,
            primaryValue = accountSectionItem.bodyText,
            secondaryValue = accountSectionItem.secondaryText,
            actionIdentifier = accountSectionItem.actionIdentifier,
            additionalInformation = accountSectionItem.additionalInformation,
            url = accountSectionItem.url,
            isEditable = isEditable
    )

    private fun buildCardData(sectionItem: AccountSectionItem, cardProductImagePolicy: CardDesignMapper): CardViewModelData {
        val card = sectionItem.cardInformation
        // Without cardInformation, the identifier becomes an empty string, the expiry date falls
        // back to the item's secondary text and the image mapper receives nulls. The status is
        // looked up by name with CardStatus.valueOf, using NONE's identifier string when there is
        // no status. valueOf throws IllegalArgumentException for a string that names no CardStatus
        // constant.
        return CardViewModelData(
                identifier = card?.identifier ?: "",
                name = sectionItem.label,
                number = sectionItem.bodyText,
                expiryDate = card?.expiryDate ?: sectionItem.secondaryText,
                cardDesignResID = cardProductImagePolicy.getCardImageRes(
                        card?.cardDesign,
                        card?.cardTechnology,
                        card?.code),
                status = CardStatus.valueOf(card?.status ?: MessageActionType.NONE.identifier)
        )
    }

    /**
     * amount carries the numeric value from the account, while displayableAmount keeps the item's
     * already formatted body text.
     */
    private fun buildPaymentTypeData(accountSectionItem: AccountSectionItem, amount: Double): AccountDetailsPaymentTypeViewModelData = AccountDetailsPaymentTypeViewModelData(
            title = accountSectionItem.label,
            displayableAmount = accountSectionItem.bodyText,
            secondaryValue = accountSectionItem.secondaryText,
            actionIdentifier = accountSectionItem.actionIdentifier,
            additionalInformation = accountSectionItem.additionalInformation,
            url = accountSectionItem.url,
            amount = amount
    )

    /**
     * Builds the close-account action in red. Without closeAccountInformation, the message title
     * and body are null, the message action type resolves to NONE and the action is marked
     * unavailable.
     */
    private fun buildActionData(sectionItem: AccountSectionItem): AccountDetailsActionViewModelData = run {
        val closeAccountInformation = sectionItem.closeAccountInformation

        AccountDetailsActionViewModelData(
                actionColour = R.color.red,
                actionText = sectionItem.label,
                actionType = AccountDetailActionType.CLOSE_ACCOUNT,
                messageBody = closeAccountInformation?.message?.body,
                messageTitle = closeAccountInformation?.message?.title,
                messageActionType = toMessageActionType(closeAccountInformation?.message?.actionIdentifier
                        ?: MessageActionType.NONE.identifier),
                isAvailable = closeAccountInformation?.isAvailable ?: false
        )
    }

    /**
     * Compares the string with the CONTACT_US and REGULAR identifiers. Every other string,
     * including NONE's identifier, gives NONE.
     */
    private fun toMessageActionType(actionType: String): MessageActionType = when (actionType) {
        MessageActionType.CONTACT_US.identifier -> MessageActionType.CONTACT_US
        MessageActionType.REGULAR.identifier -> MessageActionType.REGULAR
        else -> MessageActionType.NONE
    }
}
