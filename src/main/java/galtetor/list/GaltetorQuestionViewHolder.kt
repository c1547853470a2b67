/*
 * Binds one GaltetorQuestionViewModel to a list row with a question field, an answer field, a
 * numbered header and a popup menu. Two text watchers copy each edit into the model, ask the
 * adapter to scheduleClear, refresh the header and drop a shown error. bind detaches those
 * watchers while it fills the fields and reattaches them afterwards, so only user edits reach the
 * model. Focus changes and the delete menu item are reported through the adapter's listener.
 */
package galtetor.list

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.support.AppUtils
import app.text.TextWatcherAdapter
import app.ui.inputfilter.AlphanumericSpaceFilter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestionViewModel
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout
import ui.GaltetorQuestionAdapter

class GaltetorQuestionViewHolder(
    itemView: View,
    galtetorQuestionsAdapter: GaltetorQuestionAdapter
) : RecyclerView.ViewHolder(
    itemView
) {

    /**
     * Model set by the last bind call; it is null before the first bind, which is why every write
     * to it is guarded.
     */
    private var galtetorQuestion: GaltetorQuestionViewModel? = null

    private val adapter: GaltetorQuestionAdapter = galtetorQuestionsAdapter

    /**
     * Runs after each question edit: the adapter is asked to scheduleClear, the text is stored,
     * then the header is refreshed so it can switch to the modified title.
     */
    private val questionWatcher: TextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            adapter.scheduleClear()
            if (galtetorQuestion != null) {
                galtetorQuestion!!.question = s.toString()
            }
            updateHeader()
            // The error is cleared only when a question error message is present, so ordinary
            // typing leaves an error-free layout alone.
            if (AppUtils.isNotBlank(galtetorQuestion?.questionErrorMessage)) {
                clearQuestionError()
            }
        }
    }

    /**
     * Same steps as questionWatcher, applied to the answer text and its error.
     */
    private val answerWatcher: TextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            adapter.scheduleClear()
            if (galtetorQuestion != null) {
                galtetorQuestion!!.answer = s.toString()
            }
            updateHeader()
            if (AppUtils.isNotBlank(galtetorQuestion?.answerErrorMessage)) {
                clearAnswerError()
            }
        }
    }

    init {
        val inputFilters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(200)
        )
        (itemView.findViewById<View>(
            R.id.et_question
        ) as AutoCompleteTextView).filters = inputFilters

        // Answers are capped at 20 characters and also pass through AlphanumericSpaceFilter;
        // assigning filters replaces any filters the field already had.
        val answerFilters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                20
            ), AlphanumericSpaceFilter()
        )
        (itemView.findViewById<View>(
            R.id.et_answer
        ) as TextInputEditText).filters = answerFilters
    }

    /**
     * Resets the model's questionError to 0, then empties the layout's error text and turns its
     * error display off.
     */
    private fun clearQuestionError() {
        if (galtetorQuestion != null) {
            galtetorQuestion!!.questionError = 0
        }
        (itemView.findViewById<View>(
            R.id.ti_question
        ) as TextInputLayout).error = ""
        (itemView.findViewById<View>(
            R.id.ti_question
        ) as TextInputLayout).isErrorEnabled = false
    }

    /**
     * Answer counterpart of clearQuestionError, working on the KBTextInputLayout at ti_answer.
     */
    private fun clearAnswerError() {
        if (galtetorQuestion != null) {
            galtetorQuestion!!.answerError = 0
        }
        (itemView.findViewById<View>(
            R.id.ti_answer
        ) as KBTextInputLayout).error = ""
        (itemView.findViewById<View>(
            R.id.ti_answer
        ) as KBTextInputLayout).isErrorEnabled = false
    }

    /**
     * Builds a new popup anchored to the menu button on every call; item clicks go to
     * onMenuItemClick.
     */
    private fun showMenu() {
        val popupMenu = PopupMenu(
            itemView.context,
            itemView.findViewById<View>(
                R.id.question_menu_button
            )
        )
        popupMenu.inflate(
            R.menu.actions_galtetor_question
        )
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            this.onMenuItemClick(
                item
            )
        }
        popupMenu.show()
    }

    /**
     * Returns true only for action_delete with a listener set, passing the bound model, possibly
     * null, to onQuestionUpdated; any other item returns false.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = false
        if (adapter.listener != null) {
            if (item.itemId == R.id.action_delete) {
                handled = true
                adapter.listener?.onQuestionUpdated(galtetorQuestion)
            }
        }
        return handled
    }

    /**
     * Called from bind while answerWatcher is detached, so setText here neither writes back to the
     * model nor schedules a clear; with no stored message the error is cleared, which also sets
     * answerError to 0.
     */
    private fun bindAnswer(galtetorQuestion: GaltetorQuestionViewModel) {
        (itemView.findViewById<View>(
            R.id.et_answer
        ) as TextInputEditText).setText(galtetorQuestion.answer)

        if (!TextUtils.isEmpty(galtetorQuestion.answerErrorMessage)) {
            (itemView.findViewById<View>(R.id.ti_answer) as KBTextInputLayout)
                .error = galtetorQuestion.answerErrorMessage
        } else {
            clearAnswerError()
        }
    }

    /**
     * An empty question id gives the new header even when hasChanges is true; otherwise changes
     * give the modified header, else the plain one. The number is the adapter position plus one,
     * so position 2 shows 3.
     */
    private fun updateHeader() {
        val res: Int
        res = if (galtetorQuestion != null && galtetorQuestion!!.isQuestionIdEmpty()) {
            R.string.galtetor_question_new_header
        } else if (galtetorQuestion != null && galtetorQuestion!!.hasChanges()) {
            R.string.galtetor_question_modified_header
        } else {
            R.string.galtetor_question_header
        }

        val headerQuestionNumber = itemView
            .findViewById<TextView>(R.id.header_question)

        headerQuestionNumber.text = itemView.context.getString(res, getAdapterPosition() + 1)
    }

    private fun bindQuestion(galtetorQuestion: GaltetorQuestionViewModel) {
        val questionView = this.itemView.findViewById<View>(
            R.id.et_question
        ) as AutoCompleteTextView

        questionView.setText(galtetorQuestion.question)
        // Suggestions for the question field come from the adapter's mSuggestedQuestionsAdapter.
        questionView.setAdapter(adapter.mSuggestedQuestionsAdapter)

        if (!TextUtils.isEmpty(galtetorQuestion.questionErrorMessage)) {
            (this.itemView.findViewById<View>(R.id.ti_question) as TextInputLayout)
                .error = galtetorQuestion.questionErrorMessage
        } else {
            clearQuestionError()
        }

        // Leaving the question field tells the listener to move on through onNext.
        questionView.onFocusChangeListener = View.OnFocusChangeListener {
                view: View, hasFocus: Boolean ->
            this.onQuestionFocusChanged(view, hasFocus)
        }

        (this.itemView.findViewById<View>(
            R.id.ti_answer
        ) as KBTextInputLayout).onFocusChangeListener = View.OnFocusChangeListener {
                view: View, hasFocus: Boolean ->
            this.onAnswerFocusChanged(view, hasFocus)
        }
    }

    /**
     * Removing the watchers first keeps setText from firing them; the finally block reattaches
     * them even if binding throws, and removing before adding keeps a reused holder from
     * collecting duplicate watchers. The menu button's click listener is reset on every bind.
     */
    fun bind(galtetorQuestion: GaltetorQuestionViewModel) {
        try {
            this.galtetorQuestion = galtetorQuestion

            (itemView.findViewById<View>(
                R.id.et_answer
            ) as TextInputEditText).removeTextChangedListener(answerWatcher)
            (itemView.findViewById<View>(
                R.id.et_question
            ) as AutoCompleteTextView).removeTextChangedListener(questionWatcher)

            updateHeader()
            bindQuestion(galtetorQuestion)
            bindAnswer(galtetorQuestion)
        } finally {
            (itemView.findViewById<View>(
                R.id.et_question
            ) as AutoCompleteTextView).addTextChangedListener(questionWatcher)
            (itemView.findViewById<View>(
                R.id.et_answer
            ) as TextInputEditText).addTextChangedListener(answerWatcher)
            (itemView.findViewById<View>(
                R.id.question_menu_button
            ) as ImageButton).setOnClickListener { view: View ->
                this.onMenuButtonClick(
                    view
                )
            }
        }
    }

    private fun onMenuButtonClick(view: View) {
        showMenu()
    }

    private fun onQuestionFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            adapter.listener?.onNext()
        }
    }

    /**
     * On gaining focus the report waits animationDuration milliseconds, so 300 gives a 300 ms
     * delay; the position is read when the delayed call runs.
     */
    private fun onAnswerFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Wait for the adapter's animation time before reporting the selected index
            v.postDelayed({ this.notifyAnswerFocused() },
                adapter.animationDuration.toLong()
            )
        }
    }

    private fun notifyAnswerFocused() {
        adapter.listener?.onIndexSelected(getAdapterPosition())
    }

}
