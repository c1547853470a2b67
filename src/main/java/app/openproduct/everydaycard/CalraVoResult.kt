/*
 * Wraps an optional CalraVo view model and a success flag as a ValueEvent.
 */
package app.openproduct.everydaycard

import app.contract.ValueEvent
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.CalraVoViewModelData

class CalraVoResult(
    model: CalraVoViewModelData?,
    success: Boolean
) :
    ValueEvent<CalraVoViewModelData?>(model, success)
