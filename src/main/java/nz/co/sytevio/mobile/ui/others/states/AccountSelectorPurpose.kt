/*
 * Lists the uses an account selector can be opened for.
 */
package nz.co.sytevio.mobile.ui.others.states

enum class AccountSelectorPurpose(val purpose: String) {
    ALL("All"),
    NOMINATED_ACCOUNT("NominatedAccount"),
    FUND_NOTICE_SAVER("FundAlvaNia"),
    FUND_ONLINE_CALL("FundOnlineCall"),
    LINK_CARD("LinkCard"),
    ORDER_CARD_PRODUCT("OrderCardProduct"),
    CLOSE_ACCOUNT("CloseAccount");

    companion object {
        /**
         * Matches by constant name via valueOf, so "LINK_CARD" parses but "LinkCard" throws; null
         * gives null.
         */
        fun parse(purpose: String?): AccountSelectorPurpose? =
                purpose?.let { valueOf(it) }
    }
}
