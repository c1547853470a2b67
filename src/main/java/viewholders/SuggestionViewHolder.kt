/*
 * An adapter calls the Factory's create to inflate the suggestion row, then bind for each
 * suggestion; bind fills both texts, hides the footer when it is empty and sends the row's taps to
 * the listener.
 */
package viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.list.BaseViewHolder
import app.personaldetails.SuggestionsAdapter
import nz.co.sytevio.mobile.R
import viewmodels.EmailFormEvent

/**
 * An address suggestion row: the highlighted first line over the remaining lines. Tapping the
 * row reports the suggestion to the listener.
 */
class SuggestionViewHolder private constructor(
    itemView: View,
    private val listener: SuggestionsAdapter.SuggestionListener?
) : BaseViewHolder(itemView) {

    private val headerText: TextView = itemView.findViewById(R.id.suggestion_header_text)
    private val footerText: TextView = itemView.findViewById(R.id.suggestion_footer_text)

    fun bind(suggestion: EmailFormEvent) {
        headerText.text = suggestion.header
        footerText.text = suggestion.footer
        // Rows are recycled, so visibility is set both ways; otherwise a footer hidden for one
        // suggestion would stay hidden for the next.
        footerText.visibility = if (suggestion.footer.isEmpty()) View.GONE else View.VISIBLE
        // With a null listener, taps do nothing.
        itemView.setOnClickListener { listener?.onSuggestionClicked(suggestion) }
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: SuggestionsAdapter.SuggestionListener?): SuggestionViewHolder =
            SuggestionViewHolder(inflater.inflate(R.layout.list_item_address_suggestion, parent, false), listener)
    }
}
