/*
 * Callback contract for an insurance list that reports taps on items and on links.
 */
package insurance.listeners

import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceItemViewModelData

interface InsuranceItemListener {
    fun onItemSelected(item: InsuranceItemViewModelData)
    fun onLinkSelected(link: String)
}
