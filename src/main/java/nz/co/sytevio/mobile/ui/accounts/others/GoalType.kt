/*
 * Maps each goal category to its selector drawable, its label string and the text the server uses
 * for it. findByServerValue turns server text back into a constant, and indexOf gives a constant's
 * position in declaration order.
 */
package nz.co.sytevio.mobile.ui.accounts.others

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nz.co.sytevio.mobile.R

enum class GoalType(
    @DrawableRes val drawableResid: Int,
    @StringRes val labelResId: Int,
    val serverValue: String
) {
    SAVING(R.drawable.selector_img_saving, R.string.saving_goal_type, "Savings"),
    TRAVEL(R.drawable.selector_img_travel, R.string.travel_goal_type, "Travel"),
    FAMILY(R.drawable.selector_img_family, R.string.family_goal_type, "Family"),
    FUN(R.drawable.selector_img_fun, R.string.fun_spending_goal_type, "Fun"),
    HOUSE(R.drawable.selector_img_house, R.string.house_goal_type, "House"),
    DEBTS(R.drawable.selector_img_debts, R.string.debts_goal_type, "Debts"),
    FUTURE(R.drawable.selector_img_future, R.string.future_goal_type, "Future"),
    CAR(R.drawable.selector_img_car, R.string.car_goal_type, "Car");

    companion object {
        /**
         * The match is exact and case-sensitive, and the result is null when no constant matches:
         * "Savings" gives SAVING, while "savings" gives null.
         */
        fun findByServerValue(serverDescription: String): GoalType? =
            values().firstOrNull {
                serverDescription == it.serverValue
            }

        @JvmStatic
        fun indexOf(goalType: GoalType): Int {
            values().forEachIndexed { index, value ->
                if (value == goalType) return index
            }
            return -1
        }
    }
}
