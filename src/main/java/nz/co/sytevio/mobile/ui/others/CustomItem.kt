/*
 * Bundles an action string, a label and an optional icon into one entry for the bottom-sheet
 * chooser dialog.
 */
package nz.co.sytevio.mobile.ui.others

import android.graphics.drawable.Drawable
import nz.co.sytevio.mobile.ui.BottomSheetChooserDialogFragment

class CustomItem(
        val action: String,
        val label: String,
        val icon: Drawable?
) : BottomSheetChooserDialogFragment.Item
