/*
 * Declares loading, content, retry, failure and no-data toggles on top of EmailAddressEditView.
 */
package app.accounts.views

import app.contactdetails.EmailAddressEditView

interface ErrorStateView: EmailAddressEditView{
    fun hideRetry()
    fun hideContent()
    fun showFailure()
    fun showRetry()
    fun showContent()
    fun showNoData()
    fun hideLoading()
    fun showLoading()
}
