/*
 * Holds the fixed lookup tables that turn a card design, a product code or a product type into a
 * drawable id. Every match is an exact, case-sensitive string comparison against the private
 * constants below; only the contactless check ignores case. Unmatched designs give -1, while
 * unmatched codes and types return the caller's fallback, which lets AccountProductImageResolver
 * keep its -1 marker across the code and type lookups.
 */
package welrenex

import nz.co.sytevio.mobile.R
import resources.mapping.CardImageMapper

class ProductImagePolicy : CardImageMapper {

    override fun getCardImageRes(cardDesign: String, cardTechnology: String, cardImageRes: Int): Int {
        return when (cardDesign) {
            DESIGN_SEQUINS -> R.drawable.img_card_vd_sequins
            // Four designs have a second image for contactless cards; the rest use one image
            // whatever the technology.
            DESIGN_NEW_ZEALAND -> selectTechnologyImage(cardTechnology, R.drawable.img_card_vd_new_zealand, R.drawable.img_card_vd_new_zealand_pw)
            DESIGN_KIWI -> selectTechnologyImage(cardTechnology, R.drawable.img_card_vd_kiwi, R.drawable.img_card_vd_kiwi_pw)
            DESIGN_KORU -> R.drawable.img_card_vd_koru
            DESIGN_FLARE -> R.drawable.img_card_vd_flare
            DESIGN_HEART -> selectTechnologyImage(cardTechnology, R.drawable.img_card_vd_heart, R.drawable.img_card_vd_heart_pw)
            DESIGN_JET_PLANE -> selectTechnologyImage(cardTechnology, R.drawable.img_card_vd_jet_plane, R.drawable.img_card_vd_jet_plane_pw)
            DESIGN_PAISLEY -> R.drawable.img_card_vd_paisley
            // EFTPOS reuses the generic default card image rather than a design image of its own.
            DESIGN_EFTPOS -> R.drawable.img_card_default
            else -> -1
        }
    }

    /**
     * Picks the contactless image only when cardTechnology equals "ContactlessPayment" ignoring
     * case, so design "Kiwi" with "contactlesspayment" gives img_card_vd_kiwi_pw; an empty string,
     * as passed for a missing technology, gets the base image.
     */
    private fun selectTechnologyImage(cardTechnology: String, baseResId: Int, payWaveResId: Int): Int {
        return if ("ContactlessPayment".equals(cardTechnology, ignoreCase = true)) {
            payWaveResId
        } else {
            baseResId
        }
    }

    /**
     * Code matching is exact, so "s8" or " S8" falls through to cardImageRes; several codes share
     * an image, such as the five that all map to the online-call image.
     */
    override fun getCardImageResByCode(code: String, cardImageRes: Int): Int {
        return when (code) {
            S8 -> R.drawable.img_account_notice_saver
            I30 -> R.drawable.img_account_bb_term_deposit
            L30 -> R.drawable.img_account_bb_term_lending
            S30 -> R.drawable.img_account_bb_bus_edge
            S33 -> R.drawable.img_account_bb_performer
            S34 -> R.drawable.img_account_bb_online_call
            S40 -> R.drawable.img_account_home_loan
            VCC_VBL -> R.drawable.img_card_visa_business
            VCP_VAP -> R.drawable.img_card_visa_ap_plat
            VCP_VPL -> R.drawable.img_card_visa_plat
            VCS_VAL -> R.drawable.img_card_visa_ap_lf
            VCS_VAS -> R.drawable.img_card_visa_ap_std
            VCS_VLR -> R.drawable.img_card_visa_zero
            VCS_VNF -> R.drawable.img_card_visa_zero
            MCB_BUS -> R.drawable.img_card_mc_bcc
            S4, S9, S20, S21, S22 -> R.drawable.img_account_online_call
            else -> cardImageRes
        }
    }

    /**
     * Account types are matched by their exact camel-case names; anything else returns
     * cardImageRes unchanged.
     */
    override fun getCardImageResByType(type: String, cardImageRes: Int): Int {
        return when (type) {
            HOME_LOAN -> R.drawable.img_account_home_loan
            TERM_INVESTMENT -> R.drawable.img_account_term_deposit
            SUPERANNUATION_ACCOUNT -> R.drawable.img_account_kiwisaver
            FOREIGN_CURRENCY_ACCOUNT -> R.drawable.img_account_bb_international
            else -> cardImageRes
        }
    }

    /**
     * Each value must equal the incoming string exactly, including spaces and dots as in "Jet
     * Plane" and "VCC.VBL".
     */
    companion object {
        private const val DESIGN_NEW_ZEALAND = "New Zealand"
        private const val DESIGN_SEQUINS = "Sequins"
        private const val DESIGN_KIWI = "Kiwi"
        private const val DESIGN_KORU = "Koru"
        private const val DESIGN_FLARE = "Flare"
        private const val DESIGN_HEART = "Heart"
        private const val DESIGN_JET_PLANE = "Jet Plane"
        private const val DESIGN_PAISLEY = "Paisley"
        private const val DESIGN_EFTPOS = "EFTPOS"
        private const val S4 = "S4"
        private const val S8 = "S8"
        private const val S9 = "S9"
        private const val S20 = "S20"
        private const val S21 = "S21"
        private const val S22 = "S22"
        private const val S30 = "S30"
        private const val S33 = "S33"
        private const val S34 = "S34"
        private const val S40 = "S40"
        private const val I30 = "I30"
        private const val L30 = "L30"
        private const val VCC_VBL = "VCC.VBL"
        private const val VCP_VAP = "VCP.VAP"
        private const val VCP_VPL = "VCP.VPL"
        private const val VCS_VAL = "VCS.VAL"
        private const val VCS_VAS = "VCS.VAS"
        private const val VCS_VLR = "VCS.VLR"
        private const val VCS_VNF = "VCS.VNF"
        private const val MCB_BUS = "MCB.BUS"
        private const val HOME_LOAN = "HomeLoan"
        private const val TERM_INVESTMENT = "TermInvestment"
        private const val SUPERANNUATION_ACCOUNT = "SuperannuationAccount"
        private const val FOREIGN_CURRENCY_ACCOUNT = "ForeignCurrencyAccount"
    }
}
