/*
 * Callbacks for picking a question index, moving forward or back, and reporting an updated
 * question.
 */
package ui

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestionViewModel

interface GaltetorQuestionListener {
    fun onIndexSelected(index: Int)
    fun onNext()
    fun onBack()
    fun onQuestionUpdated(question: GaltetorQuestionViewModel?)
}
