/*
 * Maps a calculator icon key to its drawable by exact, case-sensitive match against nine keys.
 */
package welrenex

import nz.co.sytevio.mobile.R
import resources.mapping.IconKeyMapper

class CalculatorIconResolver : IconKeyMapper {
    /**
     * A null or unrecognised key returns 0 rather than the -1 marker the other resolvers use, so
     * callers must check for 0.
     */
    override fun getIconRes(iconKey: String?): Int {
        return when (iconKey) {
            "piggybank-icon" -> R.drawable.ic_calculator_term_life
            "pie-icon" -> R.drawable.ic_calculator_pie
            "housetree-icon" -> R.drawable.ic_calculator_house_insurance
            "contents-icon" -> R.drawable.ic_calculator_insurance_contents
            "cash-icon" -> R.drawable.ic_calculator_bills
            "clock-icon" -> R.drawable.ic_calculator_repayment
            "people-icon" -> R.drawable.ic_calculator_life_cover
            "cashtree-icon" -> R.drawable.ic_calculator_investment
            "keyring-icon" -> R.drawable.ic_calculator_home_loan
            else -> 0
        }
    }
}
