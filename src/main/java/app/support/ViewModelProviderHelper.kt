package app.support

import android.text.InputFilter

/**
 * An input filter that keeps a field to at most maxLength characters (see InputLengthLimit).
 */
open class ViewModelProviderHelper(maxLength: Int) : InputFilter.LengthFilter(maxLength)
