/*
 * Builds one ViewPager page per interest-rate option, and each page is a RecyclerView listing that
 * option's rates. instantiateItem returns the RecyclerView itself as the page key, so
 * isViewFromObject compares by equality and destroyItem removes that same view. interestRatesData
 * must be set and adapterHost assigned before pages are built, because getOptionsItem uses !! and
 * every bound row receives adapterHost.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.support.DividerItemDecoration
import extensions.AdapterDiffUpdater as RecyclerViewExtensions
import app.list.BaseViewHolder
import kotlin.properties.Delegates
import listadapters.ListAdapterBase
import app.td.views.RatesItemListener
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.openproduct.td.viewholders.InterestRateViewHolder
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata.TDInterestRatesViewModelData

class InterestRatesPagerAdapter : PagerAdapter() {

    /**
     * If this value or its options list is null, the pager has zero pages and every title is null.
     */
    var interestRatesData: TDInterestRatesViewModelData? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adapterHost: RatesItemListener

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rvRates =
            LayoutInflater.from(container.context).inflate(R.layout.page_recycler, container, false) as RecyclerView
        // Tags the page with its option's interest frequency key, so the page can be found by that
        // key.
        rvRates.tag = getOptionsItem(position).interestFrequency.key
        // The page must be added here because the inflate call passed false for attachToRoot.
        container.addView(rvRates)
        rvRates.let {
            it.layoutManager = LinearLayoutManager(container.context)
            it.addItemDecoration(DividerItemDecoration(container.context))
            // The observable setter diffs against the empty default list, so the first rates
            // assignment inserts every row.
            it.adapter = RecyclerAdapter()
            (it.adapter as RecyclerAdapter).rates = getOptionsItem(position).rates
        }
        return rvRates
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the RecyclerView that instantiateItem returned for this position.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return interestRatesData?.options?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return interestRatesData?.options?.get(position)?.interestFrequency?.label
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun getOptionsItem(position: Int): TDInterestRatesViewModelData.OptionsItemViewModel {
        // Throws if interestRatesData is null or if position is outside options.
        return interestRatesData!!.options[position]
    }

    inner class RecyclerAdapter : ListAdapterBase(),
        RecyclerViewExtensions {

        /**
         * Each new list assignment runs a diff against the previous list instead of reloading
         * everything.
         */
        var rates by Delegates.observable<List<TDInterestRatesViewModelData.RatesItemViewModel>>(
            listOf()
        ) { _, oldValue, newValue ->
            // Items are unchanged only when equal and their selection state matches
            updateWithDiff(oldValue, newValue) { oldViewModel, newViewModel ->
                oldViewModel == newViewModel && oldViewModel.isSelected == newViewModel.isSelected
            }
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates InterestRateViewHolder
         * instances.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            (holder as InterestRateViewHolder).bind(rates[position], adapterHost)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return InterestRateViewHolder.create(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int {
            return rates.size
        }
    }
}
