/*
 * Declares the terms-flow steps for a base view: progress, cancel dialog, document opening, retry,
 * refresh, dismissal, next step and finish.
 */
package app.calravo.contracts

import app.base2.BaseView
import java.net.URL

interface ProductTermsFlowContract : BaseView {
    fun finishFlow()
    fun setProgressVisible(visibility: Boolean)

    fun showCancelDialog()

    fun openDocument(url: URL)

    fun dismissTerms()

    fun refreshTerms()

    fun showRetry()

    fun showNextStep()
}
