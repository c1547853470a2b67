/*
 * Turns a card-details response into the ordered rows of a card detail screen, and copies the
 * success flag of block, unblock and cancel responses into view data. buildCardDetailItems is the
 * only entry point that builds rows: it appends the card and its status messages, the manage-card
 * actions or lost-card contacts, an optional card-action message, and then the linked accounts.
 * Which action and contact rows appear depends on which action identifiers arrive in
 * allowedActions. Contact phone rows take their values from the passed RelationshipManager, and
 * credit-card products are told apart by matching productIdentifier against
 * CreditCardProductIdentifiers.
 */
package card.mapper

import app.base2.InstructionRow
import app.support.StringUtils
import card.model.AllowedActions as AllowedAction
import card.model.BlockCardResponse
import card.model.CancelCardResponse
import card.model.CardDetailsResponse
import card.model.InformationalMessages
import card.model.LinkedAccount
import card.model.LinkedAccounts
import card.model.Summary
import card.model.UnblockCardResponse
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.ui.cards.states.CardActionType
import nz.co.sytevio.mobile.ui.cards.states.CardStatus
import nz.co.sytevio.mobile.ui.cards.states.LinkedAccountType
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.BlockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionSwitchViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardActionTextViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.CardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactPhoneViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.ContactUsPhoneType
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.LinkedAccountsViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.UnblockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodels.CancelCardViewModelData
import nz.co.sytevio.mobile.ui.openproduct.creditcards.enums.CreditCardProductIdentifiers
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import resources.mapping.CardDesignMapper

object CardDetailsMapper {

    /**
     * The row order is fixed: card row, pending or blocked message, action and contact rows, the
     * clickable cardAction message if present, then linked accounts; the screen shows them in this
     * order.
     */
    fun buildCardDetailItems(
        cardDetailsResponse: CardDetailsResponse,
        cardProductImagePolicy: CardDesignMapper,
        relationshipManager: RelationshipManager
    ): List<InstructionRow> {
        val instructionRows = mutableListOf<InstructionRow>()
        instructionRows.addAll(buildCardHeaderItems(cardDetailsResponse, cardProductImagePolicy))
        instructionRows.addAll(buildStatusItems(cardDetailsResponse, relationshipManager))
        // No row is added when informationalMessages or its cardAction is null.
        cardDetailsResponse.informationalMessages?.cardAction?.let { cardAction ->
            instructionRows.add(ClickableInfoViewModelData(cardAction))
        }
        instructionRows.addAll(buildLinkedAccountItems(cardDetailsResponse))

        return instructionRows
    }

    private fun buildCardHeaderItems(
        cardDetailsResponse: CardDetailsResponse,
        cardProductImagePolicy: CardDesignMapper
    ): List<InstructionRow> {
        return buildList {
            add(
                createCardViewModel(
                    cardDetailsResponse,
                    cardProductImagePolicy
                )
            )
            addAll(
                buildMessageItems(
                    cardDetailsResponse.summary,
                    cardDetailsResponse.informationalMessages
                )
            )
        }
    }

    // Without any known card action only the lost/stolen contact numbers are shown.
    private fun buildStatusItems(
        cardDetailsResponse: CardDetailsResponse,
        relationshipManager: RelationshipManager
    ): List<InstructionRow> {
        // hasAnyAllowedAction is true only if at least one allowed action carries a CardActionType
        // identifier; an empty list or a list of unknown messages falls through to the four
        // contact rows alone.
        return if (hasAnyAllowedAction(cardDetailsResponse.allowedActions)) {
            buildBlockedCardItems(cardDetailsResponse, relationshipManager)
        } else {
            buildLostCardContacts(cardDetailsResponse.productIdentifier, relationshipManager)
        }
    }

    // Contact numbers are appended only when the card cannot be cancelled or replaced in the app.
    private fun buildBlockedCardItems(
        cardDetailsResponse: CardDetailsResponse,
        relationshipManager: RelationshipManager
    ): List<InstructionRow> {
        // Example: allowedActions [BLOCK] gives the manage header, the block switch and then the
        // four contact rows (six rows), while [CANCEL, BLOCK] gives only the header and two action
        // rows.
        return if (hasCancelOrReplaceAction(cardDetailsResponse.allowedActions)) {
            buildActionItems(cardDetailsResponse.allowedActions)
        } else {
            buildActionsAndContacts(cardDetailsResponse, relationshipManager)
        }
    }

    private fun buildActionsAndContacts(
        cardDetailsResponse: CardDetailsResponse,
        relationshipManager: RelationshipManager
    ): List<InstructionRow> {
        // Action rows come first, so the lost-card header always follows the last action row.
        return buildActionItems(cardDetailsResponse.allowedActions) +
                buildLostCardContacts(cardDetailsResponse.productIdentifier, relationshipManager)
    }

    /**
     * summary.status maps to one CardStatus, so at most one of these two rows is added.
     */
    private fun buildMessageItems(
        summary: Summary,
        informationalMessages: InformationalMessages?
    ): List<InstructionRow> {
        return buildList {
            if (isPendingDeliveryWithMessage(summary, informationalMessages)) {
                add(InfoViewModelData(info = informationalMessages?.pendingStatus))
            }
            if (isBlockedCardWithMessage(summary, informationalMessages)) {
                // isBlockedCardWithMessage has already required blockedStatus to be non-empty, so
                // the non-null assertion holds here.
                add(ClickableInfoViewModelData(informationalMessages?.blockedStatus!!))
            }
        }
    }

    /**
     * The manage-card header is always added, even when every action is dropped by mapNotNull and
     * no action row follows it.
     */
    private fun buildActionItems(allowedActions: List<AllowedAction>): List<InstructionRow> {
        return buildList {
            add(
                HeaderOrErrorViewModelData(
                    R.string.kb_manage_card,
                    HeaderOrErrorViewModelData.What.HEADER
                )
            )
            addAll(
                allowedActions.mapNotNull { action ->
                    toActionViewModel(action)
                }
            )
        }
    }

    /**
     * Only the success flag is carried over; the cancel and block mappers below follow the same
     * pattern.
     */
    fun mapUnblockCardResponse(unblockCardResponse: UnblockCardResponse): UnblockCardViewModelData {
        return UnblockCardViewModelData(
            success = unblockCardResponse.success
        )
    }

    fun mapCancelCardResponse(cancelCardResponse: CancelCardResponse): CancelCardViewModelData {
        return CancelCardViewModelData(
            success = cancelCardResponse.success
        )
    }

    fun mapBlockCardResponse(blockCardResponse: BlockCardResponse): BlockCardViewModelData {
        return BlockCardViewModelData(
            success = blockCardResponse.success
        )
    }

    /**
     * The action's message picks the row type and its type becomes the row's message; a message
     * matching none of the six identifiers yields null and the action is skipped.
     */
    private fun toActionViewModel(action: AllowedAction): InstructionRow? {
        return when (action.message) {
            CardActionType.CANCEL.identifier -> createCancelAction(action)
            CardActionType.REPLACE.identifier -> createReplaceAction(action)
            CardActionType.BLOCK.identifier -> createBlockAction(action)
            CardActionType.UNBLOCK.identifier -> createUnblockAction(action)
            CardActionType.REPLACE_CREDIT_CARD.identifier -> createReplaceCreditCardAction(action)
            CardActionType.SETPIN.identifier -> createSetPinAction(action)
            else -> null
        }
    }

    /**
     * Always returns four rows in this order: header, NZ phone, overseas phone and the info line
     * telling the user to call these numbers.
     */
    private fun buildLostCardContacts(
        productIdentifier: String,
        relationshipManager: RelationshipManager
    ): ArrayList<InstructionRow> {
        return arrayListOf<InstructionRow>().apply {
            add(
                HeaderOrErrorViewModelData(
                    R.string.kb_report_lost_or_stolen_card,
                    HeaderOrErrorViewModelData.What.HEADER
                )
            )
            // The NZ number and its phone type both depend on whether productIdentifier is a
            // credit-card product.
            add(
                ContactPhoneViewModelData(
                    R.string.kb_call_us_nz,
                    getContactPhoneResId(productIdentifier, relationshipManager),
                    getContactPhoneType(productIdentifier)
                )
            )
            // The overseas row always takes relationshipManager.maxResults, whatever the product.
            add(
                ContactPhoneViewModelData(
                    R.string.kb_call_us_overseas,
                    relationshipManager.maxResults,
                    ContactUsPhoneType.OVERSEAS
                )
            )
            add(InfoViewModelData(R.string.kb_cancel_or_replace_card_by_calling_numbers_above))
        }
    }

    private fun createCardViewModel(
        cardDetailsResponse: CardDetailsResponse,
        cardProductImagePolicy: CardDesignMapper
    ): CardViewModelData {
        // creditCard may be null, in which case creditLimit and the CMS key stay null and
        // isBusinessAccount falls back to false.
        val summary = cardDetailsResponse.summary
        val creditCard = cardDetailsResponse.creditCard
        // CardStatus.valueOf throws IllegalArgumentException if summary.status names no CardStatus
        // constant, which aborts the whole row build.
        return CardViewModelData(
            identifier = summary.identifier,
            name = summary.name,
            number = summary.number,
            expiryDate = summary.expiryDate,
            cardDesignResID = cardProductImagePolicy.getCardImageRes(
                summary.cardDesign,
                summary.cardTechnology,
                summary.code
            ),
            status = CardStatus.valueOf(summary.status),
            cardManagementId = cardDetailsResponse.cardId,
            nameOnCard = cardDetailsResponse.nameOnCard,
            productIdentifier = cardDetailsResponse.productIdentifier,
            cardDesign = summary.cardDesign,
            creditLimit = creditCard?.creditLimit,
            isBusinessAccount = creditCard?.isBusinessAccount ?: false,
            replaceCreditCardCMSKey = creditCard?.replaceCreditCardScreenCMSKey,
        )
    }

    private fun createCancelAction(action: AllowedAction): CardActionTextViewModelData {
        return CardActionTextViewModelData(
            R.string.kb_cancel_card_button,
            action.type,
            CardActionType.CANCEL,
            action.isAvailable
        )
    }

    private fun createReplaceAction(action: AllowedAction): CardActionTextViewModelData {
        return CardActionTextViewModelData(
            R.string.kb_replace_card_button,
            action.type,
            CardActionType.REPLACE,
            action.isAvailable
        )
    }

    /**
     * Uses the same label as the plain replace action but a different action type, so the two can
     * be handled separately.
     */
    private fun createReplaceCreditCardAction(action: AllowedAction): CardActionTextViewModelData {
        return CardActionTextViewModelData(
            actionText = R.string.kb_replace_card_button,
            message = action.type,
            actionType = CardActionType.REPLACE_CREDIT_CARD,
            isAvailable = action.isAvailable
        )
    }

    private fun createSetPinAction(action: AllowedAction): CardActionTextViewModelData {
        return CardActionTextViewModelData(
            R.string.kb_set_card_pin_button,
            action.type,
            CardActionType.SETPIN,
            action.isAvailable
        )
    }

    /**
     * A BLOCK action gives an unchecked switch; createUnblockAction uses the same label with the
     * switch checked.
     */
    private fun createBlockAction(action: AllowedAction): CardActionSwitchViewModelData {
        return CardActionSwitchViewModelData(
            actionText = R.string.kb_block_card_switch,
            message = action.type,
            actionType =CardActionType.BLOCK,
            isAvailable = action.isAvailable,
            isChecked = false
        )
    }

    private fun createUnblockAction(action: AllowedAction): CardActionSwitchViewModelData {
        return CardActionSwitchViewModelData(
            actionText = R.string.kb_block_card_switch,
            message = action.type,
            actionType = CardActionType.UNBLOCK,
            isAvailable = action.isAvailable,
            isChecked = true
        )
    }

    /**
     * Linear scan over every CreditCardProductIdentifiers value; an unknown identifier counts as a
     * non-credit-card product.
     */
    private fun isCreditCardProduct(productIdentifier: String): Boolean {
        return CreditCardProductIdentifiers.values().any { it.identifier == productIdentifier }
    }

    private fun isBlockedCardWithMessage(
        summary: Summary,
        informationalMessages: InformationalMessages?
    ) =
        CardStatus.valueOf(summary.status) == CardStatus.Blocked && StringUtils.isNotEmpty(
            informationalMessages?.blockedStatus
        )

    private fun isPendingDeliveryWithMessage(
        summary: Summary,
        informationalMessages: InformationalMessages?
    ) =
        CardStatus.valueOf(summary.status) == CardStatus.PendingDelivery && StringUtils.isNotEmpty(
            informationalMessages?.pendingStatus
        )

    /**
     * Decides whether contact rows are omitted: any one of cancel, replace or replace-credit-card
     * is enough.
     */
    private fun hasCancelOrReplaceAction(allowedActions: List<AllowedAction>) =
        allowedActions.any {
            it.message == CardActionType.CANCEL.identifier ||
                    it.message == CardActionType.REPLACE.identifier ||
                    it.message == CardActionType.REPLACE_CREDIT_CARD.identifier
        }

    /**
     * Checks each CardActionType against each allowed action, so its cost grows with both counts.
     */
    private fun hasAnyAllowedAction(allowedActions: List<AllowedAction>): Boolean {
        return CardActionType.values().any { cardActionType ->
            allowedActions.any { allowedAction -> allowedAction.message == cardActionType.identifier }
        }
    }


    /**
     * Rows appear only when at least one of cheque or savings is present, and then both account
     * rows are added.
     */
    private fun buildLinkedAccountItems(cardDetailsResponse: CardDetailsResponse): List<InstructionRow> {
        val hasLinkedAccount = cardDetailsResponse.linkedAccounts.hasLinkedAccount()
        // The true default applies only when linkedAccounts is null, and then hasLinkedAccount is
        // false so no row is built.
        val isLinkedAccountAvailable = cardDetailsResponse.linkedAccounts?.isAvailable ?: true

        return buildList {
            if (hasLinkedAccount) {
                add(
                    HeaderOrErrorViewModelData(
                        R.string.kb_linked_accounts,
                        HeaderOrErrorViewModelData.What.HEADER
                    )
                )
                // A missing account still gets a row, shown through its default name and null
                // identifier.
                add(
                    createLinkedAccountItem(
                        R.string.kb_cheque, cardDetailsResponse.linkedAccounts?.cheque,
                        LinkedAccountType.CHQ,
                        isLinkedAccountAvailable,
                    )
                )
                add(
                    createLinkedAccountItem(
                        R.string.kb_savings,
                        cardDetailsResponse.linkedAccounts?.savings,
                        LinkedAccountType.SAV,
                        isLinkedAccountAvailable
                    )
                )
                // The info row needs both informationalMessages and its linkedAccounts text to be
                // non-null.
                if (cardDetailsResponse.informationalMessages != null) {
                    if (cardDetailsResponse.informationalMessages?.linkedAccounts != null) {
                        add(
                            createLinkedAccountInfo(cardDetailsResponse.informationalMessages?.linkedAccounts!!)
                        )
                    }
                }
            }
        }
    }

    /**
     * With a null linkedAccount the name, identifier and message are null and canUpdate defaults
     * to true.
     */
    private fun createLinkedAccountItem(
        titleResID: Int,
        linkedAccount: LinkedAccount?,
        linkedAccountType: LinkedAccountType,
        isAvailable: Boolean
    ): LinkedAccountsViewModelData {
        return LinkedAccountsViewModelData(
            title = titleResID,
            accountName = linkedAccount?.accountName,
            defaultAccountNameResID = R.string.kb_none,
            identifier = linkedAccount?.accountIdentifier,
            accountType = linkedAccountType,
            canUpdate = linkedAccount?.canUpdate ?: true,
            message = linkedAccount?.message,
            isAvailable = isAvailable
        )
    }

    private fun createLinkedAccountInfo(linkedAccountInfoText: String): InfoViewModelData {
        return InfoViewModelData(info = linkedAccountInfoText)
    }

    /**
     * A receiver of null or with both accounts null returns false.
     */
    private fun LinkedAccounts?.hasLinkedAccount() =
        this != null && (this.cheque != null || this.savings != null)

    /**
     * Returns relationshipManager.pageSize for credit-card products and sortOrder otherwise; it is
     * passed as the NZ phone value.
     */
    private fun getContactPhoneResId(
        productIdentifier: String,
        relationshipManager: RelationshipManager
    ): Int {
        return if (isCreditCardProduct(productIdentifier)) {
            relationshipManager.pageSize
        } else {
            relationshipManager.sortOrder
        }
    }

    /**
     * Chosen by the same credit-card test as getContactPhoneResId, so the phone value and its type
     * always agree.
     */
    private fun getContactPhoneType(productIdentifier: String): ContactUsPhoneType {
        return if (isCreditCardProduct(productIdentifier)) {
            ContactUsPhoneType.NZ_CREDIT_CARDS
        } else {
            ContactUsPhoneType.NZ
        }
    }
}
