package nz.co.sytevio.mobile.ui.payTransfer

import androidx.annotation.StringRes
import nz.co.sytevio.mobile.R

/**
 * Types of sorting methods for a list of payees.
 *
 * @param menuItemDisplayString String of the menu item that represents this type.
 * @param parentSubHeaderDisplayString String of the sub header that represents this type.
 */
enum class PayeeListSortType(@StringRes val menuItemDisplayString: Int, @StringRes val parentSubHeaderDisplayString: Int) {
    /**
     * Both values are string resource ids, not text, so resolve them through Resources before
     * display.
     */
    NAME(R.string.payee_list_sort_type_by_name_menu_item, R.string.payee_list_sort_type_by_name_sub_header),
    DESCRIPTION(R.string.payee_list_sort_type_by_description_menu_item, R.string.payee_list_sort_type_by_description_sub_header)
}
