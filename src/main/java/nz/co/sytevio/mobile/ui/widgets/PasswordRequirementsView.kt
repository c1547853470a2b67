package nz.co.sytevio.mobile.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import nz.co.sytevio.mobile.R

/**
 * Shows the password rules under the new-password fields, or an error in their place.
 */
class PasswordRequirementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val messageColors = textColors

    /** Shows [message], in the error colour when [isError] is set. */
    fun setMessage(message: String, isError: Boolean) {
        text = message
        if (isError) {
            setTextColor(ContextCompat.getColor(context, R.color.design_default_color_error))
        } else {
            setTextColor(messageColors)
        }
    }

    fun setError(error: String) {
        setMessage(error, true)
    }
}
