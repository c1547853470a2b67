/*
 * Converts address suggestion records into EmailFormEvent items for display, with the text that
 * matches the search query shown in bold. mapSuggestions passes each record through
 * toSuggestionViewModel and keeps only the non-null results. toSuggestionViewModel splits the
 * record's values into a header made from the first value and a footer made from the rest, and
 * runs both through highlightMatch.
 */
package ui.settings.mapper

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import viewmodels.EmailFormEvent
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse

/**
 * SuggestionMapper maps suggestions data model to the suggestion view model
 */
 class SuggestionMapper {
    companion object {
        fun toSuggestionViewModel(
            suggestionsDataModel: SuggestAddressesResponse.SuggestionsDataModel,
            searchQuery: String
        ): EmailFormEvent? {
            val id = suggestionsDataModel.identifier ?: ""
            val type = suggestionsDataModel.type ?: ""
            val addresses = suggestionsDataModel.values ?: ArrayList()

            // Records with no identifier or no values are dropped as null, so addresses[0] always
            // exists below. For example, values 12 High St, Town, 1010 give the header 12 High St
            // and the footer Town, a space and newline, then 1010.
            if (!TextUtils.isEmpty(id) && addresses.isNotEmpty()) {
                val footers = addresses.subList(1, addresses.size)
                val builderString = footers.joinToString(" \n")
                val header = highlightMatch(addresses[0], searchQuery)
                val footer = highlightMatch(builderString, searchQuery)
                return EmailFormEvent(id, type, addresses, header, footer)
            }
            return null
        }

        fun mapSuggestions(
            suggestionsDataModelList: ArrayList<SuggestAddressesResponse.SuggestionsDataModel>,
            searchQuery: String
        ): ArrayList<EmailFormEvent> {

            val suggestions = ArrayList<EmailFormEvent>()
            for (suggestionsModel in suggestionsDataModelList) {
                val suggestionViewModel = toSuggestionViewModel(suggestionsModel, searchQuery)
                suggestionViewModel?.run {
                    suggestions.add(suggestionViewModel!!)
                }
            }
            return suggestions
        }

        fun highlightMatch(plainText: String, boldSubString: String): SpannableString {
            // The search ignores case and bolds only the first occurrence; an empty query gives
            // start 0 and a zero-length span.
            val start = plainText.indexOf(boldSubString, 0, true)
            val end = start + boldSubString.length
            val spannableString = SpannableString(plainText)
            if (start != -1) {
                val bold = StyleSpan(Typeface.BOLD)
                spannableString.setSpan(bold, start, end, 0)
            }
            return spannableString
        }
    }
}
