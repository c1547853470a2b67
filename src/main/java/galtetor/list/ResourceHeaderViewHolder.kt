/*
 * Header row over a DetailHeaderBinding; the private constructor means instances come only from
 * create, and setTitleRes puts a string resource into the header text.
 */
package galtetor.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.list.BaseViewHolder
import app.ui.binding.DetailHeaderBinding

class ResourceHeaderViewHolder private constructor(private val binding: DetailHeaderBinding) :
    BaseViewHolder(binding.root) {
    /**
     * Set the title based on res id,
     * @param res StringRes
     */
    fun setTitleRes(@StringRes res: Int) {
        binding.headerText.setText(res)
    }

    companion object {
        /**
         * Inflates without attaching to parent, which supplies only the context and layout params.
         */
        fun create(parent: ViewGroup): ResourceHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DetailHeaderBinding.inflate(inflater, parent, false)
            return ResourceHeaderViewHolder(binding)
        }
    }
}
