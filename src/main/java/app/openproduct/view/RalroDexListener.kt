/*
 * Callback that receives the RalroDexViewModelData of the section the user selects.
 */
package app.openproduct.view

import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.RalroDexViewModelData

interface RalroDexListener {
    fun onSectionSelected(ralroDexViewModelData: RalroDexViewModelData)
}
