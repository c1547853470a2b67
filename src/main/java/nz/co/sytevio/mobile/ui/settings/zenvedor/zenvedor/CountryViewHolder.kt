/*
 * Binds one selected-country row: it shows the display name and calls the given action with that
 * country when the action icon is tapped. create inflates the row without attaching it to the
 * parent. bind must run before onClick, since onClick reads the lateinit country and calls the
 * stored action.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SelectedCountryItemBinding
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import com.jakewharton.rxbinding2.view.RxView.clicks as rxView

class CountryViewHolder(private val binding: SelectedCountryItemBinding) :
    BaseViewHolder(binding.root), View.OnClickListener {

    lateinit var country: Country

    private var action: (Country) -> Unit = {}

    fun bind(country: Country, action: (Country) -> Unit) {
        this.country = country
        this.action = action

        with(binding) {
            titleText.text = country.displayName
        }

        // Only the action icon triggers the callback here, not the row as a whole.
        rxView(binding.actionIcon).subscribe { action(country) }
    }

    override fun onClick(view: View?) {
        action(country)
    }

    companion object {
        fun create(parent: ViewGroup): CountryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = SelectedCountryItemBinding.inflate(inflater, parent, false)
            return CountryViewHolder(
                binding
            )
        }
    }
}
