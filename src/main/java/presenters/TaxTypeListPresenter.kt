package presenters

import app.banking.repository.NoticeView
import app.result.TaxTypesResult
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Drives the tax type list. The tax type source (a NoticeView: dismiss loads the list, showNotice
 * filters the list already loaded) answers through a TaxTypesResult on the event bus, which is
 * received only between resume and pause.
 */
class TaxTypeListPresenter @Inject constructor(
    private val taxTypes: NoticeView,
    private val eventBus: EventBus
) {

    interface TaxTypeListView {
        fun showLoading()
        fun showEmptyState()
        fun showTaxTypes(taxTypes: Array<TaxType>)
    }

    private var view: TaxTypeListView? = null
    private var query = ""

    fun attach(view: TaxTypeListView) {
        this.view = view
    }

    /** Starts listening and loads the list, filtered by the last search if there was one. */
    fun resume() {
        eventBus.register(this)
        view?.showLoading()
        if (query.isEmpty()) taxTypes.dismiss() else taxTypes.showNotice(query)
    }

    fun pause() {
        eventBus.unregister(this)
    }

    fun search(text: String) {
        query = text
        taxTypes.showNotice(text)
    }

    /** Loads the list again from the source, as from the empty state. */
    fun confirm() {
        query = ""
        view?.showLoading()
        taxTypes.dismiss()
    }

    @Subscribe
    fun onTaxTypesReturned(result: TaxTypesResult) {
        val data = result.data
        if (result.isSuccess && data != null) view?.showTaxTypes(data) else view?.showEmptyState()
    }
}
