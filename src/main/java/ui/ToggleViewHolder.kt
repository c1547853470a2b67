/*
 * Wraps a header row with checkable text whose label is set from a resource and whose clicks are
 * passed to the given listener.
 */
package ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HiddenAccountsHeaderBinding

class ToggleViewHolder(
        private val binding: HiddenAccountsHeaderBinding,
        private val clickListener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Flips the check once at creation, so the view starts opposite to its layout's initial
        // state.
        binding.checkedText.toggle()
        // Toggle the check mark and notify the listener on every click
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.checkedText).subscribe {
            binding.checkedText.toggle()
            clickListener.invoke()
        }
    }

    fun setLabelRes(resId: Int) {
        binding.checkedText.setText(resId)
    }
}
