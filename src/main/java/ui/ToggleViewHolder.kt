package ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HiddenAccountsHeaderBinding

class ToggleViewHolder(
        private val binding: HiddenAccountsHeaderBinding,
        private val clickListener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Flipped once on creation, so the row starts in the opposite state from the layout's
        // checked default.
        binding.checkedText.toggle()
        // Toggle the check mark and notify the listener on every click
        rb.a_2.a(binding.checkedText).z {
            binding.checkedText.toggle()
            clickListener.invoke()
        }
    }

    fun setLabelRes(resId: Int) {
        binding.checkedText.setText(resId)
    }
}
