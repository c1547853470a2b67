/*
 * Header row over a ListItemHeaderBinding, built only through create; its title is set either from
 * a string resource or from a plain string.
 */
package galtetor.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.list.BaseViewHolder
import app.ui.binding.ListItemHeaderBinding

class TextHeaderViewHolder private constructor(
    private val binding: ListItemHeaderBinding
) : BaseViewHolder(binding.root) {

    fun setTitleRes(@StringRes res: Int) {
        binding.headerText.setText(res)
    }

    fun setTitle(title: String) {
        binding.headerText.text = title
    }

    companion object {
        /**
         * JvmStatic lets Java callers call TextHeaderViewHolder.create directly instead of going
         * through Companion.
         */
        @JvmStatic
        fun create(parent: ViewGroup): TextHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemHeaderBinding.inflate(inflater, parent, false)
            return TextHeaderViewHolder(binding)
        }
    }

}
