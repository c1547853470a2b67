/*
 * Holds the header row of the account action bottom sheet. The Factory inflates the row from its
 * own layout, and bindHeader fills it with a plain string.
 */
package nz.co.sytevio.mobile.infrastructure.adapters.accounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import app.eventbus.ResourceIds

class AccountNameViewHolder
private constructor(
        val rootView: View
) : BaseViewHolder(rootView) {

    // Looked up on first access and cached for later binds.
    private val headerTextView: TextView by lazy { rootView.findViewById<TextView>(R.id.header) }

    companion object Factory {

        fun create(
                inflater: LayoutInflater,
                parent: ViewGroup?
        ): AccountNameViewHolder {

            // Not attached here; the list adds the row when it is displayed.
            val view = inflater.inflate(R.layout.list_item_bottom_sheet_header, parent, false)
            return AccountNameViewHolder(view)
        }
    }

    fun bindHeader(header: String) {
        headerTextView.text = header
    }
}
