/*
 * Declares two callbacks, one for when main calculators data has loaded and one for when
 * calculators data has loaded.
 */
package calculators.callbacks

import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsMainViewModelData
import nz.co.sytevio.mobile.ui.calculators.viewmodeldata.CalculatorsViewModelData

interface CalculatorsListener {
    fun onCalculatorsMainDataLoaded(mainViewModelData: CalculatorsMainViewModelData)

    fun onCalculatorsDataLoaded(viewModelData: CalculatorsViewModelData)

}
