/*
 * Hosts the tax-details edit screen. It reads a TaxDetailsViewData from its launching intent,
 * passes it to an EditTaxDetailsFragment, and finishes with a result when the fragment reports
 * back through the Host callback. createIntent writes the extra and getTaxDetails reads it under
 * the same extraKey, so both ends have to use that key. While the screen is open, a tap outside a
 * focused text field dismisses the keyboard.
 */
package nz.co.sytevio.mobile.ui.settings.tax

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.base2.ToolbarActivity
import extensions.getParcelableOrThrow
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.tax.fragments.EditTaxDetailsFragment
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import app.support.AppUtils

class EditTaxDetailsActivity : ToolbarActivity(), EditTaxDetailsFragment.Host {

    /**
     * A finger-down outside the focused EditText's visible bounds ends editing: focus is cleared
     * and the soft keyboard hidden. Taps inside the field leave focus and keyboard as they are.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { editText ->
                if (editText is EditText) {
                    val outRect = Rect()
                    editText.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        editText.clearFocus()
                        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(editText.windowToken, 0)
                    }
                }
            }
        }
        // The event is passed on in every case, so the tapped view still receives it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.kb_edit_tax_details)
        // On recreation the fragment manager restores the existing fragment. Adding one only when
        // there is no saved state avoids a duplicate.
        if (savedInstanceState == null) {
            showFragment(EditTaxDetailsFragment.newInstance(getTaxDetails(intent)), false)
        }
    }

    /**
     * Note: null [TaxDetailsViewData] means nothing was saved.
     */
    override fun onTaxDetailsSaved(taxDetails: TaxDetailsViewData?) {
        val intent = Intent()
        // Non-null details give RESULT_OK with the details stored under extraKey. Null gives
        // RESULT_CANCELED with no data. The activity finishes in both cases.
        if (taxDetails != null) {
            intent.putExtra(extraTaxDetailsKey, taxDetails)
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }

        finish()
    }

    companion object {
        private val extraTaxDetailsKey: String = AppUtils.makeExtraName(EditTaxDetailsActivity::class.java, "extra-tax-details-viewmodel")

        /**
         * @param activity the context from where this is called.
         * @param taxDetails _view_ model object.
         */
        fun createIntent(activity: Activity, taxDetails: TaxDetailsViewData): Intent {
            return Intent(activity, EditTaxDetailsActivity::class.java)
                    .putExtra(extraKey, taxDetails)
        }

        /**
         * The cast assumes the extra under extraKey holds a TaxDetailsViewData, as createIntent
         * stores it.
         */
        fun getTaxDetails(intent: Intent): TaxDetailsViewData {
            return (intent.getParcelableOrThrow(extraKey) as TaxDetailsViewData)
        }

        /**
         * Exposes the private key so callers can read the result extra that onTaxDetailsSaved
         * writes.
         */
        val extraKey: String
            get() = extraTaxDetailsKey
    }
}
