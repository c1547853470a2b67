/*
 * Callback contract for an insurance detail screen that reports taps on links and on single detail
 * items.
 */
package insurance.listeners

import nz.co.sytevio.mobile.ui.insurance.viewmodeldata.InsuranceDetailItemViewModelData

interface InsuranceDetailListener {
    fun onLinkSelected(link: String)
    fun onDetailItemSelected(item: InsuranceDetailItemViewModelData)
}
