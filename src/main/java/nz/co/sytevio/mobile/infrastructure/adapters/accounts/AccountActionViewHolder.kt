/*
 * Builds and fills one action row of the account bottom sheet. The Factory inflates the row
 * layout. bindOption then picks the label source by the option's runtime type and sets the title
 * and an icon resolved against the current theme. The two views are looked up lazily on first bind
 * and then reused whenever a recycled holder is bound again.
 */
package nz.co.sytevio.mobile.infrastructure.adapters.accounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountActionOption
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountOption
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DynamicAccountItem
import app.eventbus.ResourceIds
import app.support.AppUtils

class AccountActionViewHolder
private constructor(
        val rootView: View
) : BaseViewHolder(rootView) {

    // Found once on first access and cached, so rebinding does not search the view tree again.
    private val iconImageView: ImageView by lazy { rootView.findViewById<ImageView>(R.id.icon) }
    private val titleTextView: TextView by lazy { rootView.findViewById<TextView>(R.id.title) }

    companion object Factory {

        fun create(
                inflater: LayoutInflater,
                parent: ViewGroup?
        ): AccountActionViewHolder {

            // attachToRoot is false because the list attaches the row itself, while parent still
            // supplies the layout params.
            val view = inflater.inflate(R.layout.list_item_bottom_sheet_list, parent, false)
            return AccountActionViewHolder(view)
        }
    }

    // Used for options that carry their label as ready text.
    private fun bindPlainOption(option: DynamicAccountItem) {

        titleTextView.text = option.label
        iconImageView.setImageResource(AppUtils.getThemeResourceId(iconImageView.context, option.drawable))
    }

    // Used for options that carry a string resource id, which is resolved through the row's
    // context.
    private fun bindResourceOption(option: AccountActionOption) {

        titleTextView.text = rootView.context.getText(option.labelResId)
        iconImageView.setImageResource(AppUtils.getThemeResourceId(iconImageView.context, option.drawable))
    }

    fun bindOption(accountOption: AccountOption) {

        // An option of any other type leaves the title and icon showing whatever an earlier bind
        // set.
        if (accountOption is AccountActionOption) bindResourceOption(accountOption)
        else if (accountOption is DynamicAccountItem) bindPlainOption(accountOption)
    }
}
