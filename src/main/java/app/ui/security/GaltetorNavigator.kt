package app.ui.security

import app.base2.FingerprintContract

/**
 * Step callbacks for the galtetor question flow, extending FingerprintContract.
 */
interface GaltetorNavigator : FingerprintContract {

    fun onNextStep()

    fun onSuccess()

    fun onFinish()

    fun onAddQuestion()

    fun onSaveQuestions()

    fun onCancel()

    fun onShowAlert()

    fun onRetry()
}
