/*
 * Lets the user pick a tax type from a searchable list and returns it to the caller. onCreate
 * injects dependencies before attaching the presenter. The presenter then drives the screen
 * through the TaxTypeListView methods, and each change to the search text is forwarded to it. A
 * tax type passed at launch is used once, to scroll the first non-empty list to it. Tapping a row
 * returns that type with RESULT_OK under the same extra key used at launch, while the confirm
 * button defers to the presenter.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.ToolbarActivity
import kotlinx.android.synthetic.main.activity_tax_type_list.*
import app.support.DividerItemDecoration
import app.support.AppUtils.hideKeyboardForActivity
import androidx.core.view.isVisible
import app.support.AppUtils.makeExtraName
import app.support.AppUtils.removeLayoutListener
import app.support.AppUtils.requireNonNullValue
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxType
import presenters.TaxTypeListPresenter
import javax.inject.Inject
import ui.TaxTypeAdapter

class TaxTypeListActivity : ToolbarActivity(),
        TaxTypeListPresenter.TaxTypeListView, SearchView.OnQueryTextListener {

    companion object IntentFactory {
        private val taxTypeExtra = makeExtraName(TaxTypeListActivity::class.java,"extra-tax-type")

        fun createIntent(context: Context, taxType: TaxType?) =
                Intent(context, TaxTypeListActivity::class.java)
                    .putExtra(extraKey, taxType)

        val extraKey get() = taxTypeExtra
    }

    @Inject
    lateinit var presenter: TaxTypeListPresenter

    @Inject
    lateinit var taxTypesAdapter: TaxTypeAdapter

    /**
     * Holds the tax type passed at launch until the first non-empty list arrives. restoreSelection
     * then clears it, so later search results do not scroll again.
     */
    private var selectedTaxType: TaxType? = null

    override fun getLayoutResId() = R.layout.activity_tax_type_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before presenter or taxTypesAdapter is touched, because both are
        // lateinit and reading them earlier throws UninitializedPropertyAccessException.
        appComponent.injectTaxTypeList(this)
        title = ""
        selectedTaxType = intent.getSerializableExtra(taxTypeExtra) as TaxType?

        presenter.attach(this)

        setupSearchView()
        setupRecyclerView()

        trackScreen("Tax Type")

        confirm_btn.setOnClickListener { confirmSelection() }
    }

    override fun onPause() {
        super.onPause()

        // The presenter is paused and the keyboard hidden every time the screen leaves the
        // foreground.
        presenter.pause()

        hideKeyboardForActivity(this@TaxTypeListActivity)
    }

    override fun onResume() {
        super.onResume()

        presenter.resume()
    }

    /**
     * Shows the spinner and hides both empty panels, but leaves the list's visibility as it was.
     */
    override fun showLoading() {
        progress.show()
        empty_view.isVisible = false
        empty_state_message_panel.isVisible = false
    }

    /**
     * Uses empty_view rather than the message panel that showTaxTypes shows for an empty array.
     * The list's visibility is not changed here.
     */
    override fun showEmptyState() {
        progress.hide()
        empty_view.isVisible = true
        empty_state_message_panel.isVisible = false
    }

    override fun showTaxTypes(taxTypes: Array<TaxType>) {
        val empty = taxTypes.isEmpty()
        // An empty array hides the list without updating the adapter, so the adapter keeps its
        // previous rows while hidden.
        if (empty) {
            progress.hide()
            empty_state_message_panel.isVisible = true
            list.isVisible = false
        } else {
            taxTypesAdapter.setTaxTypes(taxTypes)

            // The local copy gives the null check a stable value, since the property is mutable.
            val selectedTaxType = selectedTaxType
            if (selectedTaxType != null) {
                restoreSelection(taxTypes)
            }

            progress.hide()
            empty_state_message_panel.isVisible = false
            list.isVisible = true
        }
    }

    private fun restoreSelection(taxTypes: Array<TaxType>) {
        requireNonNullValue(selectedTaxType)

        // Matches by equals. For example, if the passed type sits at index 3 the list scrolls to
        // 3; if nothing matches, indexOfFirst gives -1 and nothing scrolls.
        val position = taxTypes.indexOfFirst { it == selectedTaxType }
        // The field is cleared even when no match is found, so the selection is restored at most
        // once.
        this.selectedTaxType = null;

        if (position != -1) {
            list.scrollToPosition(position)
        }
    }

    private fun finishWithTaxType(type: TaxType) {
        val data = Intent()
        data.putExtra(taxTypeExtra, type)
        setResult(Activity.RESULT_OK, data)

        finish()
    }

    private fun confirmSelection() {
        presenter.confirm()
    }

    /**
     * Returning false leaves submit handling to the SearchView, since searching already happens on
     * every text change.
     */
    override fun onQueryTextSubmit(query: String) = false

    override fun onQueryTextChange(newText: String): Boolean {
        presenter.search(newText)

        return true
    }

    private fun setupSearchView() = with(search) {
        findViewById<EditText>(R.id.search_src_text).typeface =
                ResourcesCompat.getFont(this@TaxTypeListActivity, R.font.kb_title_typeface)

        // Returning true consumes the close event, so the SearchView's default close behaviour
        // does not run.
        setOnCloseListener { true }
        queryHint = "Tax type"
        isSubmitButtonEnabled = false
        setOnQueryTextListener(this@TaxTypeListActivity)

        val activity = this@TaxTypeListActivity
        // Runs once, at the first layout. The listener removes itself first so later layouts do
        // not repeat the work, then hides the soft keyboard for the search view's window.
        viewTreeObserver.addOnGlobalLayoutListener(object: OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                removeLayoutListener(viewTreeObserver, this)

                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(this@with.windowToken, 0)
            }

        })
    }

    private fun setupRecyclerView() = with(list) {
        layoutManager = LinearLayoutManager(this@TaxTypeListActivity)
        adapter = taxTypesAdapter

        addItemDecoration(DividerItemDecoration(this@TaxTypeListActivity))
        // Tapping a row finishes the activity at once with that type, without going through the
        // confirm button.
        taxTypesAdapter.setListener { finishWithTaxType(it) }
    }
}
