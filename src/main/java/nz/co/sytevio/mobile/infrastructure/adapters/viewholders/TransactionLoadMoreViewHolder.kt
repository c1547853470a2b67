/*
 * Binds the footer row of a transaction list, which shows a status message and, in one state, a
 * load-more button. The adapter calls bind with one of four LoadMoreType values and an optional
 * date. MORE_RESULTS_TO_LOAD is the only state that shows the button and wires it to the
 * LoadMoreClickListener passed at construction. In that state the formatted date is placed in the
 * message and shown in bold.
 */
package nz.co.sytevio.mobile.infrastructure.adapters.viewholders

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat
import java.util.Date

class TransactionLoadMoreViewHolder(itemView: View, loadMoreClickClickListener: LoadMoreClickListener) : RecyclerView.ViewHolder(itemView) {
    private val clickListener = loadMoreClickClickListener
    fun bind(loadMoreType: LoadMoreType, date: Date?) {
        // Row views are recycled, so the message is made visible again first. A row last bound as
        // DEFAULT would otherwise keep a hidden message in every other state.
        itemView.findViewById<TextView>(R.id.results_status_message_text_view).setVisible()
        when (loadMoreType) {
            LoadMoreType.DEFAULT -> {
                itemView.findViewById<Button>(R.id.load_more_button).setInvisibleOrGone()
                itemView.findViewById<TextView>(R.id.results_status_message_text_view).setInvisibleOrGone()
            }

            LoadMoreType.MORE_RESULTS_TO_LOAD -> {
                itemView.findViewById<Button>(R.id.load_more_button).setVisible()
                // The listener is set only here. The other branches hide the button instead of
                // clearing it.
                itemView.findViewById<Button>(R.id.load_more_button).setOnClickListener { clickListener.onLoadMoreClick() }
                val formattedDate = DateFormat.d_MMMM_yyyy.format(date)
                // If formatting yields null, the message falls back to a version without a start
                // date.
                if(formattedDate != null) {
                    val fullText = itemView.context.getString(R.string.kb_transactions_load_more, formattedDate)
                    val spannableString = SpannableString(fullText)
                    // Show the date part of the message in bold
                    val startFor = fullText.indexOf(formattedDate, 0, true)
                    // The index is -1 when the localized string does not contain the formatted
                    // date as-is. The message is then shown without bold.
                    if (startFor != -1) {
                        spannableString.setSpan(StyleSpan(Typeface.BOLD), startFor, startFor + formattedDate.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    itemView.findViewById<TextView>(R.id.results_status_message_text_view).text = spannableString
                }else {
                    itemView.findViewById<TextView>(R.id.results_status_message_text_view).text =
                                    itemView.context.getString(R.string.kb_transactions_load_more_no_start_date)
                }

            }

            LoadMoreType.RESULTS_COMPLETE -> {
                itemView.findViewById<Button>(R.id.load_more_button).setInvisibleOrGone()
                // getText is used instead of getString, so any styling in the string resource is
                // kept.
                itemView.findViewById<TextView>(R.id.results_status_message_text_view).text =
                    itemView.context.getText(R.string.kb_transactions_ready_result_load_no_more)
            }

            LoadMoreType.NO_RESULTS -> {
                itemView.findViewById<Button>(R.id.load_more_button).setInvisibleOrGone()
                itemView.findViewById<TextView>(R.id.results_status_message_text_view).text =
                    itemView.context.getText(R.string.kb_transactions_no_results)
            }
        }
    }


    /**
     * DEFAULT hides both the button and the message. The other three states show the message.
     */
    enum class LoadMoreType() {
        DEFAULT,
        MORE_RESULTS_TO_LOAD,
        RESULTS_COMPLETE,
        NO_RESULTS
    }

    /**
     * Being a fun interface, this listener can be given as a lambda.
     */
    fun interface LoadMoreClickListener {
        fun onLoadMoreClick()
    }
}
