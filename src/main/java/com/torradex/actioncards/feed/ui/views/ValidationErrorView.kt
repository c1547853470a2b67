package com.torradex.actioncards.feed.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import nz.co.sytevio.mobile.R

/**
 * The message under a form that tells the user the values picked are not valid, for example a
 * snooze time that is not in the future. Hidden until [showError]; the screen showing it styles
 * it as error text.
 */
internal class ValidationErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        visibility = View.GONE
    }

    fun showError() {
        setText(R.string.aac_snooze_time_in_past)
        visibility = View.VISIBLE
    }
}
