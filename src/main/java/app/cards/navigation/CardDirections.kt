/*
 * Builds navigation actions for card screens. Each companion factory returns an m_2, most as a
 * private data class that pairs a fixed actionId with a Bundle of arguments built by e(), while
 * f() returns that same id. The keys written here match those read by CardDetailsFragmentArgs and
 * ManageCardPinFragmentArgs, so a renamed key must change on both sides.
 */
package app.cards.navigation

import android.os.Bundle
import nz.co.sytevio.mobile.R
import app.navigation.a_2
import app.navigation.m_2

class CardDirections {
    companion object {
        fun showEverydayCardPinScreen(cardManagementId: String = "", cardIdentifier: String = ""): m_2 =
            ShowEverydayCardPinScreenAction(cardManagementId, cardIdentifier)

        /**
         * This action takes no arguments, so it is built from the action id alone through a_2
         * rather than through a private class.
         */
        fun calraVoClick(): m_2 = a_2(R.id.order_everyday_card_click)

        fun cardListItemClick(cardId: String = "", showPinScreen: Boolean = false): m_2 =
            CardListItemClickAction(cardId, showPinScreen)

        fun applyCreditCardClick(extraLaunceUrl: String, extraWhiteListUrls: Array<String>?, extraBlacklistUrls: Array<String>?): m_2 =
            ApplyCreditCardClickAction(extraLaunceUrl, extraWhiteListUrls, extraBlacklistUrls)
    }

    private data class ShowEverydayCardPinScreenAction(
        val cardManagementId: String = "",
        val cardIdentifier: String = ""
        ) : m_2 {
        override val actionId: Int = R.id.show_everyday_card_pin_screen

        // Arguments passed to the destination
        override fun e(): Bundle {
            // A new Bundle is made on every call, so changes to one returned bundle do not reach
            // later calls.
            val result = Bundle()
            result.putString("cardManagementId", this.cardManagementId)
            result.putString("cardIdentifier", this.cardIdentifier)
            return result
        }

        // Navigation action id
        override fun f(): Int = actionId
    }

    private data class CardListItemClickAction(
        val cardId: String = "",
        val showPinScreen: Boolean = false
    ) : m_2 {
        override val actionId: Int = R.id.card_list_item_click

        // Arguments passed to the destination
        override fun e(): Bundle {
            val result = Bundle()
            // These are the keys CardDetailsFragmentArgs.fromBundle reads; cardId is always
            // written, so on that side the key is present and the reader never falls back to its
            // default.
            result.putString("cardId", this.cardId)
            result.putBoolean("showPinScreen", this.showPinScreen)
            return result
        }

        // Navigation action id
        override fun f(): Int = actionId
    }

    private data class ApplyCreditCardClickAction(
        val extraLaunceUrl: String,
        val extraWhiteListUrls: Array<String>?,
        val extraBlacklistUrls: Array<String>?
    ) : m_2 {
        override val actionId: Int = R.id.apply_credit_card_click

        // Arguments passed to the destination
        override fun e(): Bundle {
            val result = Bundle()
            result.putString("extraLaunceUrl", this.extraLaunceUrl)
            // Null URL arrays are still stored under their keys, as null entries, rather than
            // being left out.
            result.putStringArray("extraWhiteListUrls", this.extraWhiteListUrls)
            result.putStringArray("extraBlacklistUrls", this.extraBlacklistUrls)
            return result
        }

        // Navigation action id
        override fun f(): Int = actionId
    }
}
