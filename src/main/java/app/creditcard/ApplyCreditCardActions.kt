/*
 * Builds the m_2 click actions that callers get from the companion factories, since the
 * constructor is private. Most factories wrap a single view id in a_2. The apply-credit-card
 * action is a private m_2 that returns a fixed id from f() and packs a launch URL and two optional
 * URL arrays into a fresh Bundle on each e() call.
 */
package app.creditcard

import android.os.Bundle
import java.util.Arrays
import nz.co.sytevio.mobile.R
import app.navigation.a_2
import app.navigation.m_2

class ApplyCreditCardActions private constructor() {
    companion object {
        /**
         * Stores the arrays as they are passed in, so changes the caller makes to them later show
         * up in the next e() Bundle.
         */
        fun createApplyCreditCardClick(
            extraLaunceUrl: String,
            extraWhiteListUrls: Array<String>?,
            extraBlacklistUrls: Array<String>?
        ): m_2 = ApplyCreditCardClick(extraLaunceUrl, extraWhiteListUrls, extraBlacklistUrls)

        fun onlineCallClick(): m_2 = a_2(R.id.online_call_click)

        fun openEverydayAccountClick(): m_2 = a_2(R.id.open_everyday_account_click)

        /**
         * Returns a_2 with R.id.open_notice_saver_click, whatever the method name says.
         */
        fun openAlvaNiaClick(): m_2 = a_2(R.id.open_notice_saver_click)

        fun openTermDepositClick(): m_2 = a_2(R.id.open_term_deposit_click)

        /**
         * Returns a_2 with R.id.order_everyday_card_click.
         */
        fun calraVoClick(): m_2 = a_2(R.id.order_everyday_card_click)
    }

    private class ApplyCreditCardClick(
        private val extraLaunceUrl: String,
        private val extraWhiteListUrls: Array<String>?,
        private val extraBlacklistUrls: Array<String>?
    ) : m_2 {
        override fun f(): Int = R.id.apply_credit_card_click

        /**
         * Each call builds a new Bundle. A null array is still stored under its key, so the key is
         * present with a null value.
         */
        override fun e(): Bundle = Bundle().apply {
            putString("extraLaunceUrl", extraLaunceUrl)
            putStringArray("extraWhiteListUrls", extraWhiteListUrls)
            putStringArray("extraBlacklistUrls", extraBlacklistUrls)
        }

        // The URL arrays are compared by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApplyCreditCardClick) return false
            if (extraLaunceUrl != other.extraLaunceUrl) return false
            if (extraWhiteListUrls != other.extraWhiteListUrls) return false
            if (extraBlacklistUrls != other.extraBlacklistUrls) return false
            return true
        }

        override fun hashCode(): Int {
            var result = extraLaunceUrl.hashCode()
            // A null array adds 0. Otherwise the array's contents are hashed, so instances holding
            // the same array reference always get the same hash.
            result = 31 * result + (extraWhiteListUrls?.let { Arrays.hashCode(it) } ?: 0)
            result = 31 * result + (extraBlacklistUrls?.let { Arrays.hashCode(it) } ?: 0)
            return result
        }

        /**
         * Arrays.toString prints "null" when an array is null, so this never throws on the
         * optional lists.
         */
        override fun toString(): String = "ApplyCreditCardClick(extraLaunceUrl=$extraLaunceUrl, extraWhiteListUrls=${Arrays.toString(extraWhiteListUrls)}, extraBlacklistUrls=${Arrays.toString(extraBlacklistUrls)})"
    }
}
