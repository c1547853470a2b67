/*
 * Feeds a mixed list of InstructionRow items into a RecyclerView by mapping each row's concrete
 * class to a view type, a view holder and a bind call. Assigning trips starts a diff between the
 * old and new lists. The click lambdas given to the constructor are handed to the holders that use
 * them. The same view types also decide which rows get a divider.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.travelnotices

import android.view.ViewGroup
import app.base2.InstructionRow
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import galtetor.list.TextHeaderViewHolder
import ui.others.info.ClickableInfoViewHolder
import ui.others.info.MixedInfoViewHolder
import kotlin.properties.Delegates
import app.list.BaseViewHolder
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.HeaderOrErrorViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import app.support.DividerDecoration
import app.zenvedor.AddTripFooterViewHolder

class TravelNoticesAdapter(
    private val tripClickListener: (Trip) -> Unit,
    private val deleteClickListener: (Trip) -> Unit,
    private val addTripClickListener: () -> Unit,
    private val contactUsListener: (String) -> Unit
) : ListAdapterBase(), RecyclerViewExtensions, DividerDecoration.DividerFilter {
    /**
     * The observable delegate runs after each assignment and receives the previous and new lists.
     * In the comparison, two Trip rows count as the same item when their ids match, even if other
     * fields differ. Any other pair counts as the same only when the two are equal.
     */
    var trips by Delegates.observable(emptyList<InstructionRow>()) {
        _, oldValue, newValue ->
            applyDiff(this, oldValue, newValue) { old, new ->
                when {
                    old is Trip && new is Trip -> old.id == new.id
                    else -> old == new
                }
            }
    }

    override fun getItemCount(): Int = trips.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each branch casts the row at this position to the class that getItemViewType mapped to
        // this holder, so the two methods must stay in step. The footer holder only receives the
        // add-trip listener and reads nothing from its row.
        when (holder) {
            is TripViewHolder -> holder.bind(
                trips[position] as Trip,
                tripClickListener,
                deleteClickListener
            )
            is TextHeaderViewHolder ->
                holder.setTitleRes((trips[position] as HeaderOrErrorViewModelData).titleResID)
            is MixedInfoViewHolder -> holder.bindInfo(trips[position] as InfoViewModelData)
            is AddTripFooterViewHolder -> holder.setAddTripListener(addTripClickListener)
            is ClickableInfoViewHolder -> holder.bindClickableInfo(
                trips[position] as ClickableInfoViewModelData,
                contactUsListener
            )
        }
    }

    /**
     * getItemViewType returns -1 for any row class it doesn't list. That value falls to the else
     * branch here and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_TRIPS_HEADER -> TextHeaderViewHolder.create(parent)
            TRIP -> TripViewHolder.createViewHolder(parent)
            TYPE_INFO -> MixedInfoViewHolder.create(parent)
            TYPE_ADD_TRIP_FOOTER -> AddTripFooterViewHolder.create(parent)
            TYPE_CLICKABLE_INFO -> ClickableInfoViewHolder.create(parent)
            else -> throw RuntimeException("Invalid data")
        }
    }

    override fun getItemViewType(position: Int): Int = when (trips[position]) {
        is Trip -> TRIP
        is HeaderOrErrorViewModelData -> TYPE_TRIPS_HEADER
        is InfoViewModelData -> TYPE_INFO
        is AddSectionFooterViewModelData -> TYPE_ADD_TRIP_FOOTER
        is ClickableInfoViewModelData -> TYPE_CLICKABLE_INFO
        else -> -1
    }

    private fun isInfoItem(position: Int): Boolean = getItemViewType(position) == TYPE_INFO

    private fun isTripItem(position: Int): Boolean = getItemViewType(position) == TRIP

    /**
     * Returns false for info and trip rows. For example, a Trip at position 3 maps to TRIP and
     * gets no divider, while headers, the add-trip footer and clickable info rows do get one.
     */
    override fun shouldDraw(position: Int): Boolean = !isInfoItem(position) && !isTripItem(position)

    companion object {
        const val TYPE_TRIPS_HEADER = 100
        const val TRIP = 200
        const val TYPE_INFO = 300
        const val TYPE_ADD_TRIP_FOOTER = 400
        const val TYPE_CLICKABLE_INFO = 500
    }
}
