/*
 * Defines a closed catalogue of analytics events, each a singleton object carrying the fixed name
 * string passed up through its group's constructor to eventName. Groups are nested sealed classes,
 * so a when over AnalyticsEvent2 or over one group can be exhaustive, and adding an object makes
 * such a when fail to compile until it is handled.
 */
package app.analytics3

/**
 * eventName is the only data an event carries; two events in different groups may share a class
 * name, as MessageSentEvent does, but their eventName strings differ.
 */
sealed class AnalyticsEvent2(val eventName: String) {
    /**
     * Each group forwards its name unchanged, so the string on each object is exactly what
     * eventName returns.
     */
    sealed class AccountEvent(eventName: String) : AnalyticsEvent2(eventName = eventName) {
        object LinkedAccountUpdatedEvent : AccountEvent("linked-account-updated")
        object CardPinUpdatedEvent : AccountEvent("card-pin-updated")
    }

    sealed class AccountDetailsEvent(eventName: String) : AnalyticsEvent2(eventName = eventName) {
        object LinkedChequeAccountUpdatedEvent : AccountDetailsEvent("linked-chq-account-update")
        object LinkedSavingsAccountUpdatedEvent : AccountDetailsEvent("linked-sav-account-update")
        object CardDesignSelectEvent : AccountDetailsEvent("card-design-select")
        object EverydayCardOrderedEvent : AccountDetailsEvent("everyday-card-ordered")
        object CardDetailDisplayEvent : AccountDetailsEvent("card-detail-display")
        object NominatedKbAccountSelectEvent : AccountDetailsEvent("nominated-kb-account-select")
        object NominatedExternalAccountSelectEvent : AccountDetailsEvent("nominated-external-account-select")
        object NominatedKbAccountUpdateEvent : AccountDetailsEvent("nominated-kb-account-update")
        object NominatedExternalAccountUpdateEvent : AccountDetailsEvent("nominated-external-account-update")
        object FundingAccountUpdateEvent : AccountDetailsEvent("funding-account-update")
        object FundingAmountUpdateEvent : AccountDetailsEvent("funding-amount-update")
        object InterestPaymentUpdateEvent : AccountDetailsEvent("interest-payment-update")
        object FundingAccountSelectEvent : AccountDetailsEvent("funding-account-select")
        object InvestmentOptionUpdateEvent : AccountDetailsEvent("investment-option-update")
        /**
         * Names here carry no group prefix, so keeping them distinct across groups depends only on
         * the literal strings.
         */
        object AddMaturityInstructionUpdateEvent : AccountDetailsEvent("add-maturity-instruction-update")
    }

    sealed class ProductEvent(eventName: String) : AnalyticsEvent2(eventName = eventName) {
        object MaturityDetailUpdateEvent : ProductEvent("maturity-detail-update")
        object AccountClosedEvent : ProductEvent("account-closed")
        object CardMaintenanceCompletedEvent : ProductEvent("card-maintenance-completed")
        object HomeloanRefixCompletedEvent : ProductEvent("homeloan-refix-completed")
    }

    /**
     * All three GalteTor names share one prefix and differ only in the outcome suffix: validated,
     * failed or blocked.
     */
    sealed class GalteTorEvent(eventName: String) : AnalyticsEvent2(eventName = eventName) {
        object GalteTorAnswerValidatedEvent : GalteTorEvent("result-on-keep-safe-answer-validated")
        object GalteTorAnswerFailedEvent : GalteTorEvent("result-on-keep-safe-answer-failed")
        object GalteTorAccountBlockedEvent : GalteTorEvent("result-on-keep-safe-account-blocked")
    }

    sealed class BusinessContactEvent(eventName: String) : AnalyticsEvent2(eventName = eventName) {
        object MessageSentEvent : BusinessContactEvent("message-sent")
        object BusinessDetailsToBusinessContactsEvent :
            BusinessContactEvent("business-details-to-business-contacts")
        object BusinessDetailsListToBusinessContactsEvent :
            BusinessContactEvent("business-details-list--to-business-contacts")
    }

    sealed class BelriViaEvent(eventName: String) : AnalyticsEvent2(eventName = eventName) {
        object BelriViaDetailsCompletedEvent : BelriViaEvent("overseas-tax-details-completed")
    }

    /**
     * Secure mail: the compose screen leaves this on the thread screen's entry once a message is
     * sent.
     */
    sealed class RenleFen(eventName: String) : AnalyticsEvent2(eventName = eventName) {
        object MessageSentEvent : RenleFen("secure-mail-message-sent")
        /**
         * ReplyError is the only object in this file whose name does not end in Event; its string
         * still follows the same lowercase hyphenated form.
         */
        object ReplyError : RenleFen("secure-mail-reply-error")
    }
}
