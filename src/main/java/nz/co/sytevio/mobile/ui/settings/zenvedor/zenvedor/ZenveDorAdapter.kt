/*
 * Feeds a RecyclerView with a mixed list of headers, countries and an add-country footer, choosing
 * the view holder type from each row's class. Assigning countries diffs the old list against the
 * new one, matching countries by country code and all other rows by equality. Country rows pass
 * taps to countryClickListener and the footer passes them to addCountryClickListener. Headers are
 * left out of divider drawing.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.zenvedor

import android.view.ViewGroup
import app.base2.InstructionRow
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import app.zenvedor.AddTripFooterViewHolder
import galtetor.list.TextHeaderViewHolder
import kotlin.properties.Delegates
import app.list.BaseViewHolder
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices.AddSectionFooterViewModelData
import app.support.DividerDecoration
import java.util.Random

class ZenveDorAdapter(
    private val countryClickListener: (Country) -> Unit,
    private val addCountryClickListener: () -> Unit
) : ListAdapterBase(), RecyclerViewExtensions, DividerDecoration.DividerFilter {

    /**
     * Two countries with the same code count as the same item for the diff, even if their other
     * fields differ.
     */
    var countries: List<InstructionRow> by Delegates.observable(emptyList()) { _, oldList, newList ->
        updateWithDiff(oldList, newList) { a: InstructionRow, b: InstructionRow ->
            if (a is Country && b is Country) {
                a.countryCode == b.countryCode
            } else {
                a == b
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holder) {
            is CountryViewHolder -> holder.bind(
                countries[position] as Country,
                countryClickListener
            )
            is TextHeaderViewHolder -> holder.setTitleRes(
                (countries[position] as HeaderOrErrorViewModelData).titleResID)
            is AddTripFooterViewHolder -> holder.bind(
                countries[position] as AddSectionFooterViewModelData,
                addCountryClickListener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            TEXT_HEADER -> TextHeaderViewHolder.create(parent)
            ADD_SECTION_FOOTER -> AddTripFooterViewHolder.create(parent)
            COUNTRY -> CountryViewHolder.create(parent)
            else -> throw RuntimeException("Invalid data")
        }

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            TEXT_HEADER -> (countries[position] as HeaderOrErrorViewModelData).titleResID.toLong()
            ADD_SECTION_FOOTER -> (countries[position] as AddSectionFooterViewModelData).titleResID.toLong()
            // Country ids come from hashCode, so two equal countries get the same id.
            COUNTRY -> (countries[position] as Country).hashCode().toLong()
            else -> Random().nextLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Unknown row classes give -1, which onCreateViewHolder rejects by throwing
        // RuntimeException.
        return when (countries[position]) {
            is HeaderOrErrorViewModelData -> TEXT_HEADER
            is Country -> COUNTRY
            is AddSectionFooterViewModelData -> ADD_SECTION_FOOTER
            else -> -1
        }
    }

    /**
     * Headers get no divider, and every other row does.
     */
    override fun shouldDraw(position: Int): Boolean = getItemViewType(position) != TEXT_HEADER

    override fun getItemCount(): Int = countries.size

    companion object {
        /**
         * These are distinct view type values: getItemViewType maps rows to them, and
         * onCreateViewHolder maps them back to holders.
         */
        const val TEXT_HEADER = 100
        const val ADD_SECTION_FOOTER = 200

        const val COUNTRY = 300
    }
}
