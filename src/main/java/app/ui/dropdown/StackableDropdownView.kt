/*
 * Inflates one of two dropdown layouts, stacked or non-stacked, and exposes the same child views
 * from whichever layout was chosen. The choice is fixed at construction, because init fills
 * exactly one binding and every getter checks isStacked to pick it. Callers go through create,
 * whose defaults are no parent, no attaching and the non-stacked layout.
 */
package app.ui.dropdown

import databinding.NonStackedDropdownBinding
import databinding.StackedDropdownBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

/**
 * We have 2 different design for same DropdownView, so we need to choose which layout to be used.
 */
class StackableDropdownView(
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
    private val isStacked: Boolean
) {

    companion object {

        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
            isStacked: Boolean = false
        ) = StackableDropdownView(layoutInflater, parent, attachToParent, isStacked)
    }

    /**
     * After init, exactly one of these two bindings is non-null, and which one matches isStacked.
     */
    private var stackedBinding: StackedDropdownBinding? = null
    private var nonStackedBinding: NonStackedDropdownBinding? = null

    init {
        if (isStacked) {
            stackedBinding = StackedDropdownBinding.inflate(layoutInflater, parent, attachToParent)
        } else {
            nonStackedBinding =
                NonStackedDropdownBinding.inflate(layoutInflater, parent, attachToParent)
        }
    }

    /**
     * The !! holds because init set the binding that isStacked selects; for example, with
     * isStacked false, stackedBinding stays null and is never read.
     */
    val dropdownOpenIcon: ImageView get() {
        return if (isStacked) stackedBinding!!.aacDropdownOpenIcon
        else nonStackedBinding!!.aacDropdownOpenIcon
    }

    val spinner: Spinner get() {
        return if (isStacked) stackedBinding!!.aacDropdownSpinner
        else nonStackedBinding!!.aacDropdownSpinner
    }

    val errorMessage: TextView get() {
        return if (isStacked) stackedBinding!!.aacDropdownSpinnerErrorMessage
        else nonStackedBinding!!.aacDropdownSpinnerErrorMessage
    }

    val thumbnail: ImageView get() {
        return if (isStacked) stackedBinding!!.aacDropdownThumbnail
        else nonStackedBinding!!.aacDropdownThumbnail
    }

    /**
     * With attachToParent false, the caller has to add this root view to a hierarchy itself.
     */
    val root: View get() {
        return if (isStacked) stackedBinding!!.root
        else nonStackedBinding!!.root
    }
}
