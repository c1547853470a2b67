/*
 * Returns a new array on each call: a 48-character length cap first, then
 * AlphanumericSymbolsInputFilter.
 */
package app.support

import android.text.InputFilter
import app.ui.inputfilter.AlphanumericSymbolsInputFilter

fun createInputFilters(): Array<InputFilter> = arrayOf(
    InputFilter.LengthFilter(48),
    AlphanumericSymbolsInputFilter()
)
