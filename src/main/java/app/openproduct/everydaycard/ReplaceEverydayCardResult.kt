package app.openproduct.everydaycard

import app.contract.ValueEvent
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.viewmodeldata.ReplaceEverydayCardViewModelData

/**
 * Argument order differs from CalraVoResult: success comes first, and model defaults to
 * null.
 */
class ReplaceEverydayCardResult(success: Boolean, model: ReplaceEverydayCardViewModelData? = null) :
    ValueEvent<ReplaceEverydayCardViewModelData?>(model, success)
