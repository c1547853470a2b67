/*
 * Holds the display settings items to render; the list is null when none are given.
 */
package ui.settings.display

import nz.co.sytevio.mobile.ui.settings.display.data.DisplaySettingsViewStateData

class DisplaySettingsViewState(val items: List<DisplaySettingsViewStateData>? = null)
