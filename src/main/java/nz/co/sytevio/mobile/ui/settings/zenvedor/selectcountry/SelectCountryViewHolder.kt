/*
 * Shows one country row in the country search list and reports a tap anywhere on the row through
 * the callback given to bind. create inflates the row layout without attaching it to the parent.
 * bind must run before country is read, because country is lateinit.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.OverseasTravelCountryItemBinding
import app.list.BaseViewHolder
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import com.jakewharton.rxbinding2.view.RxView.clicks as rxView

class SelectCountryViewHolder(private val binding: OverseasTravelCountryItemBinding) :
        BaseViewHolder(binding.root) {

    lateinit var country: Country

    private var selectAction: (Country) -> Unit = {}

    fun bind(country: Country, selectAction: (Country) -> Unit) {
        this.country = country
        this.selectAction = selectAction

        with(binding) {
            countryTitleTextView.text = country.displayName
        }

        // Clicks on the whole item view, not just the title, call the callback with the country
        // passed to this bind.
        rxView(itemView).subscribe { selectAction(country) }
    }

    companion object {
        fun create(parent: ViewGroup): SelectCountryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = OverseasTravelCountryItemBinding.inflate(inflater, parent, false)
            return SelectCountryViewHolder(
                    binding
            )
        }
    }
}
