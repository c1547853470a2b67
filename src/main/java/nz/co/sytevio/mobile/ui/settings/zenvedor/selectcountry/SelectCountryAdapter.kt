/*
 * RecyclerView adapter that shows a mix of country rows and info rows from one list. Assigning
 * countries goes through CountriesObservable, which diffs the new list against the previous one.
 * getItemViewType picks a row kind from each item's class, and holder creation and binding follow
 * that kind.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry

import android.view.ViewGroup
import app.base2.InstructionRow
import app.list.BaseViewHolder
import app.support.DividerDecoration
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import ui.others.info.MixedInfoViewHolder
import java.util.Random

class SelectCountryAdapter(private val countrySelectedListener: (Country) -> Unit) :
    ListAdapterBase(),
    RecyclerViewExtensions,
    DividerDecoration.DividerFilter {
    var countries: List<InstructionRow> by CountriesObservable(emptyList(), this)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is SelectCountryViewHolder -> {
                // The casts hold only while getItemViewType and the holder kinds agree; for
                // example, a Country row always gets a SelectCountryViewHolder.
                holder.bind(countries[position] as Country, countrySelectedListener)
            }
            is MixedInfoViewHolder -> {
                holder.bindInfo(countries[position] as InfoViewModelData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any row that is neither a Country nor InfoViewModelData gets type -1 and ends here with
        // an exception.
        return when (viewType) {
            VIEW_TYPE_COUNTRY -> SelectCountryViewHolder.create(parent)
            VIEW_TYPE_INFO -> MixedInfoViewHolder.create(parent)
            else -> throw RuntimeException("Invalid data")
        }
    }

    override fun getItemCount(): Int = countries.size

    override fun getItemId(position: Int): Long {

        // Country rows use their hash code and info rows use their resource id, widened to Long.
        val id = when (getItemViewType(position)) {
            VIEW_TYPE_COUNTRY -> (countries[position] as Country).hashCode()
            VIEW_TYPE_INFO -> (countries[position] as InfoViewModelData).resID
            else -> Random().nextLong()
        }
        return id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return when (countries[position]) {
            is Country -> VIEW_TYPE_COUNTRY
            is InfoViewModelData -> VIEW_TYPE_INFO
            else -> -1
        }
    }

    /**
     * Every position is allowed a divider.
     */
    override fun shouldDraw(position: Int): Boolean {
        return true
    }

    companion object {
        private const val VIEW_TYPE_COUNTRY = 100
        private const val VIEW_TYPE_INFO = 200
    }
}
