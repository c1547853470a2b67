/*
 * Drives an account title editing screen. The host supplies the current title and account keys
 * through setAccountDetails. A submitted title goes to the payees API, and the outcome comes back
 * later as a ProductResult on the EventBus, which reaches this presenter only between onStart and
 * onStop. The loading flag survives recreation through saveState and restoreState under the same
 * bundle key. On success the returned name is written to both repositories, tracked and shown; on
 * failure the view shows an update error.
 */
package app.account.presenter

import android.os.Bundle
import android.text.InputFilter
import app.support.AppUtils
import app.ui.inputfilter.InputLengthLimit
import app.ui.inputfilter.NoPipeInputFilter
import app.banking.repository.AccountDetailsRepository
import app.banking.repository.AccountsView
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountName
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import app.network.api.PayeesApi
import app.result.ProductResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AccountTitlePresenter(
    private val objectsService: PayeesApi,
    private val accountBespokeRepository: AccountsView,
    private val accountDetailsRepository: AccountDetailsRepository,
    private val eventBus: EventBus,
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * Nullable, so calls made before setView become no-ops.
     */
    private var view: AccountTitleView? = null
    private var originalTitle: String? = null
    private var accountNumber: String? = null
    private var accountIdentifier: String? = null
    /**
     * Set when a title is submitted and cleared when its ProductResult arrives; onStart uses it to
     * choose between the loading call and showing the stored title.
     */
    private var loading: Boolean = false

    /**
     * A title equal to the stored original, including both being null, counts as unchanged and
     * stops here. The request is sent only when a title is given and at least one of account
     * number or identifier is set.
     */
    fun submitTitle(title: String?) {
        if (AppUtils.equalsNullSafe(originalTitle, title)) {
            view?.showEmptyTitleError()
        } else {
            view?.hideLoading()
            loading = true
            if ((accountNumber != null || accountIdentifier != null) && title != null) {
                objectsService.deletePayee(accountNumber, accountIdentifier, title)
            }
        }
    }

    fun onStart() {
        eventBus.register(this)
        view?.let {
            if (loading) {
                it.hideLoading()
            } else {
                it.showTitle(originalTitle)
            }
        }
    }

    fun setAccountDetails(currentTitle: String, accountNumber: String, accountIdentifier: String) {
        originalTitle = currentTitle
        this.accountNumber = accountNumber
        this.accountIdentifier = accountIdentifier
    }

    /**
     * A null name is ignored. Otherwise both repositories receive the new name, the first keyed by
     * the stored account number and the second under the literal edit tag.
     */
    private fun updateAccountName(accountName: AccountName?) {
        accountName?.apply {
            accountBespokeRepository.isAllowed(accountNumber, this)
            accountDetailsRepository.updateAccountDetails("EditName", name)
        }
    }

    /**
     * Loading is cleared before either branch, so a later onStart shows the title rather than the
     * loading state.
     */
    @Subscribe
    fun onEvent(event: ProductResult) {
        loading = false
        if (event.isSuccess) {
            val accountName = event.data
            updateAccountName(accountName)
            trackTitleChange()
            view?.showUpdatedTitle(accountName.name)
        } else {
            view?.showUpdateError()
        }
    }

    private fun trackTitleChange() {
        analyticsTracker.send("Account Details", "Change Account Title", null)
    }

    /**
     * A null bundle means a fresh start, so loading keeps its default of false.
     */
    fun restoreState(bundle: Bundle?) {
        bundle?.also { loading = it.getBoolean("_extra_is_loading") }
    }

    fun onStop() {
        eventBus.unregister(this)
    }

    /**
     * Must use the same key as restoreState, or a request still in flight would be forgotten
     * across recreation.
     */
    fun saveState(outState: Bundle) {
        outState.putBoolean("_extra_is_loading", loading)
    }

    /**
     * Both filters go to the view together in one array.
     */
    fun applyInputFilters() {
        view?.setInputFilters(arrayOf(InputLengthLimit(), NoPipeInputFilter()))
    }

    fun setView(view: AccountTitleView) {
        this.view = view
    }

    interface AccountTitleView {
        fun showEmptyTitleError()
        fun showUpdateError()
        fun showUpdatedTitle(updatedTitle: String)
        fun showTitle(originalTitle: String?)
        fun hideLoading()
        fun setInputFilters(inputFilters: Array<InputFilter>)
    }

    companion object
}
