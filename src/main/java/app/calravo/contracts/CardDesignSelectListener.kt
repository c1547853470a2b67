/*
 * Callback that receives a selected card design view data item.
 */
package app.calravo.contracts

import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

interface CardDesignSelectListener {
    fun onCardDesignSelected(cardDesign: SelreMexViewModelData)
}
