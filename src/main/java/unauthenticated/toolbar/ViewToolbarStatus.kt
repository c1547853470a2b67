/*
 * Describes one toolbar setup: the navigation icon, the options icon, the title and a flag. Its
 * defaults are NONE, ICON_GENERAL, NONE and false, so callers pass only the values that differ.
 */
package unauthenticated.toolbar

import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarNavigationIconType
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarOptionsIconType
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.ToolbarTitleType

data class ViewToolbarStatus(
    val toolbarNavigationIconType: ToolbarNavigationIconType = ToolbarNavigationIconType.NONE,
    val toolbarOptionsIconType: ToolbarOptionsIconType = ToolbarOptionsIconType.ICON_GENERAL,
    val isWhereIsMyCodeEnabled: Boolean = false,
    val titleType: ToolbarTitleType = ToolbarTitleType.NONE,
)
